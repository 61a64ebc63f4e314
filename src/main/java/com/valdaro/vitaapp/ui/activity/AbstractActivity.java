package com.valdaro.vitaapp.ui.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base activity: sets the given layout, then lets the subclass set up its views.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    private final int layoutResID;

    public AbstractActivity(@LayoutRes int layoutResID) {
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        // Fragments are restored by the fragment manager after a recreation, so they are added
        // only on the first creation.
        if (savedInstanceState == null) {
            setupViews();
        }
    }

    protected void setupViews() {
    }

    protected FragmentTransaction beginTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }
}
