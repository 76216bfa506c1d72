// Stand-in for App Inventor's runtime, written from what TapsSwipe calls.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** An arrangement: its children's views stand in a LinearLayout of its orientation. */
public class HVArrangement implements Component, ComponentContainer {
    private static final int EMPTY_SIZE = 100;
    private final ComponentContainer container;
    private final ViewGroup view;
    private final LinearLayout layout;

    public HVArrangement(ComponentContainer container, int orientation, boolean scrollable) {
        this.container = container;
        Activity context = container.$context();
        view = scrollable ? new HorizontalScrollView(context) : new FrameLayout(context);
        view.setMinimumWidth(EMPTY_SIZE);
        view.setMinimumHeight(EMPTY_SIZE);
        layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        view.addView(layout);
        container.$add(view);
    }

    public View getView() {
        return view;
    }

    @Override
    public Activity $context() {
        return container.$context();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    @Override
    public void $add(View child) {
        layout.addView(child);
    }
}
