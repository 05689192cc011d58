/*
 * Shows the results of a finished quiz. Each asked question is rebuilt from the shared question
 * array, paired with the answer the user gave, and listed in a single-column RecyclerView.
 * Question IDs and chosen answers arrive as two parallel lists in the launching intent, and rows
 * are added in that same order, so a tapped row position indexes both lists directly.
 * prepareAlbums must run before the score text, stars and stored result are set, because it fills
 * the counters they read. Tapping a row opens a dimmed popup that redraws that question with the
 * chosen option in red and the correct one in green.
 */
package uk.co.torsavio.bcdriverknowledgetest.answer_page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.ItemClickSupport;
import uk.co.torsavio.bcdriverknowledgetest.LandingPage;
import uk.co.torsavio.bcdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;

import static uk.co.torsavio.bcdriverknowledgetest.LandingPage.questionArray;

/**
 * All state is filled once in onCreate. The right, wrong and unattempted counters start at zero
 * and only prepareAlbums increments them, so running it twice would double them.
 */
public class AnswerPage extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;

    private int questionCount=1;
    private int currentQIndex=-1;

    Typeface tf;
    /**
     * wrong_ques counts every answer that differs from the key, unattempted ones included, so
     * unattempted_ques is always a part of wrong_ques.
     */
    int results=0, total_ques=0, unattempted_ques=0, right_ques=0, wrong_ques=0;

    private Toolbar toolbar;
    private List<Answers> albumList;
    private AnswerAdapter adapter;
    private RecyclerView recyclerView;
    private Button homeButton;
    TextView temp1, temp2,star0,star1,star2;
    /**
     * Selects which global results row the score is written into at the end of onCreate.
     */
    private GlobalVariables.BUTTON_SOURCE buttonSource;
    private int quizID;
    private int chapterID;
    /**
     * Holds question IDs, not positions in questionArray; each one goes through convertIDtoIndex
     * before any lookup.
     */
    private List<Integer> qList_av;
    /**
     * Holds the chosen option for each question: 1 to 4, or -99 when the question was left
     * unanswered. It has the same order and length as qList_av.
     */
    private List<Integer> answerList_av;
    /**
     * Holds the most recently opened popup; the close listener and the orientation helper both act
     * on this window.
     */
    private PopupWindow pw;
    Button btnClosePopup;
    TextView text_hint_popup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer);
        Log.d("sam", "AnswerPage activity starting...");

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // The listener shows the interstitial as soon as loading finishes, so the ad appears over
        // the results without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        //Font awesome

        tf = FontCache.get("fontawesome-webfont.ttf", this);
        // getInt returns 0 for a missing quiz or chapter ID, so those two default to the first
        // entry.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            buttonSource= (GlobalVariables.BUTTON_SOURCE) extras.getSerializable("SOURCE_ID");
            quizID=extras.getInt("QUIZ_ID");
            chapterID = extras.getInt("CHAPTER_ID");
            // Both lists are cast to ArrayList because getSerializableExtra returns a
            // Serializable. The sender has to store ArrayList<Integer> under these keys.
            qList_av= (ArrayList<Integer>) getIntent().getSerializableExtra("QUESLIST_ID");
            answerList_av = (ArrayList<Integer>) getIntent().getSerializableExtra("ANSWERLIST_ID");
            Log.d("sam", "list size is " + qList_av.size() + ",  buttonSrc:" + buttonSource);
            Log.d("sam", "list " + Arrays.toString(qList_av.toArray()));
            Log.d("sam", "list " + Arrays.toString(answerList_av.toArray()));
        }
        homeButton=findViewById(R.id.answer_home_button);
        temp1=findViewById(R.id.answerPage_subText0);
        temp2=findViewById(R.id.answerPage_subText1);
        star0=findViewById(R.id.answerPage_star0);
        star1=findViewById(R.id.answerPage_star1);
        star2=findViewById(R.id.answerPage_star2);
        // The home label is a glyph from the icon font, so the button only renders it correctly
        // once the font-awesome typeface is set.
        homeButton.setText(R.string.fa_home);
        homeButton.setTypeface(tf);
        recyclerView = findViewById(R.id.recycler_view_answer);
        albumList = new ArrayList<>();
        adapter = new AnswerAdapter(this, albumList);
        // A grid with one span lays the rows out as a plain vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(mLayoutManager);
        // The 5dp spacing is turned into pixels for the current screen density, with edges
        // included, so every row gets a margin on all sides.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(5), true)); // 1 --> spanCount
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Must come before the score text below, since it sets total_ques and the counters that
        // the percentage divides.
        prepareAlbums();
        // The score is an integer percentage and truncates: 7 right of 10 gives 70, and 2 right of
        // 3 gives 200/3 = 66. quizID is zero-based, so it is shown plus one.
        temp1.setText(String.format("Quiz number %1$d , Score %2$d", quizID+1,right_ques*100/total_ques));
        // Incorrect leaves out the unanswered questions. With 10 questions, 7 right and 3 wrong,
        // one of them unanswered, this shows Correct 7, Incorrect 2, Unattempted 1.
        temp2.setText( String.format("Correct %1$d , Incorrect %2$d, Unattempted %3$d",right_ques
                        ,wrong_ques-unattempted_ques, unattempted_ques));
        // Example: 66 is not below 66, so the stars become two full and one half.
        set_star(right_ques*100/total_ques);

        //find the button source, and store these values in the global PRACTICETESTARRAY or QUIZTESTARRAY

        switch (buttonSource) {
            case PRACTICE:
                // Practice scores are indexed by chapter, then quiz. set overwrites any earlier
                // score for that quiz, and the whole array is saved again.
                GlobalVariables.practiceTestArray.get(chapterID).set(quizID,right_ques * 100 / total_ques);
                LandingPage.saveArrayList(this, GlobalVariables.practiceTestArray, "PRACTICETESTARRAY");
                break;
            case MOCK:
                // Mock and pop quizzes share QuizTestArray, row 0 for mock and row 1 for pop, and
                // both save it under the same key.
                GlobalVariables.QuizTestArray.get(0).set(quizID, right_ques*100/total_ques);
                LandingPage.saveArrayList(this, GlobalVariables.QuizTestArray, "QUIZTESTARRAY");
                break;
            case POP:
                GlobalVariables.QuizTestArray.get(1).set(quizID, right_ques*100/total_ques);
                LandingPage.saveArrayList(this, GlobalVariables.QuizTestArray, "QUIZTESTARRAY");
                break;
            default:
                break;
        }

        // The click position equals the index into qList_av and answerList_av, because albumList
        // was built in that order.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Log.d("Sam ","in test view Clicked and Position is "+position + "qList"+ qList_av.get(position));
                initiatePopupWindow(position);
            }
        });
    }


    /**
     * Shows the ad only when loading has completed; otherwise nothing happens.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void onClickGoHome(View v){
        Log.d("sam", "on click go home");
        Intent intent = new Intent(this, LandingPage.class);
        // CLEAR_TOP finishes every activity above an existing LandingPage in the task, so going
        // home does not stack a second landing screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Maps a percentage to three icon-font stars: below 10 gives none, below 25 half, below 33
     * one, below 45 one and a half, below 66 two, below 90 two and a half, and otherwise three.
     * Only empty outline stars are tinted grey.
     */
    void set_star(int percent){
        if(percent<10){
            star0.setText(R.string.fa_star_o);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star0.setTextColor(ContextCompat.getColor(AnswerPage.this,R.color.Grey_200));
            star1.setTextColor(ContextCompat.getColor(AnswerPage.this,R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(AnswerPage.this,R.color.Grey_200));
        }
        else if (percent<25) {
            star0.setText(R.string.fa_star_half_empty);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star1.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
        }
        else if (percent<33) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star1.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
        }
        else if (percent<45) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star_half_empty);
            star2.setText(R.string.fa_star_o);
            star2.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
        }
        else if (percent<66) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star_o);
            star2.setTextColor(ContextCompat.getColor(AnswerPage.this, R.color.Grey_200));
        }
        else if (percent<90) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star_half_empty);
        }
        else{
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star);
        }
        // The star strings are icon-font glyphs, so they only show as stars once this typeface is
        // applied.
        star0.setTypeface(tf);
        star1.setTypeface(tf);
        star2.setTypeface(tf);
    }

    /**
     * Builds one Answers row per asked question, scores it against the answer key, and updates the
     * counters that onCreate turns into the score.
     */
    private void prepareAlbums() {
        // Only covers[0] is passed to the rows.
        int[] covers = new int[]{
                R.drawable.album1,
                R.drawable.album2,
                R.drawable.album3,
                R.drawable.album4,
                R.drawable.album5,
                R.drawable.album6,
                R.drawable.album7,
                R.drawable.album8,
                R.drawable.album9,
                R.drawable.album10,
                R.drawable.album11,
                R.drawable.album11,
                R.drawable.album11,
                R.drawable.album11};

        // The question count becomes the denominator of every score percentage.
        total_ques=qList_av.size();
        for (int i=0; i<qList_av.size(); i++) {

            // These are reset for each question. selected, selectedImage and isCorrect stay empty
            // when the answer is right; only wrong answers fill them.
            String selected="";
            String answer="";
            String selectedImage="";
            String answerImage="";
            String ans_hint="";
            String isCorrect="";
            Log.d("sam", "qList ID "+ String.valueOf(qList_av.get(i)));

            // Maps the stored question ID to its slot in the shared questionArray loaded by
            // LandingPage.
            currentQIndex = QuestionActivity.convertIDtoIndex(qList_av.get(i), questionArray);
            Log.d("sam", "currentQIndex  " + currentQIndex);
            // The key is option 1 to 4. Any other value leaves answer and answerImage empty.
            switch (questionArray[currentQIndex].getAns()) {
                case 1:
                    answer = questionArray[currentQIndex].getChoice1();
                    answerImage = questionArray[currentQIndex].getChoice1image();
                    break;
                case 2:
                    answer = questionArray[currentQIndex].getChoice2();
                    answerImage = questionArray[currentQIndex].getChoice2image();
                    break;
                case 3:
                    answer = questionArray[currentQIndex].getChoice3();
                    answerImage = questionArray[currentQIndex].getChoice3image();
                    break;
                case 4:
                    answer = questionArray[currentQIndex].getChoice4();
                    answerImage = questionArray[currentQIndex].getChoice4image();
                    break;
            }
            Log.d("sam", "correct ans:" + questionArray[currentQIndex].getAns() + " Selected and: " + answerList_av.get(i));
            if (answerList_av.get(i) == questionArray[currentQIndex].getAns()) {
                right_ques++;
                Log.d("sam", "correct ans:" + right_ques);
            }
            else{
                wrong_ques++;
                // Records the text and image of the option the user actually picked, for showing
                // beside the correct one.
                switch (answerList_av.get(i)) {
                    case 1:
                        selected = questionArray[currentQIndex].getChoice1();
                        selectedImage = questionArray[currentQIndex].getChoice1image();
                        break;
                    case 2:
                        selected = questionArray[currentQIndex].getChoice2();
                        selectedImage = questionArray[currentQIndex].getChoice2image();
                        break;
                    case 3:
                        selected = questionArray[currentQIndex].getChoice3();
                        selectedImage = questionArray[currentQIndex].getChoice3image();
                        break;
                    case 4:
                        selected = questionArray[currentQIndex].getChoice4();
                        selectedImage = questionArray[currentQIndex].getChoice4image();
                        break;
                    // -99 marks an unanswered question. It counts as both wrong and unattempted,
                    // and its image is set to -999, the same value the popup checks for an absent
                    // image.
                    case -99:
                        unattempted_ques++;
                        selected="Not Attempted";
                        selectedImage="-999";
                        break;

                }
                Log.d("sam", "correct ans:" + right_ques+ " Wrong :"+ wrong_ques+" Unattempted:"+unattempted_ques);
                isCorrect="wrong";
            }
            // The row takes the question text and image, the correct answer, the chosen answer and
            // the wrong marker, in that order.
            Answers a = new Answers(questionArray[currentQIndex].getQuestion(),questionArray[currentQIndex].getQuestionImage(), answer,
                    selected,answerImage,selectedImage, ans_hint, isCorrect,covers[0]);
            albumList.add(a);
        }

        // One refresh after all rows are added, rather than one per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the tapped question inside a centred popup and marks the chosen and correct
     * options.
     */
    private void initiatePopupWindow(int pos) {try {
        // A local index, separate from the field that prepareAlbums leaves at the last question.
        int currentQIndex = QuestionActivity.convertIDtoIndex(qList_av.get(pos), questionArray);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_popup_answer, findViewById(R.id.popup_element_answer));

        /* get the display metrics of the device */
        final Rect displayRect = new Rect();
        final Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);

        /* calculate width and height */
        final int width = (int) (displayRect.width() * 0.80f);
        // The size comes from the visible display frame: on a frame 1080 by 1920 pixels, the popup
        // is 864 by 1344.
        final int height = (int) (displayRect.height() * 0.70f);

        /* instantiate the popup window */
        pw = new PopupWindow(
                layout,
                width,
                height,
                true);
        // Focusable is true, so the popup takes touches and the back key while it is open.
        pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // Dimming has to follow showAtLocation, because only then does the popup's root view carry
        // window layout params to change.
        dimBehind(pw);

        TextView q_heading = pw.getContentView().findViewById(R.id.popup_heading);
        q_heading.setText(String.format("Question no. %1$d",pos+1));
        Typeface tf = FontCache.get("fontawesome-webfont.ttf",this);
        // The header button shows a green check when the chosen option matches the key, and a red
        // cross otherwise, including for unanswered questions.
        if(answerList_av.get(pos) == questionArray[currentQIndex].getAns()){
            Button tempB_1 = pw.getContentView().findViewById(R.id.popup_question_home_button);
            tempB_1.setText(R.string.fa_check);
            tempB_1.setTextColor(ContextCompat.getColor(this, R.color.Green_700));
        }
        else {
            Button tempB_1 = pw.getContentView().findViewById(R.id.popup_question_home_button);
            tempB_1.setText(R.string.fa_times);
            tempB_1.setTextColor(ContextCompat.getColor(this, R.color.Red_700));

        }
        Button tempB_1 = pw.getContentView().findViewById(R.id.popup_question_home_button);
        // The check and cross glyphs only render with the icon font.
        tempB_1.setTypeface(tf);
        TextView temp = pw.getContentView().findViewById(R.id.popup_questionTextView);
        temp.setText(questionArray[currentQIndex].getQuestion());

        LinearLayout.LayoutParams params;
        // A width of 0 lets the weight set the image's share of the row. Weight 0 collapses the
        // image when there is no question image.
        params=new LinearLayout.LayoutParams(0, (LinearLayout.LayoutParams.MATCH_PARENT));
        if (questionArray[currentQIndex].getQuestionImage().equals("-999")) {
            params.weight = 0;
            ImageView temp1 = pw.getContentView().findViewById(R.id.popup_questionImageView);
            temp1.setLayoutParams(params);
        }
        else {
            params.weight = 1;
            ImageView temp1 = pw.getContentView().findViewById(R.id.popup_questionImageView);
            temp1.setLayoutParams(params);
            temp1 = pw.getContentView().findViewById(R.id.popup_questionImageView);
            Context c = temp1.getContext();
            // The image name is lowercased before lookup because Android drawable resource names
            // are lowercase.
            String mDrawableName = questionArray[currentQIndex].getQuestionImage().toLowerCase();
            int resId = c.getResources().getIdentifier(mDrawableName, "drawable", c.getPackageName());
            temp1.setImageResource(resId);
        }
        temp = pw.getContentView().findViewById(R.id.popup_questionTextView);
        temp.setText(questionArray[currentQIndex].getQuestion());

        // Only the first option's image decides the mode; all four options are then drawn as text,
        // or all four as images.
        if (questionArray[currentQIndex].getChoice1image().equals("-999")) {
            change_choice_button_orientation_popup(false);
            Button temp2 = pw.getContentView().findViewById(R.id.popup_choice1);
            temp2.setText(questionArray[currentQIndex].getChoice1());
            temp2 = pw.getContentView().findViewById(R.id.popup_choice2);
            temp2.setText(questionArray[currentQIndex].getChoice2());
            temp2 = pw.getContentView().findViewById(R.id.popup_choice3);
            temp2.setText(questionArray[currentQIndex].getChoice3());
            temp2 = pw.getContentView().findViewById(R.id.popup_choice4);
            temp2.setText(questionArray[currentQIndex].getChoice4());

            temp2 = pw.getContentView().findViewById(R.id.popup_choice1);
            // Clears any icons left from an earlier popup of the image kind.
            temp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            temp2 = pw.getContentView().findViewById(R.id.popup_choice2);
            temp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            temp2 = pw.getContentView().findViewById(R.id.popup_choice3);
            temp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            temp2 = pw.getContentView().findViewById(R.id.popup_choice4);
            temp2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            // In image mode the rows are horizontal, each option shows its picture on the left,
            // and the labels become the numbers 1 to 4.
            change_choice_button_orientation_popup(true);
            Button temp2 = pw.getContentView().findViewById(R.id.popup_choice1);
            Context c = temp2.getContext();
            String mDrawableName = questionArray[currentQIndex].getChoice1image().toLowerCase();
            int resId = c.getResources().getIdentifier(mDrawableName, "drawable", c.getPackageName());
            temp2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            temp2 = pw.getContentView().findViewById(R.id.popup_choice2);
            c = temp2.getContext();
            mDrawableName = questionArray[currentQIndex].getChoice2image().toLowerCase();
            resId = c.getResources().getIdentifier(mDrawableName, "drawable", c.getPackageName());
            temp2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            temp2 = pw.getContentView().findViewById(R.id.popup_choice3);
            c = temp2.getContext();
            mDrawableName = questionArray[currentQIndex].getChoice3image().toLowerCase();
            resId = c.getResources().getIdentifier(mDrawableName, "drawable", c.getPackageName());
            temp2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            temp2 = pw.getContentView().findViewById(R.id.popup_choice4);
            c = temp2.getContext();
            mDrawableName = questionArray[currentQIndex].getChoice4image().toLowerCase();
            resId = c.getResources().getIdentifier(mDrawableName, "drawable", c.getPackageName());
            temp2.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            temp2 = pw.getContentView().findViewById(R.id.popup_choice1);
            temp2.setText("1");
            temp2 = pw.getContentView().findViewById(R.id.popup_choice2);
            temp2.setText("2");
            temp2 = pw.getContentView().findViewById(R.id.popup_choice3);
            temp2.setText("3");
            temp2 = pw.getContentView().findViewById(R.id.popup_choice4);
            temp2.setText("4");
        }
        //Highlight correct answer in green, wrong answer in red
        Log.d("sam answer ", String.valueOf(answerList_av.get(pos)));
        // The chosen option is painted red first, then the correct one green. When they are the
        // same option, the green overwrites the red. An unanswered -99 matches no case, so only
        // green appears.
        switch (answerList_av.get(pos)) {
            case 1:
                Button temp3= pw.getContentView().findViewById(R.id.popup_choice1);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Red_700));
                break;
            case 2:
                temp3= pw.getContentView().findViewById(R.id.popup_choice2);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Red_700));
                break;
            case 3:
                temp3= pw.getContentView().findViewById(R.id.popup_choice3);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Red_700));
                break;
            case 4:
                temp3= pw.getContentView().findViewById(R.id.popup_choice4);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Red_700));
                break;
        }
        switch (questionArray[currentQIndex].getAns()) {
            case 1:
                Button temp3= pw.getContentView().findViewById(R.id.popup_choice1);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Green_700));
                break;
            case 2:
                temp3= pw.getContentView().findViewById(R.id.popup_choice2);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Green_700));
                break;
            case 3:
                temp3= pw.getContentView().findViewById(R.id.popup_choice3);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Green_700));
                break;
            case 4:
                temp3= pw.getContentView().findViewById(R.id.popup_choice4);
                temp3.setBackgroundColor(ContextCompat.getColor(AnswerPage.this,R.color.Green_700));
                break;
        }
        // The close button is looked up in this popup's own layout, so each new popup gets its own
        // listener.
        btnClosePopup = layout.findViewById(R.id.btn_close_popup);
        btnClosePopup.setOnClickListener(cancel_button_click_listener);
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * Lays out the two option rows horizontally for image options and vertically for text options.
     * pw must already hold the shown popup.
     */
    void change_choice_button_orientation_popup(boolean imageOrientation){
        if(imageOrientation) {
            LinearLayout layout1= pw.getContentView().findViewById(R.id.popup_answerView1);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
            layout1= pw.getContentView().findViewById(R.id.popup_answerView2);
            layout1.setOrientation(LinearLayout.HORIZONTAL);
        }
        else{
            LinearLayout layout1= pw.getContentView().findViewById(R.id.popup_answerView1);
            layout1.setOrientation(LinearLayout.VERTICAL);
            layout1= pw.getContentView().findViewById(R.id.popup_answerView2);
            layout1.setOrientation(LinearLayout.VERTICAL);
        }
    }

    // the grey out feature when the popup opens up
    public static void dimBehind(PopupWindow popupWindow) {
        // The root of the content is the popup's own window view, so changing its layout params
        // affects only the popup window.
        View container = popupWindow.getContentView().getRootView();
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND darkens everything under the popup window. dimAmount runs from 0,
        // meaning no dimming, to 1, meaning fully black.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.7f;
        // The new params take effect only once they are pushed back through the WindowManager.
        wm.updateViewLayout(container, p);
    }

    /**
     * Shared by every popup, and it dismisses whichever window pw currently holds.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();
        }
    };

    /**
     * Converts density-independent pixels to whole pixels: 5dp at density 2.0 gives 10px, and at
     * 1.5 gives 7.5, rounded to 8.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is the number of columns, spacing is the gap in pixels, and includeEdge
         * decides whether the outer edges get the gap too.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This is the adapter position, so the column stays correct even while items animate.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, every gap stays equal. For spacing 10 and two columns, column 0 gets
                // left 10 and right 5, and column 1 gets left 5 and right 10. With one column,
                // each side gets the full spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; every later row is spaced by the bottom gap
                // of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get nothing. For spacing 10 and two columns,
                // column 0 gets right 5 and column 1 gets left 5. Rows after the first get a top
                // gap instead.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
