/*
 * Shows two fixed pages in a ViewPager: a MockFragment at 0 and a TestFragment at 1.
 * FragmentPagerAdapter keeps each page's fragment in the fragment manager once built. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible one is resumed.
 */
package uk.co.torsavio.bcdriverknowledgetest.test_page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import uk.co.torsavio.bcdriverknowledgetest.R;

/**
 * Mock tests and Pop quizzes, two pages whose titles can be tapped or swiped.
 */
public class TestPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_page);

        ViewPager viewPager = findViewById(R.id.test_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position, then reuses that instance.
                return position == 0 ? new MockFragment() : new TestFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles must stay in the same order as getItem: 0 is mock tests, 1 is pop
                // quizzes.
                return position == 0 ? "Mock tests" : "Pop quizzes";
            }
        });
    }
}
