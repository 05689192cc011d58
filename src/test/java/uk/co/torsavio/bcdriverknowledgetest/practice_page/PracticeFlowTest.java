/*
 * Exercises the practice path: reaching a chapter's quiz grid, taking a ten-question quiz, reading
 * the AnswerPage score, the stored score and the per-question review popup, then checking that the
 * score reappears on a rebuilt grid and in the chapter progress bar. A second test builds
 * AnswerPage directly from intent extras to check counts for unanswered and partly right picks. A
 * third takes the first and last grid cells to check that each score lands in its own slot. Scores
 * live in GlobalVariables.practiceTestArray, indexed by chapter then quiz, and are also saved
 * under PRACTICETESTARRAY.
 */
package uk.co.torsavio.bcdriverknowledgetest.practice_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.torsavio.bcdriverknowledgetest.Flow;
import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.LandingPage;
import uk.co.torsavio.bcdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.answer_page.AnswerPage;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.practice_quiz.PracticeQuiz;

@RunWith(RobolectricTestRunner.class)
public class PracticeFlowTest {

    /**
     * Reads a view's background colour; a background that is not a ColorDrawable makes the cast
     * throw.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** PracticePage, its first card, then that chapter's grid. */
    static PracticeQuiz openGeneralGrid() {
        // Each flow starts from a fresh LandingPage; Flow.next then picks up the activity that the
        // previous click started.
        LandingPage landing = Flow.startLanding();
        Flow.click(landing, R.id.PracticeButton);
        PracticePage practice = Flow.next(landing, PracticePage.class);
        Flow.clickRow((RecyclerView) practice.findViewById(R.id.recycler_view_practice), 0);
        return Flow.next(practice, PracticeQuiz.class);
    }

    @Test
    public void practiceQuizIsScoredStoredAndReviewed() {
        PracticeQuiz grid = openGeneralGrid();
        RecyclerView cells = grid.findViewById(R.id.recycler_view_practice_quiz);
        // The grid has one cell per practice quiz in chapter 0, as counted by chapter_test_count.
        assertEquals(GlobalVariables.chapter_test_count[0], cells.getAdapter().getItemCount());
        Flow.clickRow(cells, 0);
        InstructionActivity instruction = Flow.next(grid, InstructionActivity.class);
        assertEquals(" Practice quiz no. 1 from \nGeneral", Flow.text(instruction.getWindow().getDecorView(), R.id.InstructionText));
        Flow.click(instruction, R.id.instruction_start_button);
        QuestionActivity question = Flow.next(instruction, QuestionActivity.class);
        // A practice quiz holds ten questions.
        assertEquals("1/10", Flow.text(question.getWindow().getDecorView(), R.id.questionBattery_text));

        // Six right, three wrong, one left unanswered; the second one is wrong.
        boolean[] right = {true, false, true, true, false, true, true, false, true, true};
        // Kept so the review popup for row 1 can be checked against that exact question.
        int secondId = 0;
        for (int i = 0; i < right.length; i++) {
            assertEquals("General", Flow.current().getChapter());
            if (i == 1) {
                secondId = Flow.current().getId();
            }
            // Seven entries are true, yet only six count as correct and one as unattempted, so
            // passing true as the third argument on the last question leaves it unanswered.
            Flow.answer(question, right[i], i == 9);
        }
        AnswerPage answers = Flow.submit(question);
        View page = answers.getWindow().getDecorView();
        // The score is the percentage of right answers out of ten: 6 of 10 gives 60.
        assertEquals("Quiz number 1 , Score 60", Flow.text(page, R.id.answerPage_subText0));
        assertEquals("Correct 6 , Incorrect 3, Unattempted 1", Flow.text(page, R.id.answerPage_subText1));
        assertEquals(60, (int) GlobalVariables.practiceTestArray.get(0).get(0));
        // The same score is read back from saved preferences, which shows it was persisted and not
        // only held in memory.
        assertEquals(60, (int) LandingPage.loadArrayList(answers, "PRACTICETESTARRAY").get(0).get(0));
        RecyclerView rows = answers.findViewById(R.id.recycler_view_answer);
        assertEquals(10, rows.getAdapter().getItemCount());

        // A row opens its question: the right choice green, the wrong pick red, a cross.
        Flow.clickRow(rows, 1);
        PopupWindow popup = shadowOf(answers.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("Question no. 2", Flow.text(content, R.id.popup_heading));
        // Maps the captured id to its position in questionArray to read the expected question text
        // and answer.
        int index = QuestionActivity.convertIDtoIndex(secondId, LandingPage.questionArray);
        int ans = LandingPage.questionArray[index].getAns();
        int[] choices = {R.id.popup_choice1, R.id.popup_choice2, R.id.popup_choice3, R.id.popup_choice4};
        assertEquals(LandingPage.questionArray[index].getQuestion(), Flow.text(content, R.id.popup_questionTextView));
        assertEquals(ContextCompat.getColor(answers, R.color.Green_700), color(content.findViewById(choices[ans - 1])));
        // Flow.answer's wrong pick is expected on the button after the right one, wrapping from
        // the fourth to the first, as ans % 4 selects.
        assertEquals(ContextCompat.getColor(answers, R.color.Red_700), color(content.findViewById(choices[ans % 4])));
        // In the popup, the heading button shows the cross for a wrong answer.
        assertEquals(answers.getString(R.string.fa_times), Flow.text(content, R.id.popup_question_home_button));
        content.findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());

        // The grid, opened again, shows the score; so does the chapter's progress bar.
        PracticeQuiz again = Robolectric.buildActivity(PracticeQuiz.class, grid.getIntent()).setup().get();
        RecyclerView againCells = again.findViewById(R.id.recycler_view_practice_quiz);
        assertEquals("Score: 60", Flow.text(Flow.row(againCells, 0), R.id.test_score));
        assertEquals("Not Done", Flow.text(Flow.row(againCells, 1), R.id.test_score));
        Flow.click(again, R.id.practice_quiz_home_button);
        PracticePage practice = Flow.next(again, PracticePage.class);
        RecyclerView cards = practice.findViewById(R.id.recycler_view_practice);
        ProgressBar bar = Flow.row(cards, 0).findViewById(R.id.practice_progressBar);
        // One of chapter_test_count[0] quizzes is done, so progress is 100 divided by that count,
        // using integer division.
        assertEquals(100 / GlobalVariables.chapter_test_count[0], bar.getProgress());
    }

