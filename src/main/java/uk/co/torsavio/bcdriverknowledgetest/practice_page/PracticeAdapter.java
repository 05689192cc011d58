/*
 * Binds a list of Practices entries to chapter cards in a RecyclerView, one card per list index.
 * Each card shows the entry's name, its count followed by " Tests", and a progress bar filled to
 * the entry's progress as a percent of GlobalVariables.chapter_test_count at the same index.
 * Tapping a card starts PracticeQuiz and passes the card's position as the chapter id and the
 * entry's count as the test count. The list order must therefore match both chapter_test_count and
 * the chapter numbering that PracticeQuiz reads.
 */
package uk.co.torsavio.bcdriverknowledgetest.practice_page;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.ProgressDrawable;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.practice_quiz.PracticeQuiz;

public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.MyViewHolder> {

    private Context mContext;
    private List<Practices> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ProgressBar progress_bar;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.practice_title);
            count = view.findViewById(R.id.practice_count);
            progress_bar = view.findViewById(R.id.practice_progressBar);
            // Each holder gets its own new drawable, so recycled cards never share one drawable
            // instance.
            ProgressDrawable progressDrawable = new ProgressDrawable(10);
            progress_bar.setProgressDrawable(progressDrawable);
        }
    }


    public PracticeAdapter(Context mContext, List<Practices> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_practice, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Practices album = albumList.get(position);
        holder.title.setText(album.getName());
        holder.count.setText(album.getNumOfSongs() + " Tests");
        // Multiplying before dividing keeps integer division from truncating the result to 0. For
        // example, progress 7 with 20 tests gives 700 / 20 = 35. A count of 0 at this position
        // throws ArithmeticException.
        int progressValue = ((album.getProgress() * 100) / GlobalVariables.chapter_test_count[position]);
        holder.progress_bar.setProgress(progressValue);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Morgan ", "practice view Clicked and Position is" + position);
                Context context = v.getContext();
                Intent intent = new Intent(context, PracticeQuiz.class);
                intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.PRACTICE);
                // The adapter position doubles as the chapter index, which PracticeQuiz reads as
                // CHAPTER_ID and uses as the row of practiceTestArray.
                intent.putExtra("CHAPTER_ID", position); // chapter ID
                intent.putExtra("TEST_COUNT", album.getNumOfSongs());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
