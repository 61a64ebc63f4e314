/*
 * Hosts two survey lists in a tabbed pager: page 0 shows ActiveSurveyFragment and page 1 shows
 * ComplatedSurveyFragment. onViewCreated finds the TabLayout and ViewPager through the host
 * activity, and setUpViews wires them together. The inner PagerAdapter builds the pages and their
 * titles, while a tab selection listener and a posted setupWithViewPager keep the selected tab and
 * the current page in step.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaro.vitaapp.R;

public class ActiveAndComplatedSurveyFragment extends Fragment {

    private ViewPager vpContent;
    private TabLayout tlService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_active_and_complated_survey, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("ActiveAndComplatedSurveyFragment");

        tlService = (TabLayout) getActivity().findViewById(R.id.tl_service);
        vpContent = (ViewPager) getActivity().findViewById(R.id.vp_content);

        setUpViews();
    }

    public void setUpViews() {

        tlService.addTab(tlService.newTab().setText("AKTİF"));
        tlService.addTab(tlService.newTab().setText("TAMAMLANAN"));
        tlService.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count right after the two addTab calls, so it is 2,
        // matching the two titles in tabTitles and the two cases in getItem.
        PagerAdapter pagerAdapter = new PagerAdapter
                (getChildFragmentManager(), tlService.getTabCount());

        vpContent.setAdapter(pagerAdapter);
        // With page 0 current and a limit of 2, both pages are created at once, so both lists load
        // without the user switching tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the two
        // added above; posting defers that step to a later pass of the main thread's message loop.
        tlService.post(new Runnable() {
            @Override
            public void run() {
                tlService.setupWithViewPager(vpContent);
            }
        });

        tlService.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting the tab at position 1 moves the pager to page 1, which
                // getItem fills with a new ComplatedSurveyFragment.
                vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        private String tabTitles[] = new String[]{"AKTİF", "TAMAMLANAN"};

        /**
         * NumOfTabs becomes getCount; it must stay at most 2, the length of tabTitles that
         * getPageTitle indexes.
         */
        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new ActiveSurveyFragment();
                case 1:
                    return new ComplatedSurveyFragment();
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
