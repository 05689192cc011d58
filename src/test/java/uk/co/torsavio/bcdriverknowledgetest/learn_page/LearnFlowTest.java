/*
 * Drives the learn path end to end through real activities in Robolectric: LandingPage, LearnPage,
 * InstructionActivity and QuestionActivity, each reached with Flow.next from the one before. The
 * single test checks the first chapter's entry counts, grades a wrong pick and then the right one,
 * toggles the flag, opens the hint and the bug report, steps forward and back, then returns home
 * to confirm the flag count and that the flagged entry serves only that question. Assertions read
 * both the shared GlobalVariables lists and their saved text in SharedPreferences, so the steps
 * must run in this order.
 */
package uk.co.torsavio.bcdriverknowledgetest.learn_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.torsavio.bcdriverknowledgetest.Flow;
import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.LandingPage;
import uk.co.torsavio.bcdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.bcdriverknowledgetest.R;

@RunWith(RobolectricTestRunner.class)
public class LearnFlowTest {

    /**
     * Reads a view's background colour; it casts to ColorDrawable, so it throws ClassCastException
     * on any view whose background is not a plain colour drawable.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Reads a value the app saved in the private "SharedVariables" preferences file, returning ""
     * when the key was never written.
     */
    private static String saved(Context context, String key) {
        return context.getSharedPreferences("SharedVariables", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void learnGradesMarksAndCounts() {
        LandingPage landing = Flow.startLanding();
        Flow.click(landing, R.id.LearnButton);
        LearnPage learn = Flow.next(landing, LearnPage.class);

        // Nothing wrong or flagged yet: those entries are disabled and start nothing.
        LinearLayout general = (LinearLayout) ((LinearLayout) learn.findViewById(R.id.learn_list)).getChildAt(0);
        // Row 0 of learn_list is the first chapter, General, as the instruction text below
        // confirms.
        Button wrong = general.findViewById(R.id.learn_wrong);
        assertEquals("Wrong questions (0)", wrong.getText().toString());
        assertFalse(wrong.isEnabled());
        wrong.performClick();
        // getNextStartedActivity returns null when no intent was started, which shows the disabled
        // button launched nothing.
        assertNull(shadowOf(learn).getNextStartedActivity());

        // The all-questions practice covers every question of chapter 0, so both the count label
        // and the battery denominator equal this size.
        int total = GlobalVariables.QuesListArray1.get(0).size();
        assertEquals("All questions (" + total + ")", Flow.text(general, R.id.learn_all));
        general.findViewById(R.id.learn_all).performClick();
        InstructionActivity instruction = Flow.next(learn, InstructionActivity.class);
        // The instruction text keeps its leading space and the newline before the chapter name, so
        // the comparison is exact.
        assertEquals(" Practice all the questions from \nGeneral", Flow.text(instruction.getWindow().getDecorView(), R.id.InstructionText));
        Flow.click(instruction, R.id.instruction_start_button);
        QuestionActivity question = Flow.next(instruction, QuestionActivity.class);
        assertEquals("1/" + total, Flow.text(question.getWindow().getDecorView(), R.id.questionBattery_text));

        // A wrong pick is graded at once: red pick, green answer, and the question joins the
        // wrong and completed lists, saved.
        int id = Flow.current().getId();
        int ans = Flow.current().getAns();
        int[] choices = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};
        // ans is 1-based (choices[ans - 1] is the right button), so ans % 4 picks the next button
        // and wraps: ans 4 gives index 0, ans 2 gives index 2, and it is never the right one.
        Flow.click(question, choices[ans % 4]);
        assertEquals(ContextCompat.getColor(question, R.color.Red_700), color(question.findViewById(choices[ans % 4])));
        assertEquals(ContextCompat.getColor(question, R.color.Green_700), color(question.findViewById(choices[ans - 1])));
        assertTrue(GlobalVariables.QuesWrongArray.get(0).contains(id));
        // The saved text holds one list per chapter, two here: the id sits in the first and the
        // second stays empty.
        assertEquals("[[" + id + "],[]]", saved(question, "QUESWRONGARRAY"));
        // The right pick takes it out again; it stays completed.
        Flow.click(question, choices[ans - 1]);
        assertFalse(GlobalVariables.QuesWrongArray.get(0).contains(id));
        assertEquals("[[],[]]", saved(question, "QUESWRONGARRAY"));
        // Completed keeps the id even after the wrong entry is cleared.
        assertEquals("[[" + id + "],[]]", saved(question, "QUESCOMPLETEARRAY"));

        // Mark flags it (orange ticker), Unmark takes it out, Mark again for the count below.
        Flow.click(question, R.id.midButton1);
        assertEquals("Unmark", Flow.buttonText(question, R.id.midButton1));
        assertEquals(ContextCompat.getColor(question, R.color.Orange_500), color(question.findViewById(R.id.questionTicker)));
        assertEquals("[[" + id + "],[]]", saved(question, "QUESFLAGGEDARRAY"));
        Flow.click(question, R.id.midButton1);
        assertFalse(GlobalVariables.QuesFlaggedArray.get(0).contains(id));
        // Leaves the question flagged so the LearnPage count below reads 1.
        Flow.click(question, R.id.midButton1);

        // Hint stays visible and opens the question's hint; Close dismisses it.
        View hint = question.findViewById(R.id.midButton2);
        assertEquals("Hint", ((Button) hint).getText().toString());
        // VISIBLE with weight 0 means the Hint button does not stretch to share spare room in its
        // row.
        assertTrue(hint.getVisibility() == View.VISIBLE && ((LinearLayout.LayoutParams) hint.getLayoutParams()).weight == 0);
        hint.performClick();
        // The popup comes from the application's shadow, which reports the latest popup shown
        // anywhere in the app.
        PopupWindow popup = shadowOf(question.getApplication()).getLatestPopupWindow();
        assertEquals(Flow.current().getHint(), Flow.text(popup.getContentView(), R.id.popup_txtView));
        popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());

        // The bug report names the question on screen.
        Flow.click(question, R.id.question_bug_button);
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does; the subject
        // carries the on-screen id followed by a space.
        Intent mail = shadowOf(question).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Bug in question id: " + id + " "));

        Flow.click(question, R.id.RightButton);
        assertEquals("2/" + total, Flow.text(question.getWindow().getDecorView(), R.id.questionBattery_text));
        Flow.click(question, R.id.LeftButton);
        // Right then Left lands back on the same question, so stepping does not skip or reorder.
        assertEquals(id, Flow.current().getId());

        // Home returns to LearnPage, whose counts now include the flag.
        Flow.click(question, R.id.question_home_button);
        LearnPage again = Flow.next(question, LearnPage.class);
        general = (LinearLayout) ((LinearLayout) again.findViewById(R.id.learn_list)).getChildAt(0);
        // Zero because the right pick removed the id from the wrong list.
        assertEquals("Wrong questions (0)", Flow.text(general, R.id.learn_wrong));
        assertEquals("Flagged questions (1)", Flow.text(general, R.id.learn_flagged));
        general.findViewById(R.id.learn_flagged).performClick();
        instruction = Flow.next(again, InstructionActivity.class);
        Flow.click(instruction, R.id.instruction_start_button);
        question = Flow.next(instruction, QuestionActivity.class);
        // The flagged practice holds only the one flagged question, hence 1/1 and the same id.
        assertEquals("1/1", Flow.text(question.getWindow().getDecorView(), R.id.questionBattery_text));
        assertEquals(id, Flow.current().getId());
    }
}
