/*
 * Offers two ways to pick a time: with a date through SelectDateActivity, or without one through
 * SelectHourAvtivity. The type read from the launching intent sets the toolbar title. It is also
 * passed on unchanged to whichever screen opens, together with a "DateType" extra of 1 or 2.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileDate.SelectDateActivity;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileDate.SelectHourAvtivity;

public class DateOptionsActivity extends AppCompatActivity {



    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.lbl_toolbar_title)
    TextView lblToolbarTitle;



    /**
     * Defaults to 0 when the intent has no such extra. A value of 0 selects the first title, and
     * any other value selects the second.
     */
    int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_options);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(ProfileFragment.TYPE,0);
        if(type == 0){
            lblToolbarTitle.setText("GELİŞ SAATİ");
        }
        else{
            lblToolbarTitle.setText("DÖNÜŞ SAATİ");

        }
    }


    @OnClick(R.id.ib_back)
    void setIbBack(){
        onBackPressed();
    }




    @OnClick(R.id.btn_none_date)
    void setBtnNoneDate(){
        Intent intent = new Intent(getApplicationContext(),SelectHourAvtivity.class);
        //0 for go, 1 for return
        intent.putExtra(ProfileFragment.TYPE,type);
        //for date without date
        intent.putExtra("DateType",2);
        // This screen is not finished here, so coming back from the next screen returns to it with
        // the same type.
        startActivity(intent);
    }

    @OnClick(R.id.btn_date)
    void setBtnDate(){
        Intent intent = new Intent(getApplicationContext(),SelectDateActivity.class);
        //0 for go, 1 for return
        intent.putExtra(ProfileFragment.TYPE,type);
        //for date with date
        intent.putExtra("DateType",1);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity after the default back handling, which also runs when the toolbar back
        // button is tapped.
        finish();
    }
}
