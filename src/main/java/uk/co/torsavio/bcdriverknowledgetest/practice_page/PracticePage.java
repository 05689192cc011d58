/*
 * Shows one card per chapter in a RecyclerView driven by PracticeAdapter. The list object is given
 * to the adapter once in onCreate. On each resume, prepareAlbums clears and refills that same
 * object from GlobalVariables, then notifies the adapter.
 */
package uk.co.torsavio.bcdriverknowledgetest.practice_page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.R;

/**
 * One card per chapter; a card opens that chapter's practice tests.
 */
public class PracticePage extends AppCompatActivity {

    private RecyclerView recyclerView;
    private PracticeAdapter adapter;
    private List<Practices> albumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_page);

        recyclerView = findViewById(R.id.recycler_view_practice);
        // Created once and never replaced, because the adapter was given this object.
        albumList = new ArrayList<>();
        adapter = new PracticeAdapter(this, albumList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    // Refilled on every resume, so a test taken meanwhile shows in the progress bar.
    @Override
    protected void onResume() {
        super.onResume();
        prepareAlbums();
    }

    private void prepareAlbums() {
        // Cleared first so repeated resumes do not stack duplicate cards.
        albumList.clear();
        for (int i = 0; i < GlobalVariables.chapterNames.length; i++) {
            int taken = 0;
            // A slot counts as taken when its score is above -1, and untaken slots hold -99. So
            // [70, -99, 0] gives taken = 2, because a score of 0 still counts.
            for (int score : GlobalVariables.practiceTestArray.get(i)) {
                if (score > -1) {
                    taken++;
                }
            }
            // The card gets the chapter's test total from chapter_test_count and the count of
            // taken slots as its progress.
            albumList.add(new Practices(GlobalVariables.chapterNames[i], GlobalVariables.chapter_test_count[i], taken));
        }
        // The whole list was rebuilt, so every row is rebound.
        adapter.notifyDataSetChanged();
    }
}
