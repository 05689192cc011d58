/*
 * Builds a per-chapter progress page: a pie with correct, wrong and untried slices for the chapter
 * chosen by the "Position" argument. onCreateView counts these from the global progress lists and
 * turns the counts into degrees with calculateData. It then adds a MyGraphview holding a copy of
 * those degrees and sets rectf last. The inner view reads rectf from the fragment each time it
 * draws.
 */
package uk.co.torsavio.bcdriverknowledgetest.Progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.R;

public class PreferencesFragment extends Fragment {
    float[] values = new float[]{500F, 100F, 400F};
    int pop_width_start = 0;
    int pop_height_start = 0;
    int radius = 0;
    Rect displayRectangle;
    RectF rectf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_progress, container, false);
        Bundle args = getArguments();
        // The chapter lists are read at position - 1, so position 1 is the first chapter.
        int position = args.getInt("Position");
        TextView textView = rootView.findViewById(R.id.progress_fragment_text);
        if (position == 0) {
            textView.setText("Overview of Progress" + 1);
        } else {
            textView.setText(GlobalVariables.chapterNames[position - 1]);
        }

        // Correct is completed minus wrong, and untried is the chapter's id count minus completed.
        // With 20 ids, 10 completed and 3 wrong, the counts are 7, 3 and 10.
        values[0] = GlobalVariables.QuesCompleteArray.get(position - 1).size() - GlobalVariables.QuesWrongArray.get(position-1).size();
        values[1] = GlobalVariables.QuesWrongArray.get(position-1).size();
        values[2] = GlobalVariables.QuesListArray1.get(position-1).size() - GlobalVariables.QuesCompleteArray.get(position-1).size();

        Log.d("robin", "values:" + values[0] + " values[1]:" + values[1] + " values[2]:" + values[2]);
        LinearLayout linear = rootView.findViewById(R.id.linear);

        values = calculateData(values);
        MyGraphview graphview = new MyGraphview(rootView.getContext(), values);
        linear.addView(graphview);

        displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // The pie's left edge is a quarter of the visible width in and its top is almost 0. Its
        // square side is 30% of the visible height, so the arc is a circle. A 1080 by 1920 frame
        // gives bounds 270, 0, 846, 576.
        pop_width_start = (int)(displayRectangle.width() * 0.25f);
        pop_height_start = (int)(displayRectangle.height() * 0.0005f);
        radius = (int)(displayRectangle.height() * 0.3f);
        Log.d("robin", "pop_width_start "+pop_width_start);
        Log.d("robin", "pop_height_start "+pop_height_start);
        Log.d("robin", "radius "+radius);
        rectf = new RectF(pop_width_start,pop_height_start, pop_width_start+radius, pop_height_start+radius);
        return rootView;
    }

    /**
     * Scales each count in place to its share of 360 degrees and returns the same array. The
     * counts 7, 3 and 10 become 126, 54 and 180.
     */
    private float[] calculateData(float[] values) {
        float total = 0;
        for (int i = 0; i < values.length; i++) {
            total = total + values[i];
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = (values[i] / total) * 360;
        }
        return values;
    }


    /**
     * Draws the slices in array order from angle 0, which drawArc places at three o'clock,
     * sweeping clockwise. Index 0 is teal, index 1 is red and every later index is grey.
     */
    public class MyGraphview extends View {
        private float[] value_degree;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float temp = 0;
        public MyGraphview(Context context, float[] values) {
            super(context);
            value_degree = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                // The copy keeps the drawn angles independent of any later change to the caller's
                // array.
                value_degree[i] = values[i];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            temp = 0;
            for (int i = 0; i < value_degree.length; i++) {
                if (i == 0) {
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.Teal_500));
                    canvas.drawArc(rectf, 0, value_degree[i], true, paint);
                } else if (i==1){
                    // temp is reset at the start of onDraw, so every redraw starts from 0.
                    temp += value_degree[i-1];

                    paint.setColor(ContextCompat.getColor(getContext(), R.color.Red_700));
                    canvas.drawArc(rectf, temp, value_degree[i], true, paint);

                } else{

                    // With 126, 54 and 180, the grey slice starts at 126 + 54 = 180 and ends at
                    // 360.
                    temp += value_degree[i-1];

                    paint.setColor(ContextCompat.getColor(getContext(), R.color.Grey_300));
                    canvas.drawArc(rectf, temp, value_degree[i], true, paint);
                }
            }
        }
    }
}
