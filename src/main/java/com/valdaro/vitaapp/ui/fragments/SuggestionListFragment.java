/*
 * Shows the signed-in user's suggestions in a list and offers a way to add a new one. On each
 * resume, and on a pull to refresh, the stored "AuthData" JSON and "AuthType" are read from the
 * "TURSAN" preferences. When both are present, the list is fetched with the access token as a
 * bearer value. A non-empty reply fills the RecyclerView through SuggestionListAdapter, with this
 * fragment as the item click listener. An empty reply hides the add button and lays a "no
 * suggestion" view over the root layout. Tapping an item opens SuggestionDetailActivity with the
 * whole list and the tapped position.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.SuggestionItemClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SuggestionItemModel;
import com.valdaro.vitaapp.entities.SuggestionResponseModel;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.SuggestionActivity;
import com.valdaro.vitaapp.ui.activity.SuggestionDetailActivity;
import com.valdaro.vitaapp.ui.adapters.SuggestionListAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionListFragment extends Fragment implements SuggestionItemClickListener{

    /**
     * These views are looked up through the hosting activity in onViewCreated, not taken from the
     * fragment's own view.
     */
    RecyclerView suggestionRecyclerView;
    Button ibAddSuggestion;
    LayoutInflater  inflater;
    /**
     * The empty-state view last added to the root layout, or null before the first empty reply. It
     * is kept so a later load can hide or replace it.
     */
    View itemView;
    /**
     * The last non-empty list from the server, shared with the click handler that sends it to the
     * detail screen. It is null until such a reply arrives.
     */
    List<SuggestionItemModel> suggestionItemModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Parsed from preferences and overwritten on every reload.
     */
    SecondFactorAuthData authData;
    SuggestionResponseModel resultData;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggestion_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("YARDIM");
        // Kept for inflating the empty-state view later, inside the network callback.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sharedPref = getActivity().getSharedPreferences("TURSAN",Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // These lookups search the activity's whole view tree, so each id must exist there.
        progressBar =  getActivity().findViewById(R.id.progressBar);
        suggestionRecyclerView =  getActivity().findViewById(R.id.recycler_view);
        ibAddSuggestion = getActivity().findViewById(R.id.ib_add_suggestion);
        swipeRefreshLayout = getActivity().findViewById(R.id.srl_refresh);

        ibAddSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming back from SuggestionActivity runs onResume, which reloads the list.
                Intent intent = new Intent(getContext(), SuggestionActivity.class);
                startActivity(intent);
            }
        });

        // A huge trigger distance keeps the pull gesture from refreshing in practice
        swipeRefreshLayout.setDistanceToTriggerSync(999999);
        // The layout's own refresh spinner is switched off at once, and the progress bar shows
        // loading instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(false);

                // Loads only when the auth JSON is stored and non-null and a login type exists.
                // Otherwise the gesture does nothing.
                if(sharedPref.contains("AuthData")&& sharedPref.getString("AuthData", null)!= null && sharedPref.contains("AuthType")){

                    authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                    // -1 is only a fallback, because the contains check above ensures a stored
                    // value is read.
                    int authType = sharedPref.getInt("AuthType", -1);

                    getSuggetionService(authType,authData);

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so the list is fetched on first show and again whenever the user
        // comes back from another screen.
        swipeRefreshLayout.setRefreshing(false);

        // Same guard as the refresh listener. With no stored login nothing is requested and the
        // progress bar stays hidden.
        if(sharedPref.contains("AuthData")&& sharedPref.getString("AuthData", null)!= null && sharedPref.contains("AuthType")){

            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            int authType = sharedPref.getInt("AuthType", -1);

            getSuggetionService(authType,authData);

        }
    }

    /**
     * The parameter authData shadows the field of the same name; both callers pass that field.
     */
    public void getSuggetionService(int authType, SecondFactorAuthData authData){

        // authData must not be null, since its access_token is read to build the "Bearer " value
        // before the request is made.
        progressBar.setVisibility(View.VISIBLE);
        RetrofitHelper.getServiceInterface().getSuggestionData("Bearer "+ authData.access_token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A user who left the screen before the reply has no screen to show it on.
                if (getActivity() == null) return;

                // Hidden first on every reply, so the branches below only have to show content or
                // a message.
                progressBar.setVisibility(View.GONE);

                Log.v("SuggetionRESPONSE", "X");

                // A reply counts as success only with HTTP 200, a body, and STATUS_CODE 200 in its
                // header.
                if(response.code() == 200 && response.body() != null){

                    try {
                        // Read once, because string() consumes the body, and the same text is then
                        // parsed into each model.
                        String responseString = response.body().string();
                        APIResult resultHeader = GsonHelper.getInstance().deserializeData(responseString, APIResult.class);

                        if(resultHeader.STATUS_CODE == 200) {

                            SuggestionListFragment.this.resultData = GsonHelper.getInstance().deserializeData(responseString, SuggestionResponseModel.class);

                            // A null or empty results list takes the empty-state branch below.
                            if(SuggestionListFragment.this.resultData.results != null && SuggestionListFragment.this.resultData.results.size() != 0){

                                // An empty-state view from an earlier load is hidden rather than
                                // removed, and the next empty reply removes it.
                                if(itemView !=null ){
                                    itemView.setVisibility(View.GONE);
                                }
                                ibAddSuggestion.setVisibility(View.VISIBLE);
                                suggestionItemModelList = SuggestionListFragment.this.resultData.results;
                                if (suggestionItemModelList.size()!= 0){
                                    // A new adapter and layout manager are set on each load,
                                    // replacing the previous ones with the fresh list.
                                    suggestionRecyclerView.setHasFixedSize(true);
                                    SuggestionListAdapter suggestionListAdapter = new SuggestionListAdapter(getContext(),suggestionItemModelList,SuggestionListFragment.this);
                                    suggestionRecyclerView.setAdapter(suggestionListAdapter);
                                    LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                                    suggestionRecyclerView.setLayoutManager(layoutManager);
                                }
                            }

                            else {

                                // The add button is hidden here because the empty-state view
                                // carries its own add button.
                                ibAddSuggestion.setVisibility(View.GONE);

                                // Empty list: show the "no suggestion" layout over the root
                                // One from an earlier empty load goes, so only one covers the list.
                                if(itemView !=null ){
                                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                                }
                                // Inflated without a parent, so the layout params set below give
                                // it its size.
                                itemView = inflater.inflate(R.layout.layout_no_suggestion, null);
                                Button btnAddSuggestion = itemView.findViewById(R.id.btn_add_suggestion);
                                btnAddSuggestion.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), SuggestionActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                // Found through the activity's tree, so suggestionRootLayout must
                                // be present there.
                                RelativeLayout relativeLayout =  getActivity().findViewById(R.id.suggestionRootLayout);

                                // MATCH_PARENT in both directions makes the empty view cover the
                                // whole root layout.
                                itemView.setLayoutParams (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

                                relativeLayout.addView(itemView);


                            }

                        }
                        else {

                            progressBar.setVisibility(View.GONE);
                            // With HTTP 200 but another STATUS_CODE, the body is read as an error
                            // and its results text is shown.
                            AuthErrorResult authErrorResponse = GsonHelper.getInstance().deserializeData(responseString, AuthErrorResult.class);
                            Toast.makeText(getActivity(), authErrorResponse.results, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {

                        // Catches any exception, such as parse failures or null fields in the
                        // parsed models, and shows a constant message.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                else {
                    // A non-200 HTTP code or a missing body.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure after the user has left is ignored. Otherwise the progress bar is
                // hidden and a constant message is shown.
                if (getActivity() == null) return;

                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onSuggestionItemClickListener(int position) {

        Intent intent = new Intent(getContext(), SuggestionDetailActivity.class);
        // The detail screen receives the full list and the tapped index. The cast requires the
        // list to be an ArrayList of Parcelable items at runtime.
        intent.putParcelableArrayListExtra("SuggetionItemModelList", (ArrayList<? extends Parcelable>) suggestionItemModelList);
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}
