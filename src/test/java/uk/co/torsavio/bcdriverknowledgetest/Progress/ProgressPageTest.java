/*
 * Robolectric tests of the progress screen. They seed the global progress lists after a fresh
 * launch, open ProgressPage through the landing button and find each pager fragment by its
 * "Position" argument. They check the titles, the pie slice angles in each fragment's values and
 * the overview bar. They also check that rebuilding a view or drawing twice leaves the counts and
 * slice angles unchanged.
 */
package uk.co.torsavio.bcdriverknowledgetest.Progress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.Flow;
import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.LandingPage;
import uk.co.torsavio.bcdriverknowledgetest.R;

/**
 * The Robolectric runner lets activities, fragments and views run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressPageTest {

    @Test
    public void overviewAndChapterPagesReflectStoredProgress() {
        // A fresh launch resets the global lists before they are seeded.
        LandingPage landing = Flow.startLanding();
        // One General question answered right and one wrong in Learn, and mock test 1 taken.
        List<Integer> general = GlobalVariables.QuesListArray1.get(0);
        int signsSize = GlobalVariables.QuesListArray1.get(1).size();
        // The first General id is complete but not wrong, so it counts as correct: correct =
        // complete minus wrong.
        GlobalVariables.QuesCompleteArray.get(0).add(general.get(0));
        GlobalVariables.QuesCompleteArray.get(0).add(general.get(1));
        // The second id is both complete and wrong, giving one correct and one wrong in General.
        GlobalVariables.QuesWrongArray.get(0).add(general.get(1));
        // Slot 0 of the first quiz list now holds a score, so one mock test counts as taken.
        GlobalVariables.QuizTestArray.get(0).set(0, 80);

        Flow.click(landing, R.id.ProgressButton);
        ProgressPage progress = Flow.next(landing, ProgressPage.class);
        ViewPager pager = progress.findViewById(R.id.progress_viewpager);
        // Two chapters plus the overview page.
        assertEquals(3, pager.getAdapter().getCount());

        ProgressMainFragment main = (ProgressMainFragment) page(progress, 0);
        assertEquals("Progress Overview", Flow.text(main.getView(), R.id.progress_fragment_main_text));
        assertEquals("Mock Test Overview", Flow.text(main.getView(), R.id.progress_fragment_main_text_2));
        // The overview sums both chapters. With 100 General and 50 Signs ids, total is 150 and the
        // angles are 2.4, 2.4 and 355.2.
        assertArrayEquals(angles(1, 1, general.size() + signsSize - 2), main.values, 0.01f);
        // Integer arithmetic: 100 * 1 / 30 is 100 / 30, which is 3.
        assertEquals(100 * 1 / 30, main.progress_bar.getProgress());

        String[] names = {"General", "Signs"};
        // Signs has no progress, so its chart is all not-done: angles(0, 0, n) gives {0, 0, 360}.
        float[][] expected = {angles(1, 1, general.size() - 2), angles(0, 0, signsSize)};
        for (int p = 1; p <= 2; p++) {
            // Idling runs the pager's pending fragment transactions, so the page's fragment and
            // view exist before the lookup.
            pager.setCurrentItem(p);
            shadowOf(Looper.getMainLooper()).idle();
            PreferencesFragment chapter = (PreferencesFragment) page(progress, p);
            // Page p shows names[p - 1], one behind the page number.
            assertEquals(names[p - 1], Flow.text(chapter.getView(), R.id.progress_fragment_text));
            assertArrayEquals(expected[p - 1], chapter.values, 0.01f);
        }
    }

    @Test
    public void chartsStayTheSameWhenRedrawnOrRecreated() {
        LandingPage landing = Flow.startLanding();
        List<Integer> general = GlobalVariables.QuesListArray1.get(0);
        GlobalVariables.QuesCompleteArray.get(0).add(general.get(0));
        GlobalVariables.QuesCompleteArray.get(0).add(general.get(1));
        GlobalVariables.QuesWrongArray.get(0).add(general.get(1));
        Flow.click(landing, R.id.ProgressButton);
        ProgressPage progress = Flow.next(landing, ProgressPage.class);

        // The overview's view is made again, as when its page is detached and attached.
        ProgressMainFragment main = (ProgressMainFragment) page(progress, 0);
        // Cloned, so the comparison is against a snapshot rather than an array a recount could
        // change.
        float[] counted = main.values.clone();
        FragmentManager fragments = progress.getSupportFragmentManager();
        // commitNow makes detach destroy the view and attach rebuild it immediately, while the
        // fragment object stays the same.
        fragments.beginTransaction().detach(main).commitNow();
        fragments.beginTransaction().attach(main).commitNow();
        // Equal values show that building the view again does not count progress a second time.
        assertArrayEquals(counted, main.values, 0.01f);

        // A second draw puts every slice where the first one did.
        PreferencesFragment chapter = (PreferencesFragment) page(progress, 1);
        // Takes one pie from the overview and one from the first chapter page.
        View[] graphs = {graph(main.getView(), R.id.linearMain), graph(chapter.getView(), R.id.linear)};
        for (View graph : graphs) {
            // The two sides are separate draws. Equal arrays show that drawing does not move
            // slices on from the last draw.
            assertArrayEquals(startAngles(graph), startAngles(graph), 0.01f);
        }
    }

    /** The pie chart view, the last one added to its layout. */
    private static View graph(View root, int linearId) {
        // Relies on the pie view being the layout's last child.
        ViewGroup linear = root.findViewById(linearId);
        return linear.getChildAt(linear.getChildCount() - 1);
    }

    /** The start angle of each slice as the view draws it. */
    private static float[] startAngles(View graph) {
        // One slot per slice: correct, wrong and not done. A fourth drawArc would overflow the
        // array.
        float[] starts = new float[3];
        // A one-element array lets the anonymous Canvas advance a counter that an effectively
        // final local could not.
        int[] drawn = {0};
        // This Canvas records each arc's start angle instead of drawing it.
        graph.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                starts[drawn[0]++] = startAngle;
            }
        });
        return starts;
    }

    /** The pager's fragment for that page, found by its "Position" argument. */
    private static Fragment page(ProgressPage progress, int position) {
        // FragmentStatePagerAdapter adds its fragments without tags, so the argument is the
        // handle. Only fragments the manager still holds can be found.
        for (Fragment fragment : progress.getSupportFragmentManager().getFragments()) {
            // The default of -1 keeps a fragment that lacks the key from matching page 0.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("Position", -1) == position) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment for page " + position);
    }

    /**
     * angles(1, 1, 98) gives a total of 100 and {3.6, 3.6, 352.8}.
     */
    private static float[] angles(float correct, float wrong, float notDone) {
        float total = correct + wrong + notDone;
        return new float[]{correct / total * 360, wrong / total * 360, notDone / total * 360};
    }
}
