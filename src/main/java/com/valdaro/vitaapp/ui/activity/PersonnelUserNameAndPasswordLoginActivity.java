/*
 * Shows the shared login layout, puts PersonnelUserNameAndPasswordLoginFragment into its
 * container, and uses ButterKnife to send back taps to setIbBack, which finishes the activity.
 */
package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.fragments.PersonnelUserNameAndPasswordLoginFragment;

/**
 * Hosts PersonnelUserNameAndPasswordLoginFragment, whose progress is shown by this activity's
 * progress bar.
 */
public class PersonnelUserNameAndPasswordLoginActivity extends AppCompatActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_login_host);
        // bind must come after setContentView, since it searches the content that was just set.
        ButterKnife.bind(this);
        // Adding the fragment only on a first start prevents a duplicate after the activity is
        // recreated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new PersonnelUserNameAndPasswordLoginFragment()).commit();
        }
    }

    @OnClick(R.id.ib_back)
    void setIbBack() {
        finish();
    }
}
