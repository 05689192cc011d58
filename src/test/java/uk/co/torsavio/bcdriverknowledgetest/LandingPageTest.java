/*
 * Robolectric tests of start-up. On a fresh launch, each chapter's id list and the whole question
 * array must match the database the app copied, and each of the four buttons must start its page.
 * A second launch in the same process must keep the loaded questions and restore saved progress
 * lists, padded to their slot counts.
 */
package uk.co.torsavio.bcdriverknowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.Progress.ProgressPage;
import uk.co.torsavio.bcdriverknowledgetest.helper.Question;
import uk.co.torsavio.bcdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.PracticePage;
import uk.co.torsavio.bcdriverknowledgetest.test_page.TestPage;

/**
 * The Robolectric runner supplies the Android framework, so SQLite, assets and activities run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    @Test
    public void freshInstallLoadsEveryRowAndEachButtonStartsItsPage() {
        // startLanding clears the static question array and index, so rows are read again even if
        // an earlier test in this JVM loaded them.
        LandingPage landing = Flow.startLanding();

        Context context = landing;
        // Reads the same database file the app copied into its database path, opened read-only.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("questions.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (int c = 0; c < GlobalVariables.chapterArray.length; c++) {
            List<Integer> ids = new ArrayList<>();
            // Uses ORDER BY _id, so each chapter's list in QuesListArray1 must hold ids in
            // ascending order. The ? binds the chapter name.
            try (Cursor cursor = db.rawQuery("SELECT _id FROM questions WHERE chapter = ? ORDER BY _id", new String[]{GlobalVariables.chapterArray[c]})) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            }
            // The ids read here are the expected value.
            assertEquals(ids, GlobalVariables.QuesListArray1.get(c));
        }
        try (Cursor cursor = db.rawQuery("SELECT count(*) FROM questions", null)) {
            cursor.moveToFirst();
            // The row count equals the array length, so every row is loaded once and none is
            // skipped.
            assertEquals(cursor.getInt(0), LandingPage.questionArray.length);
        }
        db.close();
        Question first = LandingPage.questionArray[0];
        // The array starts at the lowest id, 1, whose chapter is "General".
        assertEquals(1, first.getId());
        assertEquals("General", first.getChapter());

        int[] buttons = {R.id.LearnButton, R.id.PracticeButton, R.id.TestButton, R.id.ProgressButton};
        Class<?>[] pages = {LearnPage.class, PracticePage.class, TestPage.class, ProgressPage.class};
        // Buttons and pages pair by index. getNextStartedActivity consumes the intent, so each
        // pass sees only the one its own click started.
        for (int i = 0; i < buttons.length; i++) {
            Flow.click(landing, buttons[i]);
            assertEquals(pages[i].getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void progressListsAreRestoredAndPadded() {
        Flow.startLanding();
        // A fresh install: one empty list per chapter, and every test slot marked -99.
        assertEquals(Arrays.asList(Collections.emptyList(), Collections.emptyList()), GlobalVariables.QuesWrongArray);
        // This loop assumes exactly two chapters. Practice slots number chapter_test_count[c],
        // quiz slots number Test_in_Quiz[c].
        for (int c = 0; c < 2; c++) {
            assertEquals(Collections.nCopies(GlobalVariables.chapter_test_count[c], -99), GlobalVariables.practiceTestArray.get(c));
            assertEquals(Collections.nCopies(GlobalVariables.Test_in_Quiz[c], -99), GlobalVariables.QuizTestArray.get(c));
        }

        // A bare Activity, never set up, serves only as the Context for saving and loading.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Adds id 40 to the second chapter's wrong list.
        GlobalVariables.QuesWrongArray.get(1).add(40);
        LandingPage.saveArrayList(activity, GlobalVariables.QuesWrongArray, "QUESWRONGARRAY");
        // Stores a score of 70 in slot 2 of the first chapter.
        GlobalVariables.practiceTestArray.get(0).set(2, 70);
        LandingPage.saveArrayList(activity, GlobalVariables.practiceTestArray, "PRACTICETESTARRAY");
        // Keeps the reference so identity can be checked after the second launch.
        Question[] loaded = LandingPage.questionArray;

        // A restart in the same process reads no row twice and restores the saved lists as they were.
        Robolectric.buildActivity(LandingPage.class).setup();
        // Being the same object shows the second launch did not load the questions again.
        assertSame(loaded, LandingPage.questionArray);
        assertEquals(Arrays.asList(Collections.emptyList(), Collections.singletonList(40)), GlobalVariables.QuesWrongArray);
        // The restored list is padded back to the chapter's full slot count. Slot 2 keeps 70 and
        // slot 3 stays -99.
        assertEquals(GlobalVariables.chapter_test_count[0], GlobalVariables.practiceTestArray.get(0).size());
        assertEquals(70, (int) GlobalVariables.practiceTestArray.get(0).get(2));
        assertEquals(-99, (int) GlobalVariables.practiceTestArray.get(0).get(3));
        // An unknown key yields one empty list per chapter rather than null.
        assertEquals(Arrays.asList(Collections.emptyList(), Collections.emptyList()), LandingPage.loadArrayList(activity, "NO_SUCH_KEY"));
    }
}
