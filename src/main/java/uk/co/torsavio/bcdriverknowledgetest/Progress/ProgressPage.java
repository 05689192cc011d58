/*
 * Runs a ViewPager of progress pages. Position 0 builds a ProgressMainFragment and every later
 * position builds a PreferencesFragment, and each fragment reads its page number from its
 * arguments. The adapter is a FragmentStatePagerAdapter with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed. Pages off screen may
 * be destroyed and rebuilt from those arguments.
 */
package uk.co.torsavio.bcdriverknowledgetest.Progress;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import uk.co.torsavio.bcdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.bcdriverknowledgetest.R;

/**
 * Page 0 is the overview, pages 1 to n one chapter each; every page gets its number as
 * "Position".
 */
public class ProgressPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_page);

        ViewPager viewPager = findViewById(R.id.progress_viewpager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The fragment gets no other data than "Position". The tests expect page p to show
                // chapter p - 1, so page 1 is the first chapter.
                Fragment fragment = position == 0 ? new ProgressMainFragment() : new PreferencesFragment();
                Bundle args = new Bundle();
                args.putInt("Position", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // One page per chapter name plus the overview, so two chapters give three pages.
                return GlobalVariables.chapterNames.length + 1;
            }
        });
    }
}
