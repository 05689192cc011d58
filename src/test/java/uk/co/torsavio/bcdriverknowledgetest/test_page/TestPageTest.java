/*
 * Takes the first quiz of each TestPage tab through the shared takeFirstQuiz path: tab 0 is the
 * ten-question mock test in MockFragment, and tab 1 is the fifty-question pop quiz in
 * TestFragment. Each run answers in a fixed right, right, wrong rhythm and submits. It then checks
 * the integer percentage in GlobalVariables.QuizTestArray, in the saved QUIZTESTARRAY and on the
 * grid of a freshly built TestPage.
 */
package uk.co.torsavio.bcdriverknowledgetest.test_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.torsavio.bcdriverknowledgetest.Flow;
import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.LandingPage;
import uk.co.torsavio.bcdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.bcdriverknowledgetest.R;

@RunWith(RobolectricTestRunner.class)
public class TestPageTest {

    @Test
    public void mockTestFromGridIsScoredSavedAndShownOnReopen() {
        takeFirstQuiz(0, MockFragment.class, "Mock Test no. 1", 10);
    }

    @Test
    public void popQuizFromGridIsScoredSavedAndShownOnReopen() {
        takeFirstQuiz(1, TestFragment.class, "Pop quiz no.1", 50);
    }

    /** TestPage tab -> cell 0 -> instructions -> questions (two right to one wrong) -> submit, then checks the score everywhere. */
    private void takeFirstQuiz(int tab, Class<? extends Fragment> fragmentClass, String instruction, int total) {
        LandingPage landing = Flow.startLanding();
        Flow.click(landing, R.id.TestButton);
        TestPage testPage = Flow.next(landing, TestPage.class);
        RecyclerView grid = grid(testPage, tab, fragmentClass);
        assertEquals("Not Done", Flow.text(Flow.row(grid, 0), R.id.test_score));

        Flow.clickRow(grid, 0);
        InstructionActivity instructions = Flow.next(testPage, InstructionActivity.class);
        // Only the second line of the instruction text, trimmed, names the quiz.
        assertEquals(instruction, ((TextView) instructions.findViewById(R.id.InstructionText)).getText().toString().split("\n")[1].trim());

        Flow.click(instructions, R.id.instruction_start_button);
        QuestionActivity question = Flow.next(instructions, QuestionActivity.class);
        assertEquals("1/" + total, ((TextView) question.findViewById(R.id.questionBattery_text)).getText().toString());
        int right = 0;
        // Counts the chapter of each question, read before it is answered; only chapter ids 0 and
        // 1 fit this array.
        int[] perChapter = new int[2];
        for (int i = 0; i < total; i++) {
            perChapter[QuestionActivity.getChapterID()]++;
            // Every third answer is wrong: ten questions give 7 right and a score of 70, and fifty
            // give 34 right and a score of 68.
            boolean isRight = i % 3 != 2;
            if (isRight) {
                right++;
            }
            Flow.answer(question, isRight, false);
        }
        assertEquals(total + "/" + total, ((TextView) question.findViewById(R.id.questionBattery_text)).getText().toString());
        if (tab == 0) {
            // The mock test draws five questions from each of the two chapters.
            assertEquals(5, perChapter[0]);
            assertEquals(5, perChapter[1]);
        }
        Flow.submit(question);

        int score = right * 100 / total;
        assertEquals(score, (int) GlobalVariables.QuizTestArray.get(tab).get(0));
        assertEquals(score, (int) LandingPage.loadArrayList(landing, "QUIZTESTARRAY").get(tab).get(0));

        // A new TestPage, once idled, must read the score back from stored state.
        TestPage reopened = Robolectric.buildActivity(TestPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Score: " + score, Flow.text(Flow.row(grid(reopened, tab, fragmentClass), 0), R.id.test_score));
    }

    /**
     * Switches the pager to the tab and idles the looper so its fragment is created and laid out.
     * It then finds the fragment by class, because the pager can hold several fragments at once,
     * and throws AssertionError if none matches.
     */
    private static RecyclerView grid(TestPage page, int tab, Class<? extends Fragment> fragmentClass) {
        ((ViewPager) page.findViewById(R.id.test_viewpager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.test_recycler_view);
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName() + " in TestPage");
    }
}
