/*
 * Binds Tests entries to grid cards that show a title, a score line and three font-icon stars
 * whose glyph and colour reflect the score. onBindViewHolder sets the text and hands the stars to
 * set_star, which picks one of eight score bands and then applies the icon typeface. The holder
 * constructor reads colours through the adapter's mContext, so the context is set in the adapter's
 * constructor before any holder exists. The list is stored as given, so PracticeQuiz can add
 * entries to it and then call notifyDataSetChanged.
 */
package uk.co.torsavio.bcdriverknowledgetest.practice_page.practice_quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;
import uk.co.torsavio.bcdriverknowledgetest.test_page.Tests;

public class PracticeQuizAdapter extends RecyclerView.Adapter<PracticeQuizAdapter.MyViewHolder> {

    private Context mContext;
    private List<Tests> testList;

    /**
     * An inner, non-static class, so the constructor can read the enclosing adapter's mContext.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, star0, star1, star2;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.test_title);
            count = view.findViewById(R.id.test_score);

            star0 = view.findViewById(R.id.testPage_star0);
            star1 = view.findViewById(R.id.testPage_star1);
            star2 = view.findViewById(R.id.testPage_star2);

            // This initial red is replaced by set_star on every bind.
            star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            star2.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
        }
    }

    public PracticeQuizAdapter(Context mContext, List<Tests> testList) {
        this.mContext = mContext;
        this.testList = testList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_test_practice, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Tests test = testList.get(position);
        // The title is the test's name followed by a trailing space.
        holder.title.setText(test.getName() + " ");
        set_star(holder, test.getScore());

        // A score of 0 or more shows as a number, so 0 shows as "Score: 0". Any negative score,
        // such as the -99 kept by PracticeQuiz, shows as Not Done.
        if (test.getScore() > -1) {
            holder.count.setText("Score: " + test.getScore());
        } else {
            holder.count.setText("Not Done");
        }
    }

    /**
     * The bands are tested in ascending order, so the first upper bound the score falls under
     * wins. The ranges are: below 0 is all grey outlines; 0–9 is outlines with the first red;
     * 10–24 is one half star; 25–32 is one full star; 33–44 is one full and one half; 45–65 is two
     * full; 66–85 is two full and one half, all red; 86 and up is three full green stars. For
     * example, 40 fails < 33, passes < 45 and gets full, half, outline.
     */
    void set_star(MyViewHolder holder, int score) {
        Typeface font = FontCache.get("fontawesome-webfont.ttf", mContext);

        if (score < 0) {
            holder.star0.setText(R.string.fa_star_o);
            holder.star1.setText(R.string.fa_star_o);
            holder.star2.setText(R.string.fa_star_o);
            // Every branch sets all three glyphs and colours, because a recycled holder still
            // carries the previous card's values.
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));

        } else if (score < 10) {
            holder.star0.setText(R.string.fa_star_o);
            holder.star1.setText(R.string.fa_star_o);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));

        } else if (score < 25) {
            holder.star0.setText(R.string.fa_star_half_empty);
            holder.star1.setText(R.string.fa_star_o);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));

        } else if (score < 33) {
            holder.star0.setText(R.string.fa_star);
            holder.star1.setText(R.string.fa_star_o);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
        } else if (score < 45) {
            holder.star0.setText(R.string.fa_star);
            holder.star1.setText(R.string.fa_star_half_empty);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));

        } else if (score < 66) {
            holder.star0.setText(R.string.fa_star);
            holder.star1.setText(R.string.fa_star);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
        } else if (score < 86) {
            holder.star0.setText(R.string.fa_star);
            holder.star1.setText(R.string.fa_star);
            holder.star2.setText(R.string.fa_star_half_empty);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
        } else {
            holder.star0.setText(R.string.fa_star);
            holder.star1.setText(R.string.fa_star);
            holder.star2.setText(R.string.fa_star);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
        }
        // The typeface is set after the branches, since each branch changes only the text and
        // colour.
        holder.star0.setTypeface(font);
        holder.star1.setTypeface(font);
        holder.star2.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so entries added by PracticeQuiz count once it calls
        // notifyDataSetChanged.
        return testList.size();
    }
}
