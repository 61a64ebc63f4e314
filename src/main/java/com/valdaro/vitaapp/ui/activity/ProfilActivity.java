/*
 * Lays out a tab bar over a view pager that holds a single page, a ProfileFragment titled
 * "PROFİL". The tabs take their labels from the adapter's page titles.
 */
package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileFragment;

/**
 * The profile as a screen of its own: a tab bar over a pager whose page is ProfileFragment.
 */
public class ProfilActivity extends AppCompatActivity {

    @BindView(R.id.tl_descriptions)
    TabLayout tlDescriptions;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);
        ButterKnife.bind(this);

        // With this behavior only the page on screen is moved to resumed; other pages stop at
        // started.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter asks for a fragment only when none exists yet for the position, and
                // each call builds a new one.
                return ProfileFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "PROFİL";
            }
        });
        // setupWithViewPager builds one tab for each page from getPageTitle, so this gives a
        // single tab.
        tlDescriptions.setupWithViewPager(vpContent);
    }
}
