// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.runtime;

public interface Component {
    /** The screen that holds the component and where its events arrive. */
    Form $form();
}
