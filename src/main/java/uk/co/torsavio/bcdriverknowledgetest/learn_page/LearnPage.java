/*
 * Lists one card per chapter, each with buttons for all, wrong and flagged questions. Both the
 * counts and the enabled state come from GlobalVariables.QuesListArray1, QuesWrongArray and
 * QuesFlaggedArray, indexed by chapter. A tap starts InstructionActivity with three extras: a
 * LEARN source, the chapter index and the list type.
 */
package uk.co.torsavio.bcdriverknowledgetest.learn_page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.R;

/**
 * One card per chapter, offering all, wrong and flagged questions with their counts.
 */
public class LearnPage extends AppCompatActivity {

    /**
     * Found once in onCreate and refilled on each resume.
     */
    private LinearLayout learnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_page);
        learnList = findViewById(R.id.learn_list);
    }

    // Rebuilt on every resume, so the counts follow what the question screen changed.
    @Override
    protected void onResume() {
        super.onResume();
        // Without this, every resume would add another full set of cards.
        learnList.removeAllViews();
        for (int i = 0; i < GlobalVariables.chapterNames.length; i++) {
            // Inflating with the parent but attachToRoot false takes layout params from learnList.
            // The card is attached only once, by the addView below.
            View card = getLayoutInflater().inflate(R.layout.card_learn, learnList, false);
            ((TextView) card.findViewById(R.id.learn_title)).setText(GlobalVariables.chapterNames[i]);
            // Chapter i is used as an index into all three lists, so each list needs at least
            // chapterNames.length entries or get throws.
            set_entry(card.findViewById(R.id.learn_all), "All questions", GlobalVariables.QuesListArray1.get(i), i, GlobalVariables.LEARN_TYPE.ALL_QUES);
            set_entry(card.findViewById(R.id.learn_wrong), "Wrong questions", GlobalVariables.QuesWrongArray.get(i), i, GlobalVariables.LEARN_TYPE.QRONG_QUES);
            set_entry(card.findViewById(R.id.learn_flagged), "Flagged questions", GlobalVariables.QuesFlaggedArray.get(i), i, GlobalVariables.LEARN_TYPE.FLAGGED_QUES);
            learnList.addView(card);
        }
    }

    /**
     * QuestionActivity cannot show an empty list, so an empty entry is disabled and starts nothing.
     */
    void set_entry(Button button, String label, List<Integer> list, final int chapterID, final GlobalVariables.LEARN_TYPE subtype) {
        // A list of 12 ids gives "Wrong questions (12)".
        button.setText(label + " (" + list.size() + ")");
        button.setEnabled(!list.isEmpty());
        // Cards are inflated anew on every resume, so a button that returns here never carries a
        // listener from an earlier pass.
        if (list.isEmpty()) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the chapter index and list type are passed, not the list itself. Both are
                // final captures, so each button keeps its own values.
                Intent intent = new Intent(LearnPage.this, InstructionActivity.class);
                intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.LEARN);
                intent.putExtra("CHAPTER_ID", chapterID);
                intent.putExtra("SOURCE_SUBTYPE_ID", subtype);
                startActivity(intent);
            }
        });
    }
}
