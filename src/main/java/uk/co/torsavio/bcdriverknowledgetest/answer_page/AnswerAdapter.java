/*
 * Shows answered questions as cards in a RecyclerView, one card per Answers entry.
 * onCreateViewHolder inflates the card_answer layout and MyViewHolder looks up its views once;
 * onBindViewHolder then fills those views from the Answers at the bound position. An image field
 * equal to "-999" means no image; any other value is lowercased and looked up as a drawable name
 * in the app package. The tick labels are switched to icon glyphs from a font obtained through
 * FontCache.
 */
package uk.co.torsavio.bcdriverknowledgetest.answer_page;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed to the constructor, so changes to this list are seen by
     * getItemCount and onBindViewHolder.
     */
    private List<Answers> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView choice_correct, choice_wrong,correct_tick,wrong_tick;
        TextView ans_quesTextView;
        public ImageView thumbnail;
        ImageView ans_imageTextView;

        public MyViewHolder(View view) {
            super(view);
            ans_imageTextView = view.findViewById(R.id.ans_questionImageView);
            ans_quesTextView = view.findViewById(R.id.ans_questionTextView);
            choice_correct = view.findViewById(R.id.choice_correct);
            choice_wrong = view.findViewById(R.id.choice_wrong);
            correct_tick = view.findViewById(R.id.tick_right);
            wrong_tick = view.findViewById(R.id.tick_wrong);

        }
    }


    public AnswerAdapter(Context mContext, List<Answers> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_answer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Answers answers = albumList.get(position);
        holder.ans_quesTextView.setText(answers.getQuestion());
        holder.choice_correct.setText(answers.getCorrect_ans());
        holder.choice_wrong.setText(answers.getWrong_ans());
        holder.correct_tick.setText(answers.getCorrect_tick());
        holder.wrong_tick.setText(answers.getWrong_tick());
        // A width of 0 leaves the image's width to its weight within the row: weight 0 collapses
        // the image, weight 1 gives it a share of the width.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

//        question image
        if (answers.getQuestionImage().equals("-999")) {

            // for no image of question
            layoutParams.weight=0;
            holder.ans_imageTextView.setLayoutParams(layoutParams);
        } else {

            // question has an image

            layoutParams.weight=1;
            holder.ans_imageTextView.setLayoutParams(layoutParams);
            Context context = holder.ans_imageTextView.getContext();
            // getIdentifier returns 0 when no drawable with this name exists.
            int id = context.getResources().getIdentifier(answers.getQuestionImage().toLowerCase(), "drawable", context.getPackageName());
            holder.ans_imageTextView.setImageResource(id);
        }

//   correct ans image
        int id1 ;
        if (answers.getCorrect_ans_image().equals("-999")) {
            // Holders are recycled, so any drawable left from an earlier item must be removed here
            // or it would show on this card.
            holder.choice_correct.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            Context context1 = holder.choice_correct.getContext();
            Log.d("jimmy image->",answers.getCorrect_ans_image());
            id1 = context1.getResources().getIdentifier(answers.getCorrect_ans_image().toLowerCase(), "drawable", context1.getPackageName());
            holder.choice_correct.setCompoundDrawablesWithIntrinsicBounds(id1, 0, 0, 0);
            // The text set above is cleared so the answer shows as the image alone; the next bind
            // sets the text again before this check.
            holder.choice_correct.setText("");
        }
//   wrong ans image
        int id2 ;
        if (answers.getWrong_ans_image().equals("-999")) {
            holder.choice_wrong.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else{
            Context context2 = holder.choice_wrong.getContext();
            // Same name-to-drawable lookup as for the correct answer: for an image name
            // "sign_stop" the lookup resolves R.drawable.sign_stop.
            id2 = context2.getResources().getIdentifier(answers.getWrong_ans_image().toLowerCase(), "drawable", context2.getPackageName());
            holder.choice_wrong.setCompoundDrawablesWithIntrinsicBounds(id2, 0, 0, 0);
            holder.choice_wrong.setText("");
        }
        //typeface font
        Typeface iconFont = FontCache.get("fontawesome-webfont.ttf", holder.correct_tick.getContext());

        // If the font cannot be loaded, correct_tick keeps the plain text from getCorrect_tick().
        if (iconFont != null) {
            holder.correct_tick.setText(R.string.fa_check);
            holder.correct_tick.setTypeface(iconFont);
        }

        Log.d("jimmy", "album.getWrong_tick():" + answers.getWrong_tick());
        // Only the exact value "wrong" is replaced by the cross glyph; any other value stays as
        // the text set earlier.
        if (answers.getWrong_tick().equals("wrong")) {
            Typeface iconFont1 = FontCache.get("fontawesome-webfont.ttf", holder.wrong_tick.getContext());
            holder.wrong_tick.setText(R.string.fa_times);
            holder.wrong_tick.setTypeface(iconFont1);
        }

    }

    @Override
    public int getItemCount() {
        // One card per list entry, so an empty list shows no cards.
        return albumList.size();
    }

}
