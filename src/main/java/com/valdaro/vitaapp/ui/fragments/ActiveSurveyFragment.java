/*
 * Shows the signed-in user's surveys that are not completed and opens one when its row is clicked.
 * onViewCreated picks up the shared preferences, inflater, progress bar and list view. Each
 * onResume, when stored auth data and an auth type exist, it fetches the survey list with a bearer
 * token through Retrofit, then either fills the list or shows a no-survey notice. The parsed reply
 * is kept in resultData, and onSurveyClickListener filters it again to map a clicked row back to
 * its survey.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.SurveyClickListener;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SurveyListItem;
import com.valdaro.vitaapp.entities.SurveyListResult;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.activity.SurveyDetailActivity;
import com.valdaro.vitaapp.ui.adapters.SurveyListAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveSurveyFragment extends Fragment implements SurveyClickListener {

    ListView surveyListView;
    SurveyListAdapter adapter;
    /**
     * Token holder, parsed again from the stored AuthData string on every onResume.
     */
    SecondFactorAuthData authData;
    ProgressBar progressBar;
    LayoutInflater inflater;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Last reply whose STATUS_CODE was 200; onSurveyClickListener reads it, so a click needs a
     * finished load.
     */
    SurveyListResult resultData;
    /**
     * Attaches an empty argument bundle; ActiveAndComplatedSurveyFragment's pager creates this
     * fragment with new instead.
     */
    public static ActiveSurveyFragment newInstance() {
        Bundle args = new Bundle();
        ActiveSurveyFragment fragment = new ActiveSurveyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_survey, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("ANKET");

        // These fields are set here, before the first onResume, because onResume reads sharedPref,
        // progressBar and inflater.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
        surveyListView = (ListView) getActivity().findViewById(R.id.surveyListView);
    }


    @Override
    public void onSurveyClickListener(int position) {

        // The adapter only shows surveys that are not completed, so the position refers to that list
        ArrayList<SurveyListItem> items=new ArrayList<>();
        // The filter keeps the order of resultData.results, just as the list given to the adapter
        // does. Example: results [A completed, B open, C open] give items [B, C], so position 1
        // opens C.
        for (int i=0;i < resultData.results.size();i++){

            if(!resultData.results.get(i).isComplated){
                items.add(resultData.results.get(i));
            }

        }
        SurveyListItem item = items.get(position);
        Intent in = new Intent(getActivity(), SurveyDetailActivity.class);
        in.putExtra("surveyId", item.survey_id);
        in.putExtra("surveyTitle", item.survey_title);
        // putParcelableArrayListExtra takes only an ArrayList of Parcelable elements, so the
        // questions must be of such a type.
        in.putParcelableArrayListExtra("surveyQuestions", item.questions);
        startActivity(in);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without AuthData or AuthType nothing is requested, and the screen keeps whatever an
        // earlier load left on it.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null
                && sharedPref.contains("AuthType")) {

            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            // The -1 default is never read here, because the condition above has just confirmed
            // that AuthType exists.
            final int aType = sharedPref.getInt("AuthType", -1);

            progressBar.setVisibility(View.VISIBLE);
            // Asks the service for "survey" data with the access token in a Bearer header; enqueue
            // runs the call in the background, and on Android Retrofit delivers the callback on
            // the main thread.
            Call<ResponseBody> call = RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "survey");
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A user who left the screen before the reply has no screen to show it on.
                    if (getActivity() == null) return;
                    Log.v("ALI", "X");

                    // Only HTTP 200 with a body goes on; any other code, or a missing body, ends
                    // in the generic error toast below.
                    if (response.code() == 200 && response.body() != null) {

                        try {
                            // The body can be read only once, so it is kept as a string and parsed
                            // twice: first as the APIResult envelope, then as the concrete type.
                            String resultString = response.body().string();
                            APIResult result = GsonHelper.getInstance().deserializeData(resultString, APIResult.class);

                            // The STATUS_CODE inside the JSON decides success on its own; any
                            // other value is read as an AuthErrorResult, and its results text is
                            // shown in a toast.
                            if (result.STATUS_CODE == 200) {

                                resultData = GsonHelper.getInstance().deserializeData(resultString, SurveyListResult.class);
                                // A null or empty results list shows the no-survey notice instead
                                // of the list.
                                if(resultData.results == null || resultData.results.size() == 0){
                                    View no_survey_layout = inflater.inflate(R.layout.layout_no_survey, null);
                                    // AuthType is compared after subtracting one, so a stored
                                    // value n matches the login type whose ordinal is n-1; only
                                    // that type gets the company logo on the notice.
                                    if ((aType - 1) == EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal()) {
                                        String companyImage = sharedPref.getString("CompanyImage", null);
                                        if (companyImage != null) {
                                            ImageView imageView = (ImageView) no_survey_layout.findViewById(R.id.logoImageView);
                                            Picasso.with(getActivity()).load(companyImage).into(imageView);
                                        }
                                    }

                                    RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.surveyRootLayout);
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                    );
                                    no_survey_layout.setLayoutParams(params);

                                    // The layout holds only this notice: one from an earlier load goes first.
                                    layout.removeAllViews();
                                    layout.addView(no_survey_layout);

                                } else {

                                    try {

                                        // A notice from an earlier empty load goes now that surveys came.
                                        ((RelativeLayout) getActivity().findViewById(R.id.surveyRootLayout)).removeAllViews();
                                        ArrayList<SurveyListItem> items=new ArrayList<>();
                                        for (SurveyListItem itm:resultData.results){

                                            // Only surveys not marked completed reach the adapter;
                                            // a reply in which every survey is completed therefore
                                            // shows an empty list and no notice.
                                            if(!itm.isComplated){
                                                items.add(itm);
                                            }

                                        }

                                        // The fragment passes itself as the listener, so row
                                        // clicks come back to onSurveyClickListener with the row's
                                        // position in items.
                                        adapter = new SurveyListAdapter(getActivity(), items, ActiveSurveyFragment.this);
                                        surveyListView.setAdapter(adapter);

                                    }catch (Exception e){

                                        // A failure while building the list is only logged; the
                                        // progress bar is still hidden below.
                                        e.printStackTrace();
                                    }

                                }

                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(resultString, AuthErrorResult.class);
                                Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            // Reading the body string can throw IOException; that case gets the
                            // same generic error toast as a failed request.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }

                    } else {

                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Runs on network errors and on exceptions while making the request; the same
                    // check for a detached screen applies.
                    if (getActivity() == null) return;
                    Log.v("ALI", "Y");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
