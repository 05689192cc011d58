/*
 * Builds the overall progress page from the shared lists filled at start-up. It shows a pie of
 * correct, wrong and untried answers summed over all chapters, and a bar showing how much of the
 * first mock quiz has been taken. The totals become degrees through calculateData, and MyGraphview
 * draws a copy of them into rectf. rectf is set later in the same call and read from the fragment
 * at draw time. The bar shows the share of entries in QuizTestArray's first list that are above
 * -1.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.R;
import uk.co.torsavio.bcdriverknowledgetest.helper.ProgressDrawable;

public class ProgressMainFragment extends Fragment {
    float[] values = new float[]{0F, 0F, 0F};
    float complete = 0F;
    int pop_width_start = 0;
    int pop_height_start = 0;
    int radius = 0;
    Rect displayRectangle;
    RectF rectf;
    public ProgressBar progress_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_progress_main, container, false);
        Bundle args = getArguments();
        // The position argument is only logged; this page does not change with it.
        int position = args.getInt("Position");
        Log.d("robin", "in PreferencesFragment1 with position " + position);
        TextView textView = rootView.findViewById(R.id.progress_fragment_main_text);
        textView.setText("Progress Overview");
        // Assumes the progress lists and QuesListArray1 have at least chapterNames.length entries,
        // as built in LandingPage. The totals start from zero each time the view is made.
        values = new float[]{0F, 0F, 0F};
        complete = 0F;
        // For each chapter this adds the completed count, the wrong count, and the untried count
        // (the chapter's id count minus its completed count).
        for (int i = 0; i < GlobalVariables.chapterNames.length; i++) {
            complete += GlobalVariables.QuesCompleteArray.get(i).size();
            values[1] += GlobalVariables.QuesWrongArray.get(i).size();
            values[2] += GlobalVariables.QuesListArray1.get(i).size() - GlobalVariables.QuesCompleteArray.get(i).size();
        }

        // Correct is the completed total minus the wrong total, so 40 completed with 12 wrong
        // gives 28.
        values[0] = complete - values[1];
        Log.d("robin", "complete: " + complete + "correct:" + values[0] + " values[1]:" + values[1] + " incomplete:" + values[2]);
        LinearLayout linear = rootView.findViewById(R.id.linearMain);
        values = calculateData(values);
        MyGraphview graphview = new MyGraphview(rootView.getContext(), values);
        linear.addView(graphview);
        displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Same bounds as the per-chapter pie: left a quarter of the visible width in, top almost
        // 0, and a square side of 30% of the visible height.
        pop_width_start = (int)(displayRectangle.width() * 0.25f);
        pop_height_start = (int)(displayRectangle.height() * 0.0005f);
        radius = (int)(displayRectangle.height() * 0.3f);
        Log.d("robin", "pop_width_start "+pop_width_start);
        Log.d("robin", "pop_height_start "+pop_height_start);
        Log.d("robin", "radius "+radius);
        rectf = new RectF(pop_width_start,pop_height_start, pop_width_start+radius, pop_height_start+radius);

        textView = rootView.findViewById(R.id.progress_fragment_main_text_2);
        textView.setText("Mock Test Overview");

        progress_bar = rootView.findViewById(R.id.mockTest_progressBar);
        ProgressDrawable pgd = new ProgressDrawable(5);
        progress_bar.setProgressDrawable(pgd);

        // Counts the quiz slots that hold a result. LandingPage fills unused slots with -99, which
        // fails the > -1 test.
        int temp_count = 0;
        System.out.println("robin: QuizTestArray before "+GlobalVariables.QuizTestArray);
        for (int j=0; j < GlobalVariables.QuizTestArray.get(0).size(); j++) {
            if (GlobalVariables.QuizTestArray.get(0).get(j) > -1) {
                temp_count += 1;
            }
        }
        // Multiplying by 100 before dividing keeps integer division from dropping the fraction to
        // 0. The result is still truncated: 3 of 10 gives 30, and 1 of 3 gives 33.
        int progress_percentage = 100*temp_count/GlobalVariables.QuizTestArray.get(0).size();
        System.out.println("robin: progress_percentage  "+progress_percentage);
        progress_bar.setProgress(progress_percentage);

        return rootView;
    }

    /**
     * Scales each total in place to its share of 360 degrees. Totals of 28, 12 and 40 (sum 80)
     * become 126, 54 and 180.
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
     * Draws the slices in order from angle 0: teal for correct, red for wrong and grey for
     * untried. Each later slice starts at the sum of the sweeps before it.
     */
    public class MyGraphview extends View {
        private float[] value_degree;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float temp = 0;
        public MyGraphview(Context context, float[] values) {
            super(context);
            value_degree = new float[values.length];
            for (int i = 0; i < values.length; i++) {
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

                    // With 126, 54 and 180, the grey slice starts at 180 and ends at 360.
                    temp += value_degree[i-1];

                    paint.setColor(ContextCompat.getColor(getContext(), R.color.Grey_300));
                    canvas.drawArc(rectf, temp, value_degree[i], true, paint);
                }
            }
        }
    }
}
