/*
 * Sets up a pager of three fragments with titles from TITLES and links the tab strip to it. The
 * adapter's count and titles both follow TITLES, so the tab list and getItem's cases must change
 * together.
 */
package com.solladex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.solladex.app.fragment.UserInfoFragment;
import com.solladex.app.fragment.VideoCutFragment;
import com.solladex.app.fragment.VideoParseFragment;
import com.solladex.ui.base.permission.PermissionActivity;
import com.solladex.ui.custom.ViewPagerFixed;

/**
 * The launcher: the tools, parse and account tabs. Pickers and the QQ login answer this activity,
 * which hands the results on to its fragments.
 */
public class MainActivity extends PermissionActivity {
    private static final int[] TITLES = {R.string.tab_tools, R.string.tab_parse, R.string.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPagerFixed pager = findViewById(R.id.main_pager);
        // A limit of TITLES.length - 1, here 2, keeps every other tab in range of whichever one is
        // selected, so switching tabs never tears down a tab's view.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 map to their own fragments; 2 and anything past it fall to the
                // account tab. The adapter calls this only when the manager holds no fragment for
                // that position yet.
                switch (position) {
                    case 0:
                        return new VideoCutFragment();
                    case 1:
                        return new VideoParseFragment();
                    default:
                        return new UserInfoFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whatever its request code, so each fragment must check
        // requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
