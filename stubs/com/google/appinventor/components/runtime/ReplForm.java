// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.runtime;

/** The screen of the companion (live testing) app. */
public class ReplForm extends Form {
}
