/*
 * Shows a list of departments passed in by the caller and returns the one the user taps. onCreate
 * reads the list from the starting intent and hands it to SelectDepartmantAdapter, with this
 * activity as the click callback. onDepartmanClickInterface puts the chosen item into a result
 * intent and finishes; the exit button finishes without setting a result.
 */
package com.valdaro.vitaapp.ui.activity.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.DepartmanClickInterface;
import com.valdaro.vitaapp.entities.ProfileIdNameModel;
import com.valdaro.vitaapp.ui.activity.Profile.adapter.SelectDepartmantAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmansActivity extends AppCompatActivity implements DepartmanClickInterface {
    @BindView(R.id.ib_exit)
    ImageButton ibExit;
    @BindView(R.id.lbl_title)
    TextView lblTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * onCreate replaces this with the intent's list, which is null when the extra is absent.
     */
    List<ProfileIdNameModel> departmants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_departmans);
        ButterKnife.bind(this);
        departmants = getIntent().getParcelableArrayListExtra(ProfileFragment.DEPARTMAN_LIST);
        // With a null or empty list no adapter is attached, and the recycler view keeps whatever
        // visibility the layout gives it.
        if (departmants != null && departmants.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setAdapter(new SelectDepartmantAdapter(this, departmants, this));
        }
    }

    @OnClick(R.id.ib_exit)
    void setIbBack() {
        finish();
    }

    /**
     * position indexes departmants, the same list given to the adapter, so it must come from that
     * adapter's rows.
     */
    @Override
    public void onDepartmanClickInterface(int position) {
        Intent i = new Intent();
        // The caller receives ProfileFragment.DEPARTMAN_ACTIVITY_REQUEST_CODE as the result code
        // and must compare against that value.
        setResult(ProfileFragment.DEPARTMAN_ACTIVITY_REQUEST_CODE, i);
        // The selected item is carried under the SELECTED_DEPARTMAN key.
        i.putExtra(ProfileFragment.SELECTED_DEPARTMAN, departmants.get(position));
        finish();
    }
}
