/*
 * Shows one image whose URL arrives in the ImageURL intent extra, loaded by Picasso into
 * photoImageView, and closes when the exit button or back is pressed.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.squareup.picasso.Picasso;

public class PhotoActivity extends AppCompatActivity {

    ImageButton ibExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.photoProgressBar);
        ImageView photoImageView = (ImageView) findViewById(R.id.photoImageView);
        ImageButton exitButton = (ImageButton) findViewById(R.id.ib_exit);

        Intent intent = getIntent();
        String photoUrl = intent.getStringExtra("ImageURL");
        // Without the extra nothing is loaded and the image view keeps its layout default.
        if (photoUrl != null) {
            Picasso.with(this).load(photoUrl).into(photoImageView);
        }

        // The exit button goes through onBackPressed, so both ways of leaving run the same code.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
