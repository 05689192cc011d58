/*
 * Shows a three-column grid of tests built from the first entry (index 0) of the global quiz
 * arrays and opens InstructionActivity for the tapped test. onCreateView inflates the layout and
 * creates an empty list that is shared with a TestAdapter. It attaches a grid layout manager, a
 * spacing decoration and an animator, then fills the list through prepareAlbums. The adapter must
 * exist before prepareAlbums runs, because that method adds to the adapter's list and then calls
 * notifyDataSetChanged on it. The click listener passes the tapped grid position as the quiz id,
 * together with the MOCK source marker.
 */
package uk.co.torsavio.bcdriverknowledgetest.test_page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.InstructionActivity;
import uk.co.torsavio.bcdriverknowledgetest.ItemClickSupport;
import uk.co.torsavio.bcdriverknowledgetest.R;

public class MockFragment extends Fragment {
    private static final String TAG = "RecyclerViewFragment";

    private List<Tests> testList;
    private RecyclerView recyclerView;
    private TestAdapter adapter;

    public MockFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        rootView.setTag(TAG);

        recyclerView = rootView.findViewById(R.id.test_recycler_view);

        // The adapter keeps this same list object, so rows added later in prepareAlbums show up
        // once the adapter is notified.
        testList = new ArrayList<>();
        // The adapter uses this context for colour lookups and for loading the icon font when it
        // binds each card.
        adapter = new TestAdapter(container.getContext(), testList);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The span of 3 must match the GridLayoutManager above, or the decoration's column
        // arithmetic puts the margins on the wrong sides.
        recyclerView.addItemDecoration(new MockFragment.GridSpacingItemDecoration(3, dpToPx(1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        prepareAlbums();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener(){
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view){
                        Log.d("Robin ", "in test view Clicked and Position is"+position);

                        Context context = view.getContext();
                        Intent intent = new Intent(context, InstructionActivity.class);
                        // The extras tell InstructionActivity which set of tests the tap came
                        // from; here the mock set, at chapter 0, with all questions.
                        intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.MOCK);
                        intent.putExtra("CHAPTER_ID", 0);
                        intent.putExtra("SOURCE_SUBTYPE_ID", GlobalVariables.LEARN_TYPE.ALL_QUES);
                        // QUIZ_ID is the zero-based adapter position, while prepareAlbums numbers
                        // the tiles from 1, so tile 1 sends quiz id 0.
                        intent.putExtra("QUIZ_ID", position);
                        context.startActivity(intent);
                    }
                }
        );

        return rootView;
    }

    private void prepareAlbums() {

        // Test_in_Quiz[0] gives the number of tiles, and QuizTestArray.get(0) must hold at least
        // that many entries for get(i) to succeed.
        for(int i=0; i<GlobalVariables.Test_in_Quiz[0]; i++) {
            // Passes i+1 as the 1-based number, with the stored entry for test i, to build each
            // Tests row.
            Tests tests = new Tests(i+1, GlobalVariables.QuizTestArray.get(0).get(i));
            testList.add(tests);
        }


        // A single full refresh after the loop, instead of one notification per added row.
        adapter.notifyDataSetChanged();
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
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

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top margin; every item gets a bottom margin, so each
                // row boundary carries exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without includeEdge the outer edges get no margin and each inner gap is still
                // split; only rows after the first get a top margin.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by display density and rounds, so dpToPx(1) is 2 px at density 2.0 and 3 px at
        // density 3.0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
