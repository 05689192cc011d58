/*
 * Shows one driving-test question at a time from a list of question IDs chosen for the session,
 * records which of four choices the user picks, lets them flag questions and step forward and
 * back, then passes the IDs and picks to AnswerPage. onCreate reads the intent extras (mode,
 * chapter, quiz number, learn subtype) and sets up views, and onStart builds qList from the
 * per-chapter ID lists in GlobalVariables. It then resolves each ID to an index in
 * LandingPage.questionArray and fills the screen. Every move changes questionCount, sets
 * currentQIndex and calls fill_with_question, which restarts the countdown. In learn mode, answers
 * and flags are written back into the shared per-chapter lists and saved through
 * LandingPage.saveArrayList.
 */
package uk.co.torsavio.bcdriverknowledgetest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import uk.co.torsavio.bcdriverknowledgetest.answer_page.AnswerPage;
import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;
import uk.co.torsavio.bcdriverknowledgetest.helper.Question;
import uk.co.torsavio.bcdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.PracticePage;

public class QuestionActivity extends AppCompatActivity {

    /**
     * This is static so the static helpers (getChapterID, updateArrayList) can reach the question
     * on screen. It must be set before fill_with_question, showMark or any choice or mark handler
     * runs.
     */
    public static int currentQIndex = -1;
    private static final int[] answerSelectedArray = new int[0];
    private final int currentAnsSelected = -1;
    /**
     * chapterID and quizID come from the intent extras; email_index is the questionArray index of
     * the question on screen, set by fill_with_question and read when building a bug report.
     */
    private int chapterID = 0, quizID = 0, email_index = 0;
    /**
     * Question IDs, not array indices, in the order they are shown; update_qList clears and
     * refills it on every onStart.
     */
    private final List<Integer> qList = new ArrayList<>();
    /**
     * Read and written at questionCount - 1: the value is the 1-based choice picked at that qList
     * position, or -99 when nothing has been picked there. update_qList appends one -99 per qList
     * entry.
     */
    private final List<Integer> answerArray = new ArrayList<>();
    /**
     * 1-based position in qList, so qList and answerArray are always indexed with questionCount -
     * 1; generateLearnQList may start it past 1.
     */
    public int questionCount = 1;
    TextView textView_ticker, textView_timer_count, textView_battery, text_hint_popup;
    Button prevButton, nextButton, midButton1, midButton2;
    /**
     * startTime is stamped by fill_with_question; remainingTime is the per-question allowance in
     * seconds, so 90 shows as 1:30 when a question opens.
     */
    long startTime = 0;
    int remainingTime = 90;
    Button[] choiceButton = new Button[4];
    LinearLayout quesTickerLayout;
    private GlobalVariables.BUTTON_SOURCE buttonSource1;
    private GlobalVariables.LEARN_TYPE chapter_subtype_ID;
    private Button homeButton, bugButton;
    private AdView mAdView;
    private PopupWindow pw;
    Handler timerHandler = new Handler();
    /**
     * Splits elapsed time into minutes and seconds and subtracts each from the allowance
     * separately. With 90 s and 40 s elapsed: minutes = 1 - 0 = 1 and seconds = 30 - 40 = -10, so
     * the borrow below gives 0:50. With 75.5 s elapsed: 1 - 1 = 0 and 30 - 15 = 15, so it shows
     * 0:15.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            minutes = (remainingTime / 60) - minutes;
            seconds = (remainingTime % 60) - seconds;

            // Borrows a minute when the seconds part underflowed, as in the 30 - 40 case above.
            if (seconds < 0) {
                seconds = 60 + seconds;
                minutes--;
            }
            // Once the allowance has run out the countdown shows 0:00 and stops.
            if (minutes < 0) {
                textView_timer_count.setText("0:00");
                return;
            }

            textView_timer_count.setText(String.format("%d:%02d", minutes, seconds));
            // This reschedules itself every 500 ms until zero or until removeCallbacks is called.
            // That happens on pause, on an answer click and on moving to another question.
            timerHandler.postDelayed(this, 500);
        }
    };

    /**
     * Loaded only when the user reaches every sixteenth position in onClickGoNext, and shown once
     * loading finishes.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ActivityTutorial", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // The banner is requested once per activity creation, not on each question.
        mAdView = findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // The unit ID must be set before the first loadAd in onClickGoNext.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Order matters: initialise_vars reads the extras and finds the buttons, and both
        // following calls switch on buttonSource1 and use those buttons. A switch on a null enum
        // throws NullPointerException, so the launching screen must supply SOURCE_ID.
        initialise_vars();
        add_ticker_layout();
        mid_button_layout();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("ActivityTutorial", "onStart");
        // Runs each time the activity becomes visible. The quiz lists are shuffled with a seed
        // fixed by quizID, so they come back in the same order. questionCount is not reset here
        // except by the learn all-questions path, so returning to the screen keeps the current
        // position.
        update_qList();
        // qList holds IDs, while the screen code works with array indices, so the ID is mapped to
        // its position in the question bank first.
        currentQIndex = convertIDtoIndex(qList.get(questionCount - 1), LandingPage.questionArray);
        Log.d("qdebug", String.valueOf(qList.get(questionCount - 1)) + "-->" + currentQIndex);
        fill_with_question(currentQIndex);
    }

    void initialise_vars() {

        Typeface iconFont = FontCache.get("fontawesome-webfont.ttf", this);

        homeButton = findViewById(R.id.question_home_button);
        homeButton.setText(R.string.fa_home);
        homeButton.setTypeface(iconFont);

        bugButton = findViewById(R.id.question_bug_button);
        bugButton.setText(R.string.fa_bug);
        bugButton.setTypeface(iconFont);

        Bundle extras = getIntent().getExtras();
        // Get data via the key
        if (extras != null) {
            // Both enum casts require the sender to have put the matching GlobalVariables enum
            // type under these keys.
            buttonSource1 = (GlobalVariables.BUTTON_SOURCE) extras.getSerializable("SOURCE_ID");
            chapterID = extras.getInt("CHAPTER_ID");
            quizID = extras.getInt("QUIZ_ID");
            chapter_subtype_ID = (GlobalVariables.LEARN_TYPE) extras.getSerializable("SOURCE_SUBTYPE_ID");
            Log.d("qdebug", "Button: " + buttonSource1 + ", chapter: " + chapterID + ", quizID: " + quizID);
        }

        prevButton = findViewById(R.id.LeftButton);
        nextButton = findViewById(R.id.RightButton);
        midButton1 = findViewById(R.id.midButton1);
        midButton2 = findViewById(R.id.midButton2);
        choiceButton[0] = findViewById(R.id.choice1);
        choiceButton[1] = findViewById(R.id.choice2);
        choiceButton[2] = findViewById(R.id.choice3);
        choiceButton[3] = findViewById(R.id.choice4);
        quesTickerLayout = findViewById(R.id.questionTicker);

    }

    /**
     * Builds a mail report for the question at email_index with its ID, chapter and text. It sends
     * ACTION_SEND with type message/rfc822 through a chooser; if no activity handles it, the
     * exception is caught and only logged.
     */
    public void onClickGoBugQuestion(View v) {

        Log.d("qdebug", "on click go Bug");

        String subject = "Bug in question id: " + LandingPage.questionArray[email_index].getId() + " in android app ICBC Driving Test";
        String message = "Hi team, \n\n I would like to report a bug in question" +
                "\n" + "Qustion id:" + LandingPage.questionArray[email_index].getId() + "\n" +
                "Chapter:" + LandingPage.questionArray[email_index].getChapter() + "\n\n" +
                LandingPage.questionArray[email_index].getQuestion();

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@example.com"});

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        intent.putExtra(Intent.EXTRA_TEXT, message);

        try {

            startActivity(Intent.createChooser(intent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            Log.d("qdebug", "mail client not founf");
        }
    }

    /**
     * Returns to the screen for the current mode; mock and pop quizzes both go to LandingPage.
     * FLAG_ACTIVITY_CLEAR_TOP drops the activities above the target when the target is already in
     * the back stack.
     */
    public void onClickGoHomeQuestion(View v) {

        Log.d("qdebug", "on click go home");

        Intent intent = new Intent();

        switch (buttonSource1) {
            case LEARN:
                intent = new Intent(this, LearnPage.class);
                break;
            case PRACTICE:
                intent = new Intent(this, PracticePage.class);
                break;
            case MOCK:
                intent = new Intent(this, LandingPage.class);
                break;
            case POP:
                intent = new Intent(this, LandingPage.class);
                break;
            default:
                break;

        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * The parameter is an index into LandingPage.questionArray, not a question ID. It resets the
     * choice colours, shows any earlier pick, the flag state, the timer, the question image and
     * text, and the choices in either text or image form.
     */
    void fill_with_question(int email_index) {
        this.email_index = email_index;

        Log.d("qdebug", "------------" + email_index + "-----------------");
        Log.d("qdebug", "ID:" + LandingPage.questionArray[email_index].getId());
        Log.d("qdebug", "Chapter:" + LandingPage.questionArray[email_index].getChapter());
        Log.d("qdebug", "Question:" + LandingPage.questionArray[email_index].getQuestion());
        Log.d("qdebug", "questionImage:" + LandingPage.questionArray[email_index].getQuestionImage());
        Log.d("qdebug", "hint:" + LandingPage.questionArray[email_index].getHint());
        Log.d("qdebug", "choice1:" + LandingPage.questionArray[email_index].getChoice1());
        Log.d("qdebug", "choice2:" + LandingPage.questionArray[email_index].getChoice2());
        Log.d("qdebug", "choice3:" + LandingPage.questionArray[email_index].getChoice3());
        Log.d("qdebug", "choice4:" + LandingPage.questionArray[email_index].getChoice4());
        Log.d("qdebug", "choice1image:" + LandingPage.questionArray[email_index].getChoice1image());
        Log.d("qdebug", "choice2image:" + LandingPage.questionArray[email_index].getChoice2image());
        Log.d("qdebug", "choice3image:" + LandingPage.questionArray[email_index].getChoice3image());
        Log.d("qdebug", "choice4image:" + LandingPage.questionArray[email_index].getChoice4image());
        Log.d("qdebug", "ans:" + LandingPage.questionArray[email_index].getAns());
        Log.d("qdebug", "-----------END------------------");

        // Progress as position over total, for example "3/20".
        textView_battery.setText(questionCount + "/" + qList.size());

        // These checks only disable; the arrow handlers re-enable a button when moving away from
        // an end.
        if (questionCount == 1) {
            prevButton.setEnabled(false);
            prevButton.setAlpha(.5f);
        }

        if (questionCount == qList.size()) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(.5f);
        }

        // All four go back to the default colour first, so a highlight from the previous question
        // never carries over.
        choiceButton[0].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[1].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[2].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[3].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Outside learn mode a stored pick (1 to 4) is shown again in green on the button at pick
        // - 1. Learn mode shows no earlier pick when a question is revisited.
        if (!buttonSource1.equals(GlobalVariables.BUTTON_SOURCE.LEARN)) {
            if (answerArray.get(questionCount - 1) != -99) {
                choiceButton[answerArray.get(questionCount - 1) - 1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
            }
        }

        // Reset to grey here; showMark turns it orange straight away if the question is flagged.
        quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));

        midButton1.setText("Mark");
        showMark(email_index);

        // The countdown restarts from the full allowance for each question shown. The navigation
        // handlers remove the pending runnable before calling this, so only one chain of callbacks
        // runs.
        startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 0);

        // A width of 0 with a weight lets the parent LinearLayout share out width by weight;
        // weight 0 collapses the image when there is none and weight 1 gives it space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        /* Displays the question image if present*/
        final ImageView questionImageView = findViewById(R.id.questionImageView);
        TextView questionTextView = findViewById(R.id.questionTextView);

        /* displays the question image if present */
        if (LandingPage.questionArray[email_index].getQuestionImage().equals("-999")) {
            params.weight = 0;
            questionImageView.setLayoutParams(params);
        } else {
            params.weight = 1;
            questionImageView.setLayoutParams(params);
            Context c = questionImageView.getContext();
            // The image field is a drawable resource name, lowercased before lookup; getIdentifier
            // returns 0 when no drawable has that name.
            int id = c.getResources().getIdentifier(LandingPage.questionArray[email_index].getQuestionImage().toLowerCase(), "drawable", c.getPackageName());
            questionImageView.setImageResource(id);
        }
        questionTextView.setText(LandingPage.questionArray[email_index].getQuestion());

        // Only choice1image decides the mode for all four choices, so either all four choices have
        // images or none do.
        if (LandingPage.questionArray[email_index].getChoice1image().equals("-999")) {
            // Text choices are stacked vertically, and any drawables left by an earlier image
            // question are cleared.
            change_choice_button_orientation(false);
            choiceButton[0].setText(LandingPage.questionArray[email_index].getChoice1());
            choiceButton[1].setText(LandingPage.questionArray[email_index].getChoice2());
            choiceButton[2].setText(LandingPage.questionArray[email_index].getChoice3());
            choiceButton[3].setText(LandingPage.questionArray[email_index].getChoice4());
            choiceButton[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            /* displays the choice images. the activity doesn't have the text in this case. So we need to change the choice button layout*/
            change_choice_button_orientation(true);

            Context c = choiceButton[0].getContext();
            int id = c.getResources().getIdentifier(LandingPage.questionArray[email_index].getChoice1image().toLowerCase(), "drawable", c.getPackageName());
            choiceButton[0].setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

            c = choiceButton[1].getContext();
            id = c.getResources().getIdentifier(LandingPage.questionArray[email_index].getChoice2image().toLowerCase(), "drawable", c.getPackageName());
            choiceButton[1].setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

            c = choiceButton[2].getContext();
            id = c.getResources().getIdentifier(LandingPage.questionArray[email_index].getChoice3image().toLowerCase(), "drawable", c.getPackageName());
            choiceButton[2].setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

            c = choiceButton[3].getContext();
            id = c.getResources().getIdentifier(LandingPage.questionArray[email_index].getChoice4image().toLowerCase(), "drawable", c.getPackageName());
            choiceButton[3].setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

            choiceButton[0].setText("1");
            choiceButton[1].setText("2");
            choiceButton[2].setText("3");
            choiceButton[3].setText("4");
        }

    }

    /**
     * Reads the question at currentQIndex and looks its ID up in the flagged list of that
     * question's chapter, setting the ticker colour and the label that onClickGoMidButton1
     * switches on.
     */
    void showMark(int email_index) {

        // QuesFlaggedArray holds one ID list per chapter, indexed by getChapterID.
        if (GlobalVariables.QuesFlaggedArray.get(getChapterID()).contains(LandingPage.questionArray[currentQIndex].getId())) {
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Orange_500));
            midButton1.setText("Unmark");
        } else {
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));
            midButton1.setText("Mark");
        }
    }

    /**
     * Returns the index of the question whose ID matches, or -1 when none does. Callers use the
     * result as an array index without a check, so every ID in qList must exist in the question
     * bank.
     */
    public static int convertIDtoIndex(Integer id, Question[] questionArray) {
        return getIndexById(id, questionArray);
    }

    /**
     * Linear scan over a list copy of the array, returning at the first question with that ID.
     */
    public static int getIndexById(int id, Question[] list) {
        ArrayList<Question> arrayList = new ArrayList<Question>(Arrays.asList(list));
        for (Question question : arrayList) {
            if (question.getId() == id) {
                return arrayList.indexOf(question);
            }
        }
        return -1;
    }

    /**
     * Rebuilds qList for the current mode; an unlisted mode leaves it empty.
     */
    void update_qList() {

        qList.clear();

        switch (buttonSource1) {
            case LEARN:
                generateLearnQList();
                break;

            case PRACTICE:
                generatePracticeQuizQList();
                break;

            case MOCK:
                generateMockQuizQList();
                break;

            case POP:
                generatePopQuizQList();
                break;

            default:
                break;
        }

        // -99 is the unanswered marker that fill_with_question tests before highlighting.
        for (int i = 0; i < qList.size(); i++) {
            answerArray.add(-99);
        }
    }

    /**
     * ALL_QUES puts the chapter's completed questions first, then the rest, and opens at the first
     * uncompleted one. With chapter list [5,7,9,11] and completed [9,5], qList becomes [5,9,7,11]
     * and questionCount becomes 3, opening at 7. If all four are completed, questionCount is 4,
     * the last question.
     */
    void generateLearnQList() {
        switch (chapter_subtype_ID) {
            case ALL_QUES:

                List<Integer> intersection = new ArrayList<>(intersection(GlobalVariables.QuesListArray1.get(chapterID), GlobalVariables.QuesCompleteArray.get(chapterID)));

                List<Integer> disjoint_elements = new ArrayList<>(disjoint(GlobalVariables.QuesListArray1.get(chapterID), GlobalVariables.QuesCompleteArray.get(chapterID)));

                qList.addAll(intersection);
                qList.addAll(disjoint_elements);

                // When every question is completed there is no next uncompleted position, so the
                // last one is used instead.
                if (intersection.size() == qList.size())
                    questionCount = qList.size();
                else
                    questionCount = intersection.size() + 1;

                System.out.println("qdebug: intersection Size: " + intersection.size());
                System.out.println("qdebug: disjoint_elements Size: " + disjoint_elements.size());
                System.out.println("qdebug: questionCount : " + questionCount);

                break;
            // The wrong and flagged lists are used as stored, and questionCount keeps whatever
            // value it already had.
            case QRONG_QUES:

                qList.addAll(GlobalVariables.QuesWrongArray.get(chapterID));

                break;
            case FLAGGED_QUES:

                qList.addAll(GlobalVariables.QuesFlaggedArray.get(chapterID));

                break;

            default:
                break;

        }

        Log.d("qdebug", "qList " + Arrays.toString(qList.toArray()));
        System.out.println("qdebug: qList Size: " + qList.size());

    }

    /**
     * The chapter's IDs are copied so the shared list is not reordered. A Random seeded with
     * quizID gives the same order for the same quiz number, and the first
     * ques_in_pracQuiz[chapterID] are taken. The chapter needs at least that many questions.
     */
    void generatePracticeQuizQList() {

        List<Integer> list = new ArrayList<>();

        list.addAll(GlobalVariables.QuesListArray1.get(chapterID));

        long seed = quizID;
        Collections.shuffle(list, new Random(seed));

        for (int i = 0; i < GlobalVariables.ques_in_pracQuiz[chapterID]; i++) {
            qList.add(list.get(i));
        }
        System.out.println("qdebug: qList After" + qList);
    }

    /**
     * Each chapter is shuffled with a fresh Random using the same seed, and its quota from
     * ques_in_MockQuiz is taken. The result is grouped by chapter in chapterArray order, and
     * QuesListArray1 needs an entry for every chapter index.
     */
    void generateMockQuizQList() {
        List<Integer> list = new ArrayList<>();
        long seed = quizID;
        // Creates a list of IDs with total questions extracted randomly from each category
        for (int i = 0; i < GlobalVariables.chapterArray.length; i++) {
            List<Integer> tempList = new ArrayList<Integer>();
            tempList.addAll(GlobalVariables.QuesListArray1.get(i));
            Collections.shuffle(tempList, new Random(seed));
            for (int j = 0; j < GlobalVariables.ques_in_MockQuiz[i]; j++) {
                list.add(tempList.get(j));
            }
        }

        System.out.println("qdebug: qList Length: " + list.size());
        qList.addAll(list);
        System.out.println("qdebug: qList in generateMockQuizQList " + qList);

    }

    /**
     * Pools every chapter's IDs, shuffles them once with the quiz-number seed and takes the first
     * Ques_in_Quiz[1], so questions are not grouped by chapter.
     */
    void generatePopQuizQList() {

        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < GlobalVariables.chapterArray.length; i++) {

            list.addAll(GlobalVariables.QuesListArray1.get(i));

        }

        long seed = quizID;
        Collections.shuffle(list, new Random(seed));

        for (int i = 0; i < GlobalVariables.Ques_in_Quiz[1]; i++) {
            qList.add(list.get(i));
        }
        System.out.println("qdebug: qList After" + qList);
    }

    /**
     * The icon glyphs are applied only when the icon font loaded. "1/100" is a placeholder until
     * fill_with_question writes the real count, and the titles show quizID + 1, so quiz 0 reads
     * "#1".
     */
    void add_ticker_layout() {

        TextView questionBattery = findViewById(R.id.questionBattery);

        Typeface iconFont = FontCache.get("fontawesome-webfont.ttf", this);

        if (iconFont != null) {
            questionBattery.setText(R.string.fa_battery);
            questionBattery.setTypeface(iconFont);
        }

        textView_battery = findViewById(R.id.questionBattery_text);
        textView_battery.setText("1/100");

        textView_ticker = findViewById(R.id.questionText_ticker);
        textView_ticker.setText("Practice Question ");

        textView_timer_count = findViewById(R.id.questionTimer_text);
        textView_timer_count.setText("0:00");

        TextView questionTimer = findViewById(R.id.questionTimer);

        if (iconFont != null) {
            questionTimer.setText(R.string.fa_clock_o);
            questionTimer.setTypeface(iconFont);
        }

        switch (buttonSource1) {
            case LEARN:
                textView_ticker.setText("Practice Question ");
                break;

            case PRACTICE:
                textView_ticker.setText("Practice Test #" + (quizID + 1));
                break;

            case MOCK:
                textView_ticker.setText("Mock Quiz #" + (quizID + 1));
                break;

            case POP:
                textView_ticker.setText("Pop Quiz #" + (quizID + 1));
                break;

            default:
                break;
        }


    }

    /**
     * Everything here depends on the icon font loading; without it the buttons keep their layout
     * text. Learn mode makes midButton2 a Hint button with weight 0 and no margins. The quiz modes
     * make it Submit and blank and disable the bug button.
     */
    void mid_button_layout() {

        Typeface iconFont = FontCache.get("fontawesome-webfont.ttf", this);

        if (iconFont != null) {

            prevButton.setText(R.string.fa_angle_left);
            prevButton.setTypeface(iconFont);

            nextButton.setText(R.string.fa_angle_right);
            nextButton.setTypeface(iconFont);

            switch (buttonSource1) {

                case LEARN:

                    midButton1.setText("Mark");
                    midButton2.setText("Hint");

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) midButton2.getLayoutParams();
                    layoutParams.weight = 0;
                    layoutParams.setMargins(0, 0, 0, 0);
                    midButton2.setLayoutParams(layoutParams);
                    break;

                case PRACTICE:

                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;


                case MOCK:

                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;

                case POP:

                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;

                default:
                    break;

            }
        }
    }


    /**
     * true puts the choices in horizontal rows for image choices; false stacks them vertically for
     * text.
     */
    void change_choice_button_orientation(boolean boolIntention) {

        LinearLayout answerView1 = findViewById(R.id.answerView1);
        LinearLayout answerView2 = findViewById(R.id.answerView2);

        if (boolIntention) {
            answerView1.setOrientation(LinearLayout.HORIZONTAL);
            answerView2.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            answerView1.setOrientation(LinearLayout.VERTICAL);
            answerView2.setOrientation(LinearLayout.VERTICAL);
        }
    }


    /**
     * Stops the countdown and stores the picked choice as 1 to 4 from the clicked view's id. Learn
     * mode grades at once and updates the shared wrong and completed lists. The quiz modes only
     * highlight the pick, with grading left to AnswerPage.
     */
    public void onClickChoiceButton(View v) {
        timerHandler.removeCallbacks(timerRunnable);

        choiceButton[0].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[1].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[2].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[3].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        int vID = v.getId();

        if (vID == R.id.choice1)
            answerArray.set(questionCount - 1, 1);
        else if (vID == R.id.choice2)
            answerArray.set(questionCount - 1, 2);
        else if (vID == R.id.choice3)
            answerArray.set(questionCount - 1, 3);
        else if (vID == R.id.choice4)
            answerArray.set(questionCount - 1, 4);


        Log.d("qdebug", "correct ans:" + LandingPage.questionArray[currentQIndex].getAns() + ", Ans selected:" + String.valueOf(answerArray.get(questionCount - 1)));

        if (buttonSource1.equals(GlobalVariables.BUTTON_SOURCE.LEARN)) {

            // getAns is compared with the 1-based pick; a correct answer removes the question from
            // the chapter's wrong list and a wrong one adds it.
            if ((LandingPage.questionArray[currentQIndex].getAns() == (answerArray.get(questionCount - 1)))) {
                updateArrayList(this, GlobalVariables.QuesWrongArray, "QUESWRONGARRAY", "remove");
            } else {
                updateArrayList(this, GlobalVariables.QuesWrongArray, "QUESWRONGARRAY", "add");
            }
            // The pick is painted red before the correct answer is painted green, so a correct
            // pick ends up green because the second call wins.
            choiceButton[answerArray.get(questionCount - 1) - 1].setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));
            choiceButton[LandingPage.questionArray[currentQIndex].getAns() - 1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
            // Every answered learn question is added to the completed list, which
            // generateLearnQList uses to order ALL_QUES; duplicates are removed in
            // updateArrayList.
            updateArrayList(this, GlobalVariables.QuesCompleteArray, "QUESCOMPLETEARRAY", "add");

        } else {
            choiceButton[answerArray.get(questionCount - 1) - 1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("ActivityTutorial", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ActivityTutorial", "onResume");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("ActivityTutorial", "onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ActivityTutorial", "onDestroy");

    }

    /**
     * Stops the countdown chain while the activity is not in front; the next onStart restarts it
     * from the full allowance through fill_with_question.
     */
    @Override
    public void onPause() {
        super.onPause();
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Switches on the button's current label: "Mark" adds the question's ID to its chapter's
     * flagged list and removes duplicates, anything else removes it. The whole flagged structure
     * is then saved.
     */
    public void onClickGoMidButton1(View v) {

        if (((Button) v).getText().toString().equals("Mark")) {
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Orange_500));
            midButton1.setText("Unmark");

            Log.d("qdebug", "Adding " + LandingPage.questionArray[currentQIndex].getId() + " to index " + getChapterID() + " Array: " + String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
            GlobalVariables.QuesFlaggedArray.get(getChapterID()).add(LandingPage.questionArray[currentQIndex].getId());
            Log.d("qdebug", "Array After: " + String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
            List<Integer> uniqueList = makeUnique(GlobalVariables.QuesFlaggedArray.get(getChapterID()));
            for (int i = 0; i < uniqueList.size(); i++)
                GlobalVariables.QuesFlaggedArray.get(getChapterID()).set(i, uniqueList.get(i));

        } else {
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));
            midButton1.setText("Mark");
            // Boxing into an Integer makes List.remove remove by value; remove(int) would treat
            // the ID as a position.
            GlobalVariables.QuesFlaggedArray.get(getChapterID()).remove(new Integer(LandingPage.questionArray[currentQIndex].getId()));
        }
        Log.d("qdebug", "Array After Unique: " + String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
        LandingPage.saveArrayList(this, GlobalVariables.QuesFlaggedArray, "QUESFLAGGEDARRAY");
    }

    /**
     * On "Submit", asks for confirmation and then opens AnswerPage with the mode, chapter, quiz
     * number, IDs and picks. On any other label (Hint in learn mode) it shows the current
     * question's hint in a popup.
     */
    public void onClickGoMidButton2(View v) {
        if (((Button) v).getText().toString().equals("Submit")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle("Practice");
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            Log.d("qdebug", "Yes Button clicked !!");

                            Intent intent = new Intent(QuestionActivity.this, AnswerPage.class);

                            intent.putExtra("SOURCE_ID", buttonSource1);
                            intent.putExtra("CHAPTER_ID", chapterID);
                            intent.putExtra("QUIZ_ID", quizID);

                            // Copies into ArrayLists so they travel as Serializable extras; entry
                            // i of each refers to the same question position.
                            intent.putExtra("QUESLIST_ID", new ArrayList<>(qList));
                            intent.putExtra("ANSWERLIST_ID", new ArrayList<>(answerArray));

                            startActivity(intent);
                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel(); //No button clicked
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
            // getButton returns the dialog buttons only once the dialog has been created, so the
            // colours are set after show().
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));


        } else {

            Log.d("Qdebug", "in popup help");
                /* Create a popup window  */
            initiatePopupWindow();

        }
    }

    /**
     * Clears the given list and refills it with its distinct values, returning that same list.
     * Because it goes through a HashSet, the original order is not kept.
     */
    public static List<Integer> makeUnique(List<Integer> list) {
        Set<Integer> set = new HashSet<>();
        set.addAll(list);
        //convert set to list
        list.clear();
        list.addAll(set);

        Log.d("qdebug", "Array After11: " + list);
        return list;

    }

    /**
     * Acts on the question at currentQIndex and its chapter. "add" appends its ID and "remove"
     * removes it by value; any other action only removes duplicates. The chosen GlobalVariables
     * field is then replaced with a new outer list and saved under KEY, and an unknown KEY logs an
     * error and saves nothing.
     */
    public static void updateArrayList(Context context, List<List<Integer>> arrayList, String KEY, String action) {

        Log.d("qdebug", "++++updating Array List +++");

        if (action.equals("add")) {
            Log.d("qdebug", "Adding " + LandingPage.questionArray[currentQIndex].getId() + " to index " + getChapterID() + " Array: " + String.valueOf(arrayList.get(getChapterID())));
            arrayList.get(getChapterID()).add(LandingPage.questionArray[currentQIndex].getId());
        } else if (action.equals("remove")) {
            Log.d("qdebug", "removing " + LandingPage.questionArray[currentQIndex].getId() + " to index " + getChapterID() + " Array: " + String.valueOf(arrayList.get(getChapterID())));
            arrayList.get(getChapterID()).remove(new Integer(LandingPage.questionArray[currentQIndex].getId()));
        }

        Log.d("qdebug", "Array After: " + String.valueOf(arrayList.get(getChapterID())));
        List<Integer> uniqueList = makeUnique(arrayList.get(getChapterID()));
        for (int i = 0; i < uniqueList.size(); i++)
            arrayList.get(getChapterID()).set(i, uniqueList.get(i));
        if (KEY.equals("QUESFLAGGEDARRAY")) {
            // new ArrayList copies only the outer list; the per-chapter inner lists are still the
            // same objects.
            GlobalVariables.QuesFlaggedArray = new ArrayList<>(arrayList);
            LandingPage.saveArrayList(context, arrayList, "QUESFLAGGEDARRAY");
        } else if (KEY.equals("QUESCOMPLETEARRAY")) {
            GlobalVariables.QuesCompleteArray = new ArrayList<>(arrayList);
            LandingPage.saveArrayList(context, arrayList, "QUESCOMPLETEARRAY");
        } else if (KEY.equals("QUESWRONGARRAY")) {
            GlobalVariables.QuesWrongArray = new ArrayList<>(arrayList);
            LandingPage.saveArrayList(context, arrayList, "QUESWRONGARRAY");
        } else {
            Log.e("QDEBUG", "ERROR !!!! One of the keys case is missing");
        }


    }

    /**
     * Stops the countdown, moves one position forward and shows that question. There is no bounds
     * check here; the next button is disabled at the last position instead.
     */
    public void onClickGoNext(View v) {
        timerHandler.removeCallbacks(timerRunnable);

        prevButton.setEnabled(true);
        prevButton.setAlpha(1f);
        questionCount++;

        // Loads an interstitial at positions 16, 32, 48 and so on, and shows it as soon as it has
        // loaded.
        if (questionCount % 16 == 0) {
            Log.d("qdebug", "questionCount is now multiple of 20" + questionCount);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });
        }
        Log.d("qdebug", questionCount + ":" + qList.size());

        // At the last position the next button is disabled, and in practice mode Submit is
        // enlarged and coloured orange.
        if (questionCount == qList.size()) {
            nextButton.setEnabled(false);
            nextButton.setAlpha(.5f);
            if (buttonSource1.equals(GlobalVariables.BUTTON_SOURCE.PRACTICE)) {
                midButton2.setTextColor(ContextCompat.getColor(this, R.color.Orange_300));
                midButton2.setTextSize(28);
                Log.d("qdebug", "inside 2");
            }
        }

        currentQIndex = convertIDtoIndex(qList.get(questionCount - 1), LandingPage.questionArray);
        Log.d("qdebug", String.valueOf(qList.get(questionCount - 1)) + "-->" + currentQIndex);
        fill_with_question(currentQIndex);
    }

    /**
     * Index of the current question's chapter name in chapterArray, found with equals, or -1 if
     * the name is not there; this selects the per-chapter list in the shared structures.
     */
    public static int getChapterID() {
        return new ArrayList<>(Arrays.asList(GlobalVariables.chapterArray)).indexOf(LandingPage.questionArray[currentQIndex].getChapter());
    }

    /**
     * show is called only when loading has finished.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Re-enables next, steps back only when above the first position, and disables prev once
     * position 1 is reached.
     */
    public void onClickGoPrev(View v) {
        timerHandler.removeCallbacks(timerRunnable);

        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);

        if (questionCount > 1) {
            questionCount--;
            currentQIndex = convertIDtoIndex(qList.get(questionCount - 1), LandingPage.questionArray);
            Log.d("qdebug", String.valueOf(qList.get(questionCount - 1)) + "-->" + currentQIndex);
            fill_with_question(currentQIndex);
        }

        if (questionCount == 1) {
            prevButton.setEnabled(false);
            prevButton.setAlpha(.5f);
        }
    }

    /**
     * Set-based, so duplicates are dropped and the result order is not that of either input.
     */
    public <T> List<T> union(List<T> list1, List<T> list2) {
        Set<T> set = new HashSet<T>();

        set.addAll(list1);
        set.addAll(list2);

        return new ArrayList<T>(set);
    }

    /**
     * Keeps list1's order and duplicates, holding only elements list2 contains; each contains call
     * scans list2.
     */
    public <T> List<T> intersection(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            if (list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }

    /**
     * A copy of list1 with every element that occurs in list2 removed, keeping list1's order.
     */
    public <T> List<T> disjoint(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>(list1);
        list.removeAll(list2);

        return list;
    }

    public class DataWrapper extends ArrayList<Parcelable> implements Serializable {
        private ArrayList<Integer> parliaments;

        public DataWrapper(ArrayList<Integer> parliaments) {
            this.parliaments = parliaments;
        }

        public ArrayList<Integer> getParliaments() {
            return parliaments;
        }
    }

    private class QuesView {
        private GlobalVariables.BUTTON_SOURCE source;
        private int chapter_id, quiz_id;
    }

    Button btnClosePopup;
    private View.OnClickListener cancel_button_click_listener;

    /**
     * The close listener is built once here; it dismisses pw, which initiatePopupWindow assigns
     * before the button can be clicked.
     */
    public QuestionActivity() {
        /* OnClick listener for popup close button */
        cancel_button_click_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
            }

        };

    }

    /**
     * Inflates the popup layout, sizes it to 80% of the visible frame's width and 70% of its
     * height (1080 by 1920 gives 864 by 1344), centres it and shows the current question's hint.
     * Any exception is printed and not rethrown.
     */
    private void initiatePopupWindow() {
        try {
            // We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) QuestionActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.activity_popup,
                    findViewById(R.id.popup_element));
            // size the popup relative to the visible display frame

            final Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            int width=(int)(rect.width()*0.8F);
            int height=(int)(rect.height()*0.7f);

            // The last argument makes the popup focusable, so it takes input while open.
            pw = new PopupWindow(layout, width, height, true);
            // display the popup in the center
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            AnswerPage.dimBehind(pw);
            TextView textView = pw.getContentView()
                    .findViewById(R.id.popup_txtView);
            textView.setText(LandingPage.questionArray[currentQIndex].getHint());

            // The close button is found in the inflated layout itself, not in the activity's
            // views.
            btnClosePopup = layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
