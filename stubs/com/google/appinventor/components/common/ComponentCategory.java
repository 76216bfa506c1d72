// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
