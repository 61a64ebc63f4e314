/*
 * Shows two tabs in a ViewPager linked to a TabLayout: position 0 holds the fragment from
 * noUseServiceFragment.newInstance() and position 1 the one from
 * lastNoUseListFragment.newInstance(). Tab labels come from the adapter's getPageTitle.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaro.vitaapp.R;

public class ServiceChangeAndNoUseFragment extends Fragment {

    LastNoUseListFragment lastNoUseListFragment;
    NoUseServiceFragment noUseServiceFragment;

    private ViewPager vpContent;
    private TabLayout tlService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_change_and_nouse, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("ServiceChangeAndNoUseFragment");

        // Both views are looked up through the host activity, so the layout inflated above must be
        // attached before this runs, which holds in onViewCreated.
        tlService = getActivity().findViewById(R.id.tl_service);
        vpContent = getActivity().findViewById(R.id.vp_content);

        setUpViews();
    }

    public void setUpViews(){
        // Any exception during setup is swallowed, which leaves the pager without an adapter.
        try{

            // The child fragment manager is used because the pages live inside this fragment
            // rather than directly in the activity.
            ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            // With a limit of 2 and only 2 pages, neither page is torn down when the other one is
            // shown.
            vpContent.setOffscreenPageLimit(2);
            vpContent.setAdapter(pagerAdapter);
            // The TabLayout builds one tab for each adapter page and takes their labels from
            // getPageTitle.
            tlService.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(0);
        }catch (Exception ex){

        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = noUseServiceFragment.newInstance();
                    break;
                case 1:
                    fragment = lastNoUseListFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the first label and every other position gets the second.
            if (position == 0) {
                return "GÜNCEL";
            }
            return "GEÇMİŞ";
        }
    }
}
