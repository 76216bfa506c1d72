/*
 * An App Inventor extension that restyles arrangements, reports touch, swipe and scroll activity
 * as events, and turns a horizontal scroll arrangement into screen-wide pages. TapsGroup or
 * TapSingle must run first: they store the activity, the scroll view and the page list that
 * LineaAdobe, Position and the swipe snap-back read. Scroll listeners write the shared scrollX and
 * scrollY fields, which GeTposition and the touch listener's snap-back rule then read. Touch input
 * goes through MyTouchListener for swipe direction (GotSentido) and through a GestureDetector for
 * taps (GotValuesTouchListener).
 */
package co.com.ixdetro;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.io.File;
import java.util.ArrayList;

@DesignerComponent(version = TapsSwipe.VERSION,
        description = "",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "")
@SimpleObject(external = true)
public class TapsSwipe extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 1;
    private static final String LOG_TAG = "Menu";
    private Context context;
    /**
     * Assigned only by TapsGroup and TapSingle; LineaAdobe and Position read the screen width
     * through it, so one of those two must run before them.
     */
    private Activity Acty;
    private ComponentContainer container;
    private AudioManager mAudioManager;

    /**
     * The coloured bar built by LineaAdobe and moved by SetXlayout.
     */
    private LinearLayout line;
    private boolean isRepl = false;

    private View view;
    private int colorFont2;
    private MediaRecorder mRecorder = null;
    private static String mFileName = null;
    private File audiofile = null;
    /**
     * Styling values read by Start at the moment it is called, so changing them later does not
     * restyle an arrangement that was already started.
     */
    private int stroke = 5;
    private int cornerRadius = 10;
    private String colorBG = "#888888";
    private String colorStroke = "#AAAAAA";
    private int elevation = 10;

    private GestureDetector gestureDetector = null;

    private int currPosition;
    private int prevPosition;
    /**
     * Set by TapsGroup or TapSingle; Position animates it, and GotValuesTouchListener reports its
     * offset in place of the x it is given.
     */
    private HorizontalScrollView scrollView;
    private ScrollView scrollListener;
    private volatile long milesec;
    /**
     * Pages in the order they were passed, so an index here is the page number getVisibleViews
     * returns; each TapsGroup or TapSingle call replaces the list.
     */
    private ArrayList<FrameLayout> layouts;

    private Handler scrollStopDetector;
    private Thread scrollcalled;
    private Runnable scrollerTask;
    private int initialPosition;
    private int newCheck = 100;

    /**
     * Held by the outer class, so every MyTouchListener created by GetValuesTouchListener shares
     * this one tracker.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Last offsets written by a scroll listener; both stay 0 until the first scroll callback runs.
     */
    private int scrollY;
    private int scrollX;

    public TapsSwipe(ComponentContainer container) {
        super(container.$form());

        // True when the component runs inside the live-testing form.
        if (form instanceof ReplForm) {
            isRepl = true;
        }
        this.container = container;
        this.context = container.$context();
        Log.d(LOG_TAG, "HorizontalScrollArrangementAddons");
    }

    /**
     * Width in pixels passed to GradientDrawable.setStroke by Start.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT, defaultValue = "5")
    @SimpleProperty()
    public void Stroke(int stroke) {
        this.stroke = stroke;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT, defaultValue = "10")
    @SimpleProperty()
    public void CornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_NON_NEGATIVE_FLOAT, defaultValue = "10")
    @SimpleProperty()
    public void Elevation(int elevation) {
        this.elevation = elevation;
    }

    /**
     * Parsed with Color.parseColor only in Start, so a malformed colour string fails there rather
     * than here.
     */
    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "#888888")
    @SimpleProperty(description = "")
    public void ColorBG(String colorBG) {
        this.colorBG = colorBG;
    }

    @DesignerProperty(editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING, defaultValue = "#AAAAAA")
    @SimpleProperty(description = "")
    public void ColorStroke(String colorStroke) {
        this.colorStroke = colorStroke;
    }

    @SimpleEvent(description = "")
    public void GotValuesScrollView(String action, int x, int y, int id) {
        EventDispatcher.dispatchEvent(this, "GotValuesScrollView", action, x, y, id);
    }

    @SimpleFunction(description = "")
    public void Start(HVArrangement input) {

        // The arrangement's view must be a ViewGroup for this cast to succeed.
        ViewGroup v = (ViewGroup) input.getView();

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(colorBG));
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(stroke, Color.parseColor(colorStroke));
        // Replaces whatever background the arrangement had before.
        v.setBackgroundDrawable(shape);
        // View elevation exists only from API 21, so older devices keep the flat background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setElevation(elevation);
        }
    }

    @SimpleFunction(description = "")
    public void GetValuesTouchListener(HVArrangement input, final int id) {

        final ViewGroup v = (ViewGroup) input.getView();

        // Created per call, so each arrangement gets its own detector and swipe state.
        final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
        final MyTouchListener listener = new MyTouchListener();
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The non-short-circuit | makes both handlers see every event; with || the gesture
                // detector would miss events the swipe listener accepted, such as ACTION_DOWN.
                return listener.onTouch(v, event) | gestureDetector.onTouchEvent(event);


            }
        };

        // Replaces any touch listener set earlier on this view, including one from a previous
        // call.
        v.setOnTouchListener(gestureListener);

    }

    @SimpleFunction(description = "")
    public void FocusLeft(HVArrangement input) {

        final HorizontalScrollView v = (HorizontalScrollView) input.getView();

        // Posting defers the scroll until after work already queued on the UI thread, such as a
        // pending layout pass that sets the child's width.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.fullScroll(v.FOCUS_LEFT);
            }
        });
    }

    @SimpleFunction(description = "")
    public void FocusRight(HVArrangement input) {

        final HorizontalScrollView v = (HorizontalScrollView) input.getView();

        v.post(new Runnable() {
            @Override
            public void run() {
                v.fullScroll(v.FOCUS_RIGHT);
            }
        });
    }

    @SimpleFunction(description = "")
    public void GetScrollEvent(HVArrangement input, final int id) {

        // The cast requires the arrangement's view to be a HorizontalScrollView.
        final HorizontalScrollView scrollView = (HorizontalScrollView) input.getView();

        // Each call registers another listener and none is ever removed, so calling twice on the
        // same view fires the event twice per scroll.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY(); // For ScrollView
                scrollX = scrollView.getScrollX(); // For HorizontalScrollView

                if (scrollView != null) {
                    // Reached the end when the child's right edge fits in the viewport: child
                    // right 3240, width 1080, scrollX 2160 gives 3240 <= 3240. This is tested
                    // first, so content narrower than the viewport reports END_SCROLL even at
                    // offset 0.
                    if (scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() + scrollView.getScrollX())) {
                        GotValuesScrollView("END_SCROLL", scrollX, scrollY, id);
                    } else if (scrollX == 0) {
                        GotValuesScrollView("START_SCROLL", scrollX, scrollY, id);
                    } else {
                        GotValuesScrollView("BODY_SCROLL", scrollX, scrollY, id);
                    }

                }
            }
        });
    }

    ///////////LINEA ADOBE/////////////////

    @SimpleFunction(description = "")
    public void LineaAdobe(HorizontalArrangement input, String color) {


        // Acty and scrollView come from TapsGroup or TapSingle, which must run first.
        Display display = Acty.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int sizeXlayout = (scrollView.getWidth() / width);

        // One fifth of the screen width, for example 1080 / 5 = 216 pixels.
        int lineWidth = width / 5;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        line = new LinearLayout(this.context);
        line.setBackgroundColor(Color.parseColor(color));

        line.setLayoutParams(params);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        ViewGroup horizontalarra = (ViewGroup) input.getView();

        // Clears the arrangement so repeated calls leave a single bar rather than stacking them.
        horizontalarra.removeAllViews();

        horizontalarra.addView(line, lineParams);
    }

    @SimpleFunction(description = "")
    public void SetXlayout(int position) {
        // Requires LineaAdobe to have created the bar; setX places it in pixels relative to its
        // parent's left edge.
        line.setX(position);
    }


    /////////////////////////////////////
    @SimpleFunction(description = "")
    public void TapsGroup(HVArrangement scrollInput, VerticalArrangement input1, VerticalArrangement input2, VerticalArrangement input3) {

        // The cast assumes the component's context is an Activity.
        Acty = (Activity) context;
        scrollView = (HorizontalScrollView) scrollInput.getView();
        scrollView.setHorizontalScrollBarEnabled(false);
        // Turns off overscroll glow and edge fading so the pages show no visual cue at either end.
        scrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        scrollView.setHorizontalFadingEdgeEnabled(false);

        layouts = new ArrayList<FrameLayout>();
        Display display = Acty.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        FrameLayout v1 = (FrameLayout) input1.getView();
        FrameLayout v2 = (FrameLayout) input2.getView();
        FrameLayout v3 = (FrameLayout) input3.getView();

        ViewGroup.LayoutParams params1 = v1.getLayoutParams();
        ViewGroup.LayoutParams params2 = v2.getLayoutParams();
        ViewGroup.LayoutParams params3 = v3.getLayoutParams();

        // Each page is made exactly one screen wide, so page n starts at scroll offset n times the
        // screen width, which Position relies on.
        params1.width = width;
        params2.width = width;
        params3.width = width;

        v1.setLayoutParams(params1);
        v2.setLayoutParams(params2);
        v3.setLayoutParams(params3);
        // Insertion order defines page indexes 0, 1 and 2.
        layouts.add(v1);
        layouts.add(v2);
        layouts.add(v3);


        // Same end, start and body logic as GetScrollEvent, but the id is always 1.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY(); // For ScrollView
                scrollX = scrollView.getScrollX(); // For HorizontalScrollView

                if (scrollView != null) {
                    if (scrollView.getChildAt(0).getRight() <= (scrollView.getWidth() + scrollView.getScrollX())) {
                        GotValuesScrollView("END_SCROLL", scrollX, scrollY, 1);
                    } else if (scrollX == 0) {
                        GotValuesScrollView("START_SCROLL", scrollX, scrollY, 1);
                    } else {
                        GotValuesScrollView("BODY_SCROLL", scrollX, scrollY, 1);
                    }

                }
            }
        });

    }

    @SimpleFunction(description = "")
    public void TapSingle(HVArrangement scrollInput, VerticalArrangement input1) {

        Acty = (Activity) context;
        // Unlike TapsGroup, this keeps overscroll and fading edges and registers no scroll
        // listener, so scrollX only changes if GetScrollEvent is also used on this view.
        scrollView = (HorizontalScrollView) scrollInput.getView();
        scrollView.setHorizontalScrollBarEnabled(false);

        layouts = new ArrayList<FrameLayout>();
        Display display = Acty.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        FrameLayout v1 = (FrameLayout) input1.getView();

        ViewGroup.LayoutParams params1 = v1.getLayoutParams();

        params1.width = width;

        v1.setLayoutParams(params1);
        layouts.add(v1);
    }

    @SimpleFunction(description = "")
    public int GeTposition() {
        // Returns the cached offset from the last scroll callback, not a fresh read from the view.
        return scrollX;
    }


    ////////////////////////////////////////

    @SimpleFunction(description = "")
    public void Position(int position, int time) {

        Display display = Acty.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Animates the scroll offset to page start: with a width of 1080, position 2 targets 2160
        // over time milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX", width * (position));

        animator.setDuration(time);
        animator.start();
    }


    /**
     * Fires GotValuesTouchListener on a completed single tap; the zeros are placeholders, and x is
     * replaced by the scroll offset when a scroll view is set.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            GotValuesTouchListener("ACTION_UP", 0, 0, 0);
            return true;
        }
    }

    /**
     * getLocalVisibleRect is true when any part of a page is on screen. "left" returns the first
     * visible index; "right" returns the second visible index, or the last visible one if only one
     * shows, or 0 if none do. Any other direction returns 0.
     */
    public int getVisibleViews(String direction) {
        Rect hitRect = new Rect();
        int position = 0;
        int rightCounter = 0;

        for (int i = 0; i < this.layouts.size(); i++) {
            if (this.layouts.get(i).getLocalVisibleRect(hitRect)) {
                if (direction.equals("left")) {
                    return i;
                } else if (direction.equals("right")) {
                    rightCounter++;
                    position = i;
                    if (rightCounter == 2) {
                        return position;
                    }
                }
            }
        }
        return position;
    }

    /// swipe  actividad
    private final class MyTouchListener implements View.OnTouchListener {
        static final String logTag = "ActivitySwipeDetector";

        /**
         * Minimum travel in pixels, on either axis, for a release to count as a swipe.
         */
        static final int MIN_DISTANCE = 20;
        private float downX, downY, upX, upY;

        private Activity activity;

        public MyTouchListener() {
            this.activity = (Activity) context;
        }

        public void onRightToLeftSwipe() {
            Log.i(logTag, "RightToLeftSwipe!");
            GotSentido("RightToLeftSwipe");
        }

        public void onLeftToRightSwipe() {
            GotSentido("LeftToRightSwipe");
        }

        public void onTopToBottomSwipe() {
            Log.i(logTag, "onTopToBottomSwipe!");
        }

        public void onBottomToTopSwipe() {
            Log.i(logTag, "onBottomToTopSwipe!");
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    // Reuses the tracker left over from an earlier gesture that returned before
                    // recycling it.
                    if (mVelocityTracker == null) {
                        // Retrieve a new VelocityTracker object to watch the
                        // velocity of a motion.
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    // Add a user's movement to the tracker.
                    mVelocityTracker.addMovement(event);

                    downX = event.getX();
                    downY = event.getY();
                    // Returning true claims the gesture so the view keeps delivering the following
                    // events, including ACTION_UP.
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    upY = event.getY();

                    // Positive deltas mean the finger moved left or up: down at x 100 and up at x
                    // 300 gives -200, a left-to-right swipe.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // Horizontal is checked first and returns, so a diagonal swipe past the
                    // threshold on both axes reports only its horizontal direction.
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);
                    }

                    // Vertical swipes only log and fire no event.
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            this.onBottomToTopSwipe();
                            return true;
                        }
                    } else {
                        Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);
                    }

                    // Compute the current velocity of a motion.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // computeCurrentVelocity(1000) gives pixels per second.
                    int velocityX = (int) mVelocityTracker.getXVelocity();

                    // Slow release near the start snaps back to the first page
                    if (scrollView != null && velocityX < 600 && scrollX < 220) {
                        // A release slower than 600 px/s while scrolled less than 220 pixels
                        // animates back to page 0 over 800 ms; scrollView being set implies Acty
                        // is set too, which Position needs.
                        Position(0, 800);

                    }

                    // Only releases that were not swipes reach this point, so only they free the
                    // tracker.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    // Returning false lets the caller's combined result depend on the gesture
                    // detector.
                    return false;
                }
            }
            // Move and other actions are not claimed here.
            return false;
        }
    }

    @SimpleEvent(description = "")
    public void GotValuesTouchListener(String action, int x, int y, int id) {
        // The reported x is always the live scroll offset when a scroll view exists, whatever the
        // caller passed.
        if (scrollView != null) {
            x = scrollView.getScrollX();
        }
        EventDispatcher.dispatchEvent(this, "GotValuesTouchListener", action, x, y, id);

    }

    @SimpleEvent(description = "")
    public void GotSentido(String value) {
        // The value is RightToLeftSwipe or LeftToRightSwipe, sent by MyTouchListener.
        EventDispatcher.dispatchEvent(this, "GotSentido", value);
    }
}
