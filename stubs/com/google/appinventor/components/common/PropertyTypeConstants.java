// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.common;

public class PropertyTypeConstants {
    public static final String PROPERTY_TYPE_NON_NEGATIVE_FLOAT = "non_negative_float";
    public static final String PROPERTY_TYPE_STRING = "string";
}
