/*
 * An activity, despite the class name, that only shows the personnel service info layout.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;

public class StudentServiceInfoFragment  extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personnel_service_info);
    }
}
