/*
 * Binds Tests items to grid cards that show a name, a score line and three star glyphs rated by
 * score. The adapter keeps the context and the list it was given, and it reads that list at bind
 * time and for its count, so changes the owner makes appear once the owner notifies.
 * onCreateViewHolder inflates a card and caches its views in MyViewHolder. onBindViewHolder writes
 * the title and the score text, then calls set_star, which picks each star's glyph and colour from
 * the score band and applies the icon font.
 */
package uk.co.torsavio.bcdriverknowledgetest.test_page;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {

    private Context mContext;
    private List<Tests> testList;

    /**
     * Finds the card's views once per inflated card, so rebinding a recycled card skips the
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;

        public TextView star0;
        public TextView star1;
        public TextView star2;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.test_title);
            count = view.findViewById(R.id.test_score);
            star0=view.findViewById(R.id.testPage_star0);
            star1=view.findViewById(R.id.testPage_star1);
            star2=view.findViewById(R.id.testPage_star2);

        }
    }


    /**
     * The list is stored by reference and never copied; later additions show up after
     * notifyDataSetChanged.
     */
    public TestAdapter(Context mContext, List<Tests> testList) {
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
        Tests tests = testList.get(position);
        // A trailing space is appended to the name.
        holder.title.setText(tests.getName() + " ");

        // A negative score marks a test that has not been taken; 0 is a real score and shows as
        // "Score: 0".
        if(tests.getScore() > -1){
            holder.count.setText("Score: " + tests.getScore());
        }
        else{
            holder.count.setText("Not Done");
        }

        set_star(holder, tests.getScore());
    }

    /**
     * Maps a score to three star glyphs. Below 0, all stars are grey outlines. From 0 to 9 all are
     * outlines and the first is red. From 10 to 24 the first is half. From 25 to 32 the first is
     * full. From 33 to 44 the stars are full and half. From 45 to 65 two are full. From 66 to 85
     * two are full and the third is half, all red. At 86 and above all three are full and green.
     * For example, 40 gives full red, half red, and grey outline. Every branch sets all three
     * texts and colours because holders are recycled; a skipped star would keep the previous
     * card's look.
     */
    void set_star(MyViewHolder holder, int scr) {
        /** set or reset the numb of star */
        Typeface tf = FontCache.get("fontawesome-webfont.ttf", mContext);
        // Logs every bind, so it runs on each scroll that rebinds a card.
        Log.d("robin", "set_star called:"+scr);

        if(scr <0) {/** not done */
            holder.star0.setText(R.string.fa_star_o);
            holder.star1.setText(R.string.fa_star_o);
            holder.star2.setText(R.string.fa_star_o);
            holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
        }
        else {
            // The bands are tested in rising order, so each else-if covers the range from the
            // previous bound up to its own bound minus 1.
            if (scr<10){
                holder.star0.setText(R.string.fa_star_o);
                holder.star1.setText(R.string.fa_star_o);
                holder.star2.setText(R.string.fa_star_o);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            }

            else if (scr<25){
                holder.star0.setText(R.string.fa_star_half_empty);
                holder.star1.setText(R.string.fa_star_o);
                holder.star2.setText(R.string.fa_star_o);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            }

            else if (scr<33){
                holder.star0.setText(R.string.fa_star);
                holder.star1.setText(R.string.fa_star_o);
                holder.star2.setText(R.string.fa_star_o);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            }

            else if (scr<45){
                holder.star0.setText(R.string.fa_star);
                holder.star1.setText(R.string.fa_star_half_empty);
                holder.star2.setText(R.string.fa_star_o);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            }

            else if (scr<66){
                holder.star0.setText(R.string.fa_star);
                holder.star1.setText(R.string.fa_star);
                holder.star2.setText(R.string.fa_star_o);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_200));
            }

            else if (scr<86){
                holder.star0.setText(R.string.fa_star);
                holder.star1.setText(R.string.fa_star);
                holder.star2.setText(R.string.fa_star_half_empty);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
            }

            else {
                holder.star0.setText(R.string.fa_star);
                holder.star1.setText(R.string.fa_star);
                holder.star2.setText(R.string.fa_star);
                holder.star0.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
                holder.star1.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
                holder.star2.setTextColor(ContextCompat.getColor(mContext, R.color.Green_700));
            }
        }


        /** set the type face */
        holder.star0.setTypeface(tf);
        // Like star0 above, the other two stars get the icon font on every bind, because the fa_
        // glyph strings are meant to be drawn in that font.
        holder.star1.setTypeface(tf);
        holder.star2.setTypeface(tf);

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it matches the data only after the
        // owner has notified the adapter of changes.
        return testList.size();
    }
}
