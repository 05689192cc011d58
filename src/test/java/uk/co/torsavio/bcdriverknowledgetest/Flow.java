package uk.co.torsavio.bcdriverknowledgetest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import uk.co.torsavio.bcdriverknowledgetest.answer_page.AnswerPage;
import uk.co.torsavio.bcdriverknowledgetest.helper.Question;

/** Test helper: walks the app's screens the way a user taps through them. */
public final class Flow {
    private Flow() {
    }

    /** A fresh install: the questions are read again from the shipped database. */
    public static LandingPage startLanding() {
        // Static fields survive between tests in one process. Clearing them makes LandingPage read
        // the database again and leaves no question index from an earlier test.
        LandingPage.questionArray = null;
        QuestionActivity.currentQIndex = -1;
        return Robolectric.buildActivity(LandingPage.class).setup().get();
    }

    /** Builds the activity that from started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails at once if the screen started some other activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Posted work, such as fragment commits and layout, runs before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView recyclerView, int position) {
        // A row off screen has no view holder. Scrolling and idling lay it out first, otherwise
        // findViewHolderForAdapterPosition returns null.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(RecyclerView recyclerView, int position) {
        row(recyclerView, position).performClick();
    }

    public static Question current() {
        return LandingPage.questionArray[QuestionActivity.currentQIndex];
    }

    /** Picks the right choice, a wrong one, or none (skip), then moves on when there is a next. */
    public static void answer(QuestionActivity question, boolean right, boolean skip) {
        if (!skip) {
            int ans = current().getAns();
            // ans % 4 + 1 picks the next choice and wraps round: ans 2 gives 3 and ans 4 gives 1.
            // For ans 1 to 4 the pick is never the right one.
            int pick = right ? ans : ans % 4 + 1;
            // pick is 1-based and the array is 0-based.
            click(question, new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}[pick - 1]);
        }
        // RightButton is disabled when there is no next question, so the last question is left in
        // place.
        if (question.findViewById(R.id.RightButton).isEnabled()) {
            click(question, R.id.RightButton);
        }
    }

    /** Submit, then Yes in the confirmation dialog. */
    public static AnswerPage submit(QuestionActivity question) {
        click(question, R.id.midButton2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Any other dialog message fails here, before Yes is pressed.
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the AnswerPage start that the positive button triggers.
        shadowOf(Looper.getMainLooper()).idle();
        return next(question, AnswerPage.class);
    }

    public static String buttonText(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }
}
