// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/** An app's screen: lays out its components' views one under the other, and receives their events. */
public class Form extends Activity implements ComponentContainer {
    private LinearLayout screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        setContentView(screen);
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public void $add(View view) {
        screen.addView(view);
    }

    /** The screen's event handler; a screen overrides it with its event blocks. */
    public void dispatchEvent(Component component, String eventName, Object... args) {
    }
}
