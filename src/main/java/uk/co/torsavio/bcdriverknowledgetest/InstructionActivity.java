/*
 * Shows an instruction screen before a question session. onCreate reads chapter, quiz number,
 * source and learn subtype from the intent extras and builds a description line from them. The
 * home button then goes to the screen matching the source, and the start button forwards the same
 * extras to QuestionActivity. Both click handlers rely on the fields onCreate stored.
 */
package uk.co.torsavio.bcdriverknowledgetest;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;
import uk.co.torsavio.bcdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.PracticePage;

public class InstructionActivity extends AppCompatActivity {

    /**
     * getInt returns 0 for a missing key, so an absent CHAPTER_ID or QUIZ_ID also ends up as 0.
     */
    private int chapterID = 0;
    private int quizID = 0; // this is not exactly question id -> this is used if we want to show what quiz is being done eg. practice quiz 1

    private GlobalVariables.BUTTON_SOURCE buttonSource;
    private GlobalVariables.LEARN_TYPE chapter_subtype_ID;
    private Toolbar toolbar;
    private Button homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction);


        // set font characters
        Typeface tf = FontCache.get("fontawesome-webfont.ttf", this);
        // The home label is a Font Awesome glyph, so it only draws as an icon with this typeface.
        homeButton = findViewById(R.id.instruction_home_button);
        homeButton.setText(R.string.fa_home);
        homeButton.setTypeface(tf);


        Bundle bundle = getIntent().getExtras();

        // Callers must pass SOURCE_ID; with no extras buttonSource stays null and the switch below
        // throws NullPointerException.
        if (bundle != null) {
            chapterID = bundle.getInt("CHAPTER_ID");
            quizID = bundle.getInt("QUIZ_ID");
            // Example: QUIZ_ID 2 from the caller is shown as "no. 3"; StartQuestion forwards the
            // 0-based value again.
            quizID = quizID + 1;                            // this is done because we get the quiz id as 0,1,2 and so on.
            // Casting throws ClassCastException if the key holds a different type; a missing key
            // yields null.
            chapter_subtype_ID = (GlobalVariables.LEARN_TYPE) bundle.getSerializable("SOURCE_SUBTYPE_ID");
            buttonSource = (GlobalVariables.BUTTON_SOURCE) bundle.getSerializable("SOURCE_ID");
            Log.d("jimmy", "chapter is " + chapterID + ",  buttonSrc:" + buttonSource);
        }


        TextView et = findViewById(R.id.InstructionText);
        et.setTextSize(20);

        switch (buttonSource) {
            case LEARN:
                // A LEARN source also needs SOURCE_SUBTYPE_ID, because switching on a null subtype
                // throws.
                switch (chapter_subtype_ID) {
                    case ALL_QUES:
                        et.setText(" Practice all the questions from \n" + GlobalVariables.chapterNames[chapterID]);
                        break;

                    case QRONG_QUES:
                        et.setText(" Practice wrong questions from  \n" + GlobalVariables.chapterNames[chapterID]);
                        break;

                    case FLAGGED_QUES:
                        et.setText(" Practice flagged questions from  \n" + GlobalVariables.chapterNames[chapterID]);
                        break;

                    default:
                        break;
                }
                break;

            case PRACTICE:
                // Example: CHAPTER_ID 1 and QUIZ_ID 0 give " Practice quiz no. 1 from \nSigns".
                et.setText(" Practice quiz no. " + quizID + " from \n" + GlobalVariables.chapterNames[chapterID]);
                break;

            case MOCK:
                et.setText(" Attempt \n Mock Test no. " + quizID);
                break;

            case POP:
                et.setText(" Attempt \nPop quiz no." + quizID);
                break;
            // ANSWER sets no text, so the layout's own text stays.
            case ANSWER:

                break;
            default:
                break;
        }

    }

    public void onClickGoHomeInstruction(View v) {

        Log.d("jimmy", "on click go home");
        // Each handled source replaces this Intent; it is created here so the variable is assigned
        // on every path.
        Intent intent = new Intent();

        switch (buttonSource){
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

        // If the target is already in the back stack, this flag finishes the activities above it,
        // including this one, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Bound from the layout's onClick; it passes on the same extras under the same keys as
     * received, QUIZ_ID 0-based as QuestionActivity and AnswerPage read it.
     */
    public void StartQuestion(View view) {

        Log.i("jimmy", "instruction  button clicked in sendMessage");
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("SOURCE_ID", buttonSource);
        intent.putExtra("CHAPTER_ID", chapterID);
        intent.putExtra("SOURCE_SUBTYPE_ID", chapter_subtype_ID);
        intent.putExtra("QUIZ_ID", quizID - 1);

        // This activity is not finished, so Back from the questions returns here.
        startActivity(intent);


    }


}
