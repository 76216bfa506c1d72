// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.runtime;

public class EventDispatcher {
    /** Hands the event to the handler of the screen that holds the component. */
    public static void dispatchEvent(Component component, String eventName, Object... args) {
        component.$form().dispatchEvent(component, eventName, args);
    }
}
