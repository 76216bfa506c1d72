/*
 * Builds a screen of three vertical pages inside a horizontally scrolling arrangement, plus a thin
 * bar row, and hands them to TapsSwipe in onCreate. dispatchEvent answers TapsSwipe's events: a
 * swipe turns to the neighbouring page over 300 ms, and each scroll report moves the indicator bar
 * to a third of the scroll offset.
 */
package co.com.ixdetro;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.util.Arrays;

/** The example: an App Inventor screen with three swipeable tab pages and an indicator line. */
public class ExampleScreen extends Form {
    HVArrangement scroll;
    VerticalArrangement page1;
    VerticalArrangement page2;
    VerticalArrangement page3;
    HorizontalArrangement line;
    TapsSwipe tapsSwipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scroll = new HVArrangement(this, LinearLayout.HORIZONTAL, true);
        page1 = new VerticalArrangement(scroll);
        page2 = new VerticalArrangement(scroll);
        page3 = new VerticalArrangement(scroll);
        line = new HorizontalArrangement(this);
        // getLayoutParams is non-null here only because the HorizontalArrangement constructor has
        // already added the view to the screen's layout.
        line.getView().getLayoutParams().height = 8; // Height in the designer: 8 px
        tapsSwipe = new TapsSwipe(this);

        // Screen.Initialize
        tapsSwipe.TapsGroup(scroll, page1, page2, page3);
        tapsSwipe.LineaAdobe(line, "#3F51B5");
        tapsSwipe.Start(page1);
        tapsSwipe.GetValuesTouchListener(scroll, 2);
    }

    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
        System.out.println(eventName + " " + Arrays.toString(args));
        if (eventName.equals("GotSentido")) {
            if (args[0].equals("RightToLeftSwipe")) {
                // Right-to-left means the finger moved left, so the target is one page past the
                // leftmost visible one; at scroll 0 this is Position(1, 300).
                tapsSwipe.Position(tapsSwipe.getVisibleViews("left") + 1, 300);
            } else {
                tapsSwipe.Position(tapsSwipe.getVisibleViews("right") - 1, 300);
            }
        } else if (eventName.equals("GotValuesScrollView")) {
            // args[1] is the scroll x, so at 320 px scrolled the bar goes to 320 / 3 = 106 with
            // integer division.
            tapsSwipe.SetXlayout((Integer) args[1] / 3);
        }
    }
}
