/*
 * Holds app-wide constants (test counts, per-chapter question counts, chapter names and an ad unit
 * key) and public static lists of integer lists, plus two enums that InstructionActivity reads
 * from intent extras to pick its text and navigation. The lists start empty and are static, so
 * every activity that reads or changes them sees the same contents for the life of the process.
 */
package uk.co.torsavio.bcdriverknowledgetest;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {
    public static final int mockTest = 50;  // no. of mock test
    public static final int popTest = 15;   // no. of pop tests

    public static final String adMob_Interstetial_1 = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public static final String[][] resultCard = {{"", "A", "B", "C", "D", "E"},
            {"Account1", "1", "2", "3", "4", "5"},
            {"Account2", "6", "7", "8", "9", "10"},
            {"Account3", "11", "12", "13", "14", "15"},
            {"Account4", "16", "17", "18", "19", "20"},
            {"Account5", "21", "22", "23", "24", "25"},};
    public static final String[] chapterArray = {"General", "Signs"};
    /**
     * InstructionActivity indexes this array by CHAPTER_ID, so that id must be 0 or 1 here.
     */
    public static final String[] chapterNames = {"General", "Signs"};
    public static final int[] chapter_test_count = {10, 15, 5, 10, 20, 10, 20, 25, 8, 10, 15, 20, 10, 10};  // for learn page
    public static final int[] Test_in_Quiz = {30, 50}; // for Learn page
    public static final int[] ques_in_pracQuiz = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
    public static final int[] ques_in_MockQuiz = {5, 5};
    public static final int[] Ques_in_Quiz = {50, 50};
    public static List<List<Integer>> QuesListArray1 = new ArrayList<List<Integer>>();
    public static List<List<Integer>> QuesCompleteArray = new ArrayList<List<Integer>>();
    public static List<List<Integer>> QuesFlaggedArray = new ArrayList<List<Integer>>();
    public static List<List<Integer>> QuesWrongArray = new ArrayList<List<Integer>>();
    public static List<List<Integer>> practiceTestArray = new ArrayList<List<Integer>>();
    public static List<List<Integer>> QuizTestArray = new ArrayList<List<Integer>>();


    /**
     * Sent between activities as the Serializable extra "SOURCE_ID"; enums are Serializable, which
     * lets getSerializable plus a cast recover the constant.
     */
    public enum BUTTON_SOURCE {
        LEARN,
        PRACTICE,
        MOCK,
        POP,
        ANSWER
    }

    //enum of the type of the question
    public enum LEARN_TYPE {
        ALL_QUES,
        QRONG_QUES,
        FLAGGED_QUES
    }

}
