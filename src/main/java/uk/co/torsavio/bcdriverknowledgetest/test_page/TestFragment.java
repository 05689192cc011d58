/*
 * Shows a three-column grid of tests built from the second entry (index 1) of the global quiz
 * arrays and opens InstructionActivity for the tapped test. onCreateView inflates the layout and
 * shares a new, empty list with a TestAdapter. It installs a grid layout manager, this class's
 * spacing decoration and an animator, then calls prepareAlbums to fill the list and notify the
 * adapter. That order matters, because the adapter has to exist before it is notified. The click
 * listener passes the grid position as the quiz id, together with the POP source marker.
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

public class TestFragment extends Fragment {
    private static final String TAG = "RecyclerViewFragment";

    private List<Tests> testList;
    private RecyclerView recyclerView;
    private TestAdapter adapter;

    public TestFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        rootView.setTag(TAG);

        recyclerView = rootView.findViewById(R.id.test_recycler_view);

        // The adapter holds this same list object, so rows added by prepareAlbums appear once it
        // is notified.
        testList = new ArrayList<>();
        adapter = new TestAdapter(container.getContext(), testList);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Uses this fragment's own inner decoration class with 1 dp spacing; its span of 3 must
        // equal the GridLayoutManager span so the column math matches the layout.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(1), true));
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
                        // The POP source marker, with chapter 0 and all questions, tells
                        // InstructionActivity which set the tap came from.
                        intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.POP);
                        intent.putExtra("CHAPTER_ID", 0);
                        intent.putExtra("SOURCE_SUBTYPE_ID", GlobalVariables.LEARN_TYPE.ALL_QUES);
                        // The zero-based position is sent as the quiz id, while the tiles are
                        // numbered from 1, so tile 1 opens quiz 0.
                        intent.putExtra("QUIZ_ID", position);
                        context.startActivity(intent);
                    }
                }
        );

        return rootView;
    }

    private void prepareAlbums() {

        // Test_in_Quiz[1] gives the tile count, and QuizTestArray.get(1) must hold at least that
        // many entries.
        for(int i=0; i<GlobalVariables.Test_in_Quiz[1]; i++) {
            // Each Tests row gets the 1-based number i+1 and the stored entry for test i.
            Tests tests = new Tests(i+1, GlobalVariables.QuizTestArray.get(1).get(i));
            testList.add(tests);
        }


        // One full refresh after all rows have been added.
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

                // Only the first row gets a top margin, while every item gets a bottom margin, so
                // each row boundary is spaced once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without includeEdge the outer edges get no margin and only rows after the first
                // get a top margin.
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
        // Converts by display density and rounds, so 1 dp becomes 3 px at density 3.0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
