/*
 * Activity that lists one chapter's practice tests in a three-column grid and opens the
 * instruction screen for the test that is tapped. onCreate reads CHAPTER_ID and TEST_COUNT from
 * the launching intent, builds an empty list and adapter, and wires the grid. It then calls
 * prepareAlbums, which fills the list from that chapter's row of
 * GlobalVariables.practiceTestArray. A tap sends the chapter, the tapped position as QUIZ_ID and
 * the ALL_QUES subtype to InstructionActivity. The home button goes back to PracticePage.
 */
package uk.co.torsavio.bcdriverknowledgetest.practice_page.practice_quiz;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.ItemClickSupport;
import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.FontCache;
import uk.co.torsavio.bcdriverknowledgetest.practice_page.PracticePage;
import uk.co.torsavio.bcdriverknowledgetest.test_page.Tests;

public class PracticeQuiz extends AppCompatActivity {

    /**
     * Stays at chapter 0 and zero tests when the intent carries no extras, which leaves the grid
     * empty.
     */
    private int chapterID = 0;
    private String buttonID = "";
    private Button homeButton;
    private RecyclerView recyclerView;
    private PracticeQuizAdapter adapter;
    private List<Tests> albumList;
    private int testCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_quiz);

        Typeface font = FontCache.get("fontawesome-webfont.ttf", this);
        homeButton = findViewById(R.id.practice_quiz_home_button);
        homeButton.setText(R.string.fa_home);
        homeButton.setTypeface(font);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chapterID = extras.getInt("CHAPTER_ID");
            // getString gives null when this key is absent, and buttonID is only read by the log
            // line below.
            buttonID = extras.getString("BUTTON_ID");
            testCount = extras.getInt("TEST_COUNT");
            Log.d("morgan", "chapter is " + chapterID + ", button is " + buttonID);
        }

        recyclerView = findViewById(R.id.recycler_view_practice_quiz);

        albumList = new ArrayList<>();
        adapter = new PracticeQuizAdapter(this, albumList);

        // The span count here and the one passed to the decoration must match, or the column
        // arithmetic places the gaps in the wrong columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // includeEdge true also puts the 1 dp gap around the outer border of the grid, not only
        // between items.
        recyclerView.addItemDecoration(new PracticeQuiz.GridSpacingItemDecoration(3, dpToPx(1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter, so the notifyDataSetChanged call at its end reaches the adapter
        // the grid already shows.
        prepareAlbums();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Log.d("Morgan ", "in test view Clicked and Position is" + position);
                Context context = v.getContext();
                Intent intent = new Intent(context, InstructionActivity.class);
                intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.PRACTICE);
                intent.putExtra("CHAPTER_ID", chapterID);
                intent.putExtra("SOURCE_SUBTYPE_ID", GlobalVariables.LEARN_TYPE.ALL_QUES); // Set the Quiz type as ALL_QUES
                // The position is zero-based, while the cards display test numbers starting at 1.
                intent.putExtra("QUIZ_ID", position);
                context.startActivity(intent);
            }
        });
    }

    public void onClickGoHomePracticeQuiz(View view)  {
        Log.d("morgan", "on click go home in Practice Quiz");
        Intent intent = new Intent(PracticeQuiz.this, PracticePage.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing PracticePage in the
        // task and returns to it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Grid Spacing
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits spacing so every item gives up the same total width and every visible gap equals
         * spacing. With 3 columns and 3 px and the edge included, the insets are left 3, right 1
         * for column 0; left 2, right 2 for column 1; and left 1, right 3 for column 2. Each inner
         * gap is then 1 + 2 = 3 or 2 + 1 = 3, and each outer edge is 3.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic: column * spacing is computed before dividing by spanCount,
                // which keeps the fractions from rounding to 0 too early.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; every row gets a bottom inset, so rows end
                // up exactly one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without the edge, the outer insets come out as 0. Column 0 gets left 0, and the
                // last column gets right spacing - spacing = 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows from the second one down get a top inset, so gaps appear only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Fills the list with one entry per test of the chapter
     */
    private void prepareAlbums() {
        // Needs practiceTestArray to hold a row at chapterID with at least testCount entries;
        // otherwise get throws IndexOutOfBoundsException.
        for (int i = 0; i < testCount; i++) {
            // i is the index of the test
            Log.d("morgan", "practiceTestArray size" + GlobalVariables.practiceTestArray.size());
            System.out.println(Arrays.toString(GlobalVariables.practiceTestArray.toArray()));
            int score = -99;
            // A stored -99 reaches the adapter unchanged, and the adapter shows any score below 0
            // as Not Done with grey stars.
            if(GlobalVariables.practiceTestArray.get(chapterID).get(i) != -99) {
                score = GlobalVariables.practiceTestArray.get(chapterID).get(i);
            }
            // Tests are numbered from 1 for display, while i stays the zero-based index that the
            // click handler sends as QUIZ_ID.
            Tests tests = new Tests((i+1), score);
            albumList.add(tests);
        }
        // A single notify after all the adds refreshes the grid once.
        adapter.notifyDataSetChanged();
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density before rounding, so dp 1 at density
        // 2.0 gives 2 px.
        Resources r = getResources();
        // Rounding keeps a 1 dp gap at least 1 px on common densities.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
