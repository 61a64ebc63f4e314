/*
 * Shows a horizontal list of two intro pages and swaps the login fragment in one container when
 * one of three buttons is pressed, starting with the student login. The setup runs through
 * AbstractActivity's setupViews, so it happens only on the first creation and a recreated screen
 * keeps the fragment the manager restores.
 */
package com.valdaro.vitaapp.ui.activity;

import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.LoginIntroModel;
import com.valdaro.vitaapp.ui.adapters.LoginIntroAdapter;
import com.valdaro.vitaapp.ui.fragments.PersonnelFirstLoginFragment;
import com.valdaro.vitaapp.ui.fragments.StudentLoginFragment;
import com.valdaro.vitaapp.ui.fragments.TursanPersonnelLoginFragment;

import java.util.Arrays;

/**
 * Login screen: the intro pages, and the three login choices (student, personnel, company
 * employee), each of which shows its own login fragment.
 */
public class LoginActivity extends AbstractActivity {

    public LoginActivity() {
        super(R.layout.activity_login);
    }

    @Override
    protected void setupViews() {
        RecyclerView introRecyclerView = findViewById(R.id.rv_intro);
        introRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        introRecyclerView.setAdapter(new LoginIntroAdapter(this, Arrays.asList(
                new LoginIntroModel.LoginIntroModelDesc("Servisiniz Nerede?", "Servis aracınızın konumunu ve varış süresini anlık takip edin."),
                new LoginIntroModel.LoginIntroModelDesc("Bildirimler", "Servisiniz yaklaştığında bildirim alın."))));

        Button studentButton = findViewById(R.id.btn_student);
        Button personnelButton = findViewById(R.id.btn_personnel);
        Button companyButton = findViewById(R.id.btn_company);
        // Each press builds a new fragment, so input typed into the one it replaces is lost.
        studentButton.setOnClickListener(v -> showLogin(new StudentLoginFragment()));
        personnelButton.setOnClickListener(v -> showLogin(new PersonnelFirstLoginFragment()));
        companyButton.setOnClickListener(v -> showLogin(new TursanPersonnelLoginFragment()));
        showLogin(new StudentLoginFragment());
    }

    private void showLogin(Fragment fragment) {
        // replace removes whatever fragment the container held, so only one login form is there at
        // a time; commit runs the change later on the main thread.
        beginTransaction().replace(R.id.login_container, fragment).commit();
    }
}
