/*
 * Drives TapsSwipe under Robolectric through the example screen. setUp builds the activity, takes
 * its TapsSwipe and the HorizontalScrollView behind its scroll arrangement, and drains the main
 * looper. The helpers scroll, touch and advance the clock as a device would. The Screen subclass
 * records each event as its name followed by its arguments, so tests compare that list, the scroll
 * position or view properties with expected values. Events still reach ExampleScreen's handler, so
 * swipes also turn pages.
 */
package co.com.ixdetro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.VerticalArrangement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapsSwipeTest {
    /**
     * The width each page gets from TapsGroup on Robolectric's default display; expected scroll
     * offsets are multiples of it.
     */
    private static final int WIDTH = 320;

    /** The example screen, noting each event that reaches its handler. */
    public static class Screen extends ExampleScreen {
        final List<String> events = new ArrayList<>();

        @Override
        public void dispatchEvent(Component component, String eventName, Object... args) {
            events.add(eventName + Arrays.toString(args));
            // Passing the event on keeps the example's page turning and bar moving, which
            // swipeAndTapRaiseTheirEvents depends on.
            super.dispatchEvent(component, eventName, args);
        }
    }

    private Screen screen;
    private TapsSwipe swipe;
    private HorizontalScrollView scroll;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        swipe = screen.tapsSwipe;
        scroll = (HorizontalScrollView) screen.scroll.getView();
        // Runs anything posted to the main thread during setup, so layout-dependent values are
        // settled before a test reads them.
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolls as a finger would and lets the frame's scroll-changed listeners run. */
    private void scrollTo(int x) {
        scroll.scrollTo(x, 0);
        // No frame is drawn between steps, so the observer's scroll-changed dispatch, hidden from
        // the public SDK, is invoked by reflection.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /**
     * A 20 ms gesture of down, a move to the midpoint, a move to the end and up; equal start and
     * end points make a tap.
     */
    private void touch(float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 15, MotionEvent.ACTION_MOVE, toX, toY, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Stroke width and colour have no public getter on GradientDrawable, so they are read from
     * Robolectric's shadow.
     */
    private static void assertStyle(View view, String colorBG, int cornerRadius, int stroke, String colorStroke, int elevation) {
        GradientDrawable shape = (GradientDrawable) view.getBackground();
        assertEquals(Color.parseColor(colorBG), shape.getColor().getDefaultColor());
        assertEquals(cornerRadius, shape.getCornerRadius(), 0);
        assertEquals(stroke, shadowOf(shape).getStrokeWidth());
        assertEquals(Color.parseColor(colorStroke), shadowOf(shape).getStrokeColor());
        assertEquals(elevation, view.getElevation(), 0);
    }

    /**
     * page1 keeps the defaults from the screen's Start call, so these setters affect only later
     * Start calls.
     */
    @Test
    public void startStylesTheArrangement() {
        swipe.Stroke(3);
        swipe.CornerRadius(7);
        swipe.Elevation(4);
        swipe.ColorBG("#112233");
        swipe.ColorStroke("#445566");
        swipe.Start(screen.page2);

        assertStyle(screen.page2.getView(), "#112233", 7, 3, "#445566", 4);
        // page1 was started by the screen with the defaults
        assertStyle(screen.page1.getView(), "#888888", 10, 5, "#AAAAAA", 10);
    }

    @Test
    public void tapsGroupMakesScreenWidePagesAndReportsScrolls() {
        for (VerticalArrangement page : Arrays.asList(screen.page1, screen.page2, screen.page3)) {
            assertEquals(WIDTH, page.getView().getWidth());
        }
        assertFalse(scroll.isHorizontalScrollBarEnabled());
        assertFalse(scroll.isHorizontalFadingEdgeEnabled());
        assertEquals(View.OVER_SCROLL_NEVER, scroll.getOverScrollMode());

        // The offset 100 yields exactly one report, with id 1, from the listener set up during
        // onCreate.
        scrollTo(100);
        assertEquals(Arrays.asList("GotValuesScrollView[BODY_SCROLL, 100, 0, 1]"), screen.events);
    }

    @Test
    public void tapSingleMakesTheScreenWidePage() {
        // The scroll bar is switched on first, so the final check shows TapSingle turns it off
        // itself.
        scroll.setHorizontalScrollBarEnabled(true);
        VerticalArrangement page = new VerticalArrangement(screen.scroll);
        swipe.TapSingle(screen.scroll, page);
        // Read from the layout params because no layout pass has run since TapSingle.
        assertEquals(WIDTH, page.getView().getLayoutParams().width);
        assertFalse(scroll.isHorizontalScrollBarEnabled());
    }

    @Test
    public void positionGlidesToThePage() {
        // Page index 2 lies at 2 * 320 = 640; 400 ms outlasts the 300 ms glide.
        swipe.Position(2, 300);
        idle(400);
        assertEquals(2 * WIDTH, scroll.getScrollX());
    }

    @Test
    public void positionAndVisibleViewsFollowTheScroll() {
        // At 160 the left edge is inside page 0 and page 1 shows on the right.
        scrollTo(WIDTH / 2);
        assertEquals(WIDTH / 2, swipe.GeTposition());
        assertEquals(0, swipe.getVisibleViews("left"));
        assertEquals(1, swipe.getVisibleViews("right"));
    }

    @Test
    public void rightIsTheOnlyPageOnScreenWhenOneShows() {
        // At exactly 320 only page 1 is on screen, so "right" does not step on to page 2.
        scrollTo(WIDTH);
        assertEquals(1, swipe.getVisibleViews("left"));
        assertEquals(1, swipe.getVisibleViews("right"));
    }

    @Test
    public void swipeAndTapRaiseTheirEvents() {
        // The finger moves 100 px to the left, giving RightToLeftSwipe; the handler then calls
        // Position(0 + 1, 300), which ends at 320.
        touch(200, 50, 100, 50);
        assertEquals(Arrays.asList("GotSentido[RightToLeftSwipe]"), screen.events);
        idle(400);
        assertEquals(WIDTH, scroll.getScrollX()); // the screen's handler turned to the next page

        screen.events.clear();
        // The tap's second value is the scroll x, 320 after the page turn.
        touch(100, 50, 100, 50);
        assertEquals(Arrays.asList("GotValuesTouchListener[ACTION_UP, " + WIDTH + ", 0, 0]"), screen.events);

        // a tap before TapsGroup or TapSingle: no scroll view yet
        screen.events.clear();
        // This TapsSwipe was given no scroll view, so its tap reports 0 for the scroll x.
        TapsSwipe unset = new TapsSwipe(screen);
        unset.GetValuesTouchListener(screen.line, 2);
        View line = screen.line.getView();
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 4, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 4, 0));
        assertEquals(Arrays.asList("GotValuesTouchListener[ACTION_UP, 0, 0, 0]"), screen.events);
    }

    @Test
    public void onlyHorizontalSwipesOverTwentyPixelsCount() {
        // A 20 px horizontal move and a purely vertical one raise nothing; 21 px to the right is
        // enough.
        touch(120, 50, 100, 50);
        touch(100, 20, 100, 120);
        assertEquals(List.of(), screen.events);
        touch(100, 50, 121, 50);
        assertEquals(Arrays.asList("GotSentido[LeftToRightSwipe]"), screen.events);
    }

    @Test
    public void slowReleaseSnapsBackOnlyUnder220() {
        // Released at 219 the scroll returns to 0, while at 220 it stays put.
        scrollTo(219);
        touch(100, 50, 100, 50);
        idle(1000);
        assertEquals(0, scroll.getScrollX());

        scrollTo(220);
        touch(100, 50, 100, 50);
        idle(1000);
        assertEquals(220, scroll.getScrollX());
    }

    @Test
    public void scrollEventsCarryActionAndId() {
        swipe.GetScrollEvent(screen.scroll, 7);
        scrollTo(100);
        // The screen's own listener reports first, with id 1, so the id-7 report is the second
        // entry.
        assertEquals("GotValuesScrollView[BODY_SCROLL, 100, 0, 7]", screen.events.get(1));
    }

    @Test
    public void scrollEventsStartAtZeroAndEndAtTheRightEdge() {
        swipe.GetScrollEvent(screen.scroll, 7);
        scrollTo(0);
        // Three 320 px pages in a 320 px frame give a right edge at 960 - 320 = 640. Each listener
        // reports in turn, id 1 before id 7.
        scrollTo(2 * WIDTH);
        assertEquals(Arrays.asList("GotValuesScrollView[START_SCROLL, 0, 0, 1]", "GotValuesScrollView[START_SCROLL, 0, 0, 7]",
                "GotValuesScrollView[END_SCROLL, 640, 0, 1]", "GotValuesScrollView[END_SCROLL, 640, 0, 7]"), screen.events);
    }

    @Test
    public void focusJumpsToEitherEnd() {
        swipe.FocusRight(screen.scroll);
        idle(1000);
        // Applies any scroller position still pending after the clock advance before getScrollX is
        // read.
        scroll.computeScroll();
        assertEquals(2 * WIDTH, scroll.getScrollX());

        swipe.FocusLeft(screen.scroll);
        idle(1000);
        scroll.computeScroll();
        assertEquals(0, scroll.getScrollX());
    }

    @Test
    public void lineaAdobeDrawsAMovableBar() {
        ViewGroup line = (ViewGroup) screen.line.getView();
        assertEquals(1, line.getChildCount());
        View bar = line.getChildAt(0);
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) bar.getBackground()).getColor());
        // 320 / 5 = 64 px, and the bar is as high as the 8 px row the screen set.
        assertEquals(WIDTH / 5, bar.getWidth());
        assertEquals(line.getHeight(), bar.getHeight());

        swipe.SetXlayout(50);
        // SetXlayout places the bar at the given x.
        assertEquals(50f, bar.getX(), 0);
    }
}
