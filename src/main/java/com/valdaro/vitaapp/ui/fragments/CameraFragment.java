/*
 * Sets the camera screen's title and, for users of one login type, loads the company logo stored
 * in preferences. The logo is loaded only when AuthData is non-null, AuthType exists, the stored
 * type maps to that login type and CompanyImage holds a non-empty path.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.squareup.picasso.Picasso;

public class CameraFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("ARAÇ İÇİ KAMERA");

        // Found through the host activity, so the fragment's layout must already be attached
        // there, as it is once onViewCreated runs.
        ImageView logoImageView = (ImageView)getActivity().findViewById(R.id.logoImageView);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        // Without stored auth data the logo view keeps whatever image its layout gives it.
        if(sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")){

            // The -1 default is never read, because the condition above has just confirmed that
            // AuthType exists.
            final int aType = sharedPref.getInt("AuthType", -1);

             // Stored auth types are one-based, LoginType ordinals zero-based
             if((aType - 1) == EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal()){
                 String companyImage = sharedPref.getString("CompanyImage", "");
                 // The image loader refuses an empty path: with no company image no logo is loaded.
                 if (!companyImage.isEmpty()) {
                     // Picasso fetches the image in the background and sets it on the view when
                     // the image arrives.
                     Picasso.with(getActivity()).load(companyImage).into(logoImageView);
                 }
            }
        }
    }
}
