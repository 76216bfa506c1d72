package co.com.ixdetro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the example screen under Robolectric: mvn test -Dtest=ExampleStart (left out of the plain test run). */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {
    @Test
    public void start() {
        // setup() runs onCreate through resume, so the pages exist and are laid out before their
        // width is read.
        ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
        System.out.println("TapsSwipe example screen started: 3 pages, each "
                + screen.page1.getView().getWidth() + " px wide");
    }
}
