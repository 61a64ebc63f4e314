/*
 * Offers personnel four ways to log in: facility, phone number, email, and username with password.
 * Each button starts the matching activity, and the fragment keeps no state of its own.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.PersonnelEmailLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelFacilityLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelPhoneNumberLoginActivity;
import com.valdaro.vitaapp.ui.activity.PersonnelUserNameAndPasswordLoginActivity;

public class PersonnelFirstLoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_personnel_first_login,null);
        // No fields are annotated here, so binding only attaches the four @OnClick handlers below.
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @OnClick(R.id.btn_facility)
    void setBtnFacility(){
        // The new activity opens on top of the current screen, which is not finished and stays in
        // the back stack, so Back returns to this choice list.
        startActivity(new Intent(getContext(), PersonnelFacilityLoginActivity.class));
    }

    @OnClick(R.id.btn_phone)
    void setBtnPhone(){
        startActivity(new Intent(getContext(), PersonnelPhoneNumberLoginActivity.class));
    }

    @OnClick(R.id.btn_email)
    void setBtnEmail(){
        startActivity(new Intent(getContext(), PersonnelEmailLoginActivity.class));
    }

    @OnClick(R.id.btn_user_name)
    void setBtnUserName(){
        startActivity(new Intent(getContext(), PersonnelUserNameAndPasswordLoginActivity.class));
    }
}
