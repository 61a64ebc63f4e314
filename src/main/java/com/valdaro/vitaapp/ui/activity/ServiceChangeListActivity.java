/*
 * Shows the pending service-change entries passed in the "ChangeItemList" extra and lets the user
 * edit or cancel each one. onCreate binds the list to ServiceChangeListAdapter, which reports taps
 * back through onServiceChangeItemClick with a position and an action. Action 0 hands the entry to
 * the request screen and closes this one; any other action posts a delete and removes the row only
 * after a 200 reply. changeItemArray is the same list the adapter shows, so a removal made here
 * appears once notifyDataSetChanged runs.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ServiceChangeItemClick;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.ServiceNoUseDeleteItem;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.ServiceChangeListAdapter;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pending service changes ("ChangeItemList"). Edit opens ServiceChangeAndUseRequestActivity
 * with the entry; cancel deletes it on the server and drops the row. The screen closes when it
 * opens an edit or when no entry is left, so the no-use list reloads on return.
 */
public class ServiceChangeListActivity extends AppCompatActivity implements ServiceChangeItemClick {

    /**
     * The adapter holds this same list, and the positions it reports index into it, so its order
     * must match what is on screen.
     */
    ArrayList<ServiceNoUseItem> changeItemArray;
    ServiceChangeListAdapter adapter;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_change_list);

        sharedPref = getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        changeItemArray = getIntent().getParcelableArrayListExtra("ChangeItemList");
        // A missing extra becomes an empty list, so the adapter and the click handler never work
        // on null.
        if (changeItemArray == null) {
            changeItemArray = new ArrayList<>();
        }

        ImageButton ibExit = findViewById(R.id.ib_exit);
        ibExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_change_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServiceChangeListAdapter(this, changeItemArray, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onServiceChangeItemClick(int position, int action) {
        // Taken before the branch and kept final because the callback later removes this object
        // itself rather than a position, which stays right even if other rows have gone meanwhile.
        final ServiceNoUseItem item = changeItemArray.get(position);
        if (action == 0) {
            Intent intent = new Intent(this, ServiceChangeAndUseRequestActivity.class);
            // TYPE 2 and the entry under "ServiceChangeModel" are what the request screen receives
            // for an edit.
            intent.putExtra("TYPE", 2);
            intent.putExtra("ServiceChangeModel", item);
            startActivity(intent);
            // Finishing here keeps this list from being shown again, unchanged, after the edit.
            finish();
            return;
        }
        // The bearer token comes from the session JSON stored under "AuthData".
        SecondFactorAuthData authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
        ServiceNoUseDeleteItem deleteItem = new ServiceNoUseDeleteItem();
        deleteItem.usage_id = item.usage_id;
        RetrofitHelper.getServiceInterface().postDeleteNoUseData("Bearer " + authData.access_token, deleteItem).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // Removal by object, so the row the user tapped is the one dropped.
                    changeItemArray.remove(item);
                    adapter.notifyDataSetChanged();
                    // When the last entry is cancelled, there is nothing left to show and the
                    // screen closes.
                    if (changeItemArray.isEmpty()) {
                        finish();
                    }
                } else {
                    // Any status other than 200 leaves the row in place and only shows the generic
                    // error toast.
                    Toast.makeText(ServiceChangeListActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ServiceChangeListActivity.this, "Hata Oluştu.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
