/*
 * Promotion screen with two buttons, both found through the host activity once the view exists.
 * One opens the phone dialer with a fixed number already filled in, and the other starts
 * BiTaksiPromotionRequestActivity.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.BiTaksiPromotionRequestActivity;

public class BiTaksiPromotionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_bitaksi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("BiTaksi Promosyon");
        Button callCenterButton = (Button)getActivity().findViewById(R.id.callCenterButton);
        callCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call, so the app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "4448450", null));
                startActivity(intent);
            }
        });

        Button createPromotionButton = (Button)getActivity().findViewById(R.id.createPromotionButton);
        createPromotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request form is a separate activity; this fragment passes it no extras and
                // expects no result back.
                Intent intent = new Intent(getActivity(), BiTaksiPromotionRequestActivity.class);
                startActivity(intent);
            }
        });
    }
}
