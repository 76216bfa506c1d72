// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.annotations;

public @interface DesignerProperty {
    String editorType();

    String defaultValue() default "";
}