    /**
     * Builds AnswerPage straight from extras: the first picks.length questions of questionArray,
     * each pick a 1-based choice or -99 for unanswered, filed as chapter 0, quiz index 3.
     * startLanding runs first so questionArray is filled, and idling the main looper runs work the
     * page posted before the assertions read it.
     */
    private static AnswerPage results(Integer... picks) {
        Flow.startLanding();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < picks.length; i++) {
            ids.add(LandingPage.questionArray[i].getId());
        }
        Intent intent = new Intent()
                .putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.PRACTICE)
                .putExtra("CHAPTER_ID", 0)
                .putExtra("QUIZ_ID", 3)
                .putExtra("QUESLIST_ID", ids)
                .putExtra("ANSWERLIST_ID", new ArrayList<>(Arrays.asList(picks)));
        AnswerPage page = Robolectric.buildActivity(AnswerPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void resultsCountRightWrongAndUnattempted() {
        // Nothing answered: score 0, every answer unattempted, no star.
        AnswerPage page = results(-99, -99, -99);
        View root = page.getWindow().getDecorView();
        // Quiz index 3 is shown as number 4.
        assertEquals("Quiz number 4 , Score 0", Flow.text(root, R.id.answerPage_subText0));
        assertEquals("Correct 0 , Incorrect 0, Unattempted 3", Flow.text(root, R.id.answerPage_subText1));
        assertEquals(page.getString(R.string.fa_star_o), Flow.text(root, R.id.answerPage_star0));
        // Slot 3 of chapter 0 receives the score, 0 here.
        assertEquals(0, (int) GlobalVariables.practiceTestArray.get(0).get(3));

        // Two of three right: 66, two stars and a half; the wrong row carries the cross.
        int first = LandingPage.questionArray[0].getAns();
        int second = LandingPage.questionArray[1].getAns();
        int third = LandingPage.questionArray[2].getAns();
        // third % 4 + 1 is always another valid choice: answer 4 becomes 1, and answer 1 becomes
        // 2.
        page = results(first, second, third % 4 + 1);
        root = page.getWindow().getDecorView();
        // Two of three right gives 200 / 3 = 66 by integer division.
        assertEquals("Quiz number 4 , Score 66", Flow.text(root, R.id.answerPage_subText0));
        assertEquals("Correct 2 , Incorrect 1, Unattempted 0", Flow.text(root, R.id.answerPage_subText1));
        assertEquals(page.getString(R.string.fa_star), Flow.text(root, R.id.answerPage_star1));
        assertEquals(page.getString(R.string.fa_star_half_empty), Flow.text(root, R.id.answerPage_star2));
        RecyclerView rows = page.findViewById(R.id.recycler_view_answer);
        assertEquals(page.getString(R.string.fa_times), Flow.text(Flow.row(rows, 2), R.id.tick_wrong));
        // A right row shows an empty tick_wrong text.
        assertEquals("", Flow.text(Flow.row(rows, 0), R.id.tick_wrong));
    }

    @Test
    public void firstAndLastCellKeepTheirNumbers() {
        PracticeQuiz grid = openGeneralGrid();
        // Index of the chapter's final quiz, used to catch an off-by-one at the end of the grid.
        int last = GlobalVariables.chapter_test_count[0] - 1;
        for (int cell : new int[]{0, last}) {
            Flow.clickRow((RecyclerView) grid.findViewById(R.id.recycler_view_practice_quiz), cell);
            InstructionActivity instruction = Flow.next(grid, InstructionActivity.class);
            Flow.click(instruction, R.id.instruction_start_button);
            QuestionActivity question = Flow.next(instruction, QuestionActivity.class);
            assertEquals("Practice Test #" + (cell + 1), Flow.text(question.getWindow().getDecorView(), R.id.questionText_ticker));
            for (int i = 0; i < 10; i++) {
                // Cell 0 is answered all right and the last cell all wrong, which gives scores of
                // 100 and 0.
                Flow.answer(question, cell == 0, false);
            }
            AnswerPage answers = Flow.submit(question);
            assertEquals("Quiz number " + (cell + 1) + " , Score " + (cell == 0 ? 100 : 0), Flow.text(answers.getWindow().getDecorView(), R.id.answerPage_subText0));
        }
        // Quiz 1 was never taken and still holds -99, the not-done value, so cell 0's result did
        // not spill into it.
        assertEquals(Arrays.asList(100, -99), Arrays.asList(GlobalVariables.practiceTestArray.get(0).get(0), GlobalVariables.practiceTestArray.get(0).get(1)));
        assertEquals(0, (int) GlobalVariables.practiceTestArray.get(0).get(last));
        RecyclerView cells = Robolectric.buildActivity(PracticeQuiz.class, grid.getIntent()).setup().get().findViewById(R.id.recycler_view_practice_quiz);
        // A score of 0 still shows as a score, distinct from the -99 not-done value.
        assertEquals("Score: 0", Flow.text(Flow.row(cells, last), R.id.test_score));
    }
}
