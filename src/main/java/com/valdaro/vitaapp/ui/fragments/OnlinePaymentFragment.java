/*
 * Shows a student's payment installments in a ListView, with a header carrying a name and a footer
 * of totals, and offers bank account details in a bottom sheet. onViewCreated finds the activity's
 * views, inflates the reusable header and footer, and hides the sheet. Each onResume then requests
 * the payment data with a Bearer token if auth data is stored. A successful reply fills the bank
 * RecyclerView, sets a new installment adapter, and rebuilds the header and footer. resultData and
 * bankInfoItemResultList keep the last reply for initFooterData and for the bank menu action,
 * which expands the sheet.
 */
package com.valdaro.vitaapp.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.BankInfoItemResult;
import com.valdaro.vitaapp.entities.InstallmentItem;
import com.valdaro.vitaapp.entities.InstallmentsResponse;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.BankInfoAdapter;
import com.valdaro.vitaapp.ui.adapters.StudentPaymentListAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePaymentFragment extends Fragment implements AdapterView.OnItemClickListener {
    
    /**
     * Replaced on each successful load, but only when the pay layout is found in the activity.
     */
    StudentPaymentListAdapter adapter;
    /**
     * Inflated once in onViewCreated and re-added after each load, so the header text and footer
     * totals must be removed and re-added rather than inflated again.
     */
    ViewGroup headerView;
    ViewGroup footerView;
    /**
     * Holds the latest parsed reply; initFooterData reads it, so it must be set before that method
     * runs.
     */
    InstallmentsResponse resultData;
    SecondFactorAuthData authData;
    ListView listView;
    ProgressBar progressBar;
    //Shared Preference için
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    //Banka hesap bilgileri için
    List<BankInfoItemResult> bankInfoItemResultList;
    private LinearLayout bottomSheet;
    /**
     * Created in onViewCreated; the close button and the bank menu action both change its state.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    RecyclerView recyclerView;
    ImageButton ibBottomsheetClose;
    TextView headerTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is handed back unattached; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.fragment_online_payment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("ONLİNE ÖDEME");
        sharedPref = getActivity().getSharedPreferences("TURSAN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        progressBar = getActivity().findViewById(R.id.progressBar);
        listView = getActivity().findViewById(R.id.studentPaymentListView);
        // Tints the shared progress bar's spinner with the app's progress colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorProgressbar), PorterDuff.Mode.SRC_IN);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent, so it can later be handed to the ListView as a header.
        headerView = (ViewGroup) inflater.inflate(R.layout.student_payment_list_header, null);
        headerTextView = headerView.findViewById(R.id.headerTitleTextView);

        bottomSheet = getActivity().findViewById(R.id.bottom_sheet);
        recyclerView = bottomSheet.findViewById(R.id.recyclerView);
        ibBottomsheetClose = bottomSheet.findViewById(R.id.ib_bottomsheet_close);
        // The listener reads bottomSheetBehavior only when clicked, by which time the assignment
        // below has run. It hides the sheet only from the expanded state.
        ibBottomsheetClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

            }
        });
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);
        // The sheet starts hidden and is hideable, so it appears only when the bank action expands
        // it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Inflated once and reused; initFooterData fills its labels and attaches it.
        footerView=(ViewGroup)inflater.inflate(R.layout.student_payment_list_footer,null);
    }

    /**
     * Footer(KalanTutar,OdenenTutar,ToplamTutar) değerlerinin atanması
     */
    void initFooterData() {
        TextView toplamTutarLabel = footerView.findViewById(R.id.footerToplamTutarLabel);
        TextView odenenTutarLabel = footerView.findViewById(R.id.footerOdenenTutarLabel);
        TextView kalanTutarLabel = footerView.findViewById(R.id.footerKalanTutarLabel);

        double toplamTutar = 0, odenenTutar = 0, kalanTutar = 0;

        // Sums over every installment. For amounts 100 and 50, paid 40 and 20, remaining 60 and
        // 30, with only the second marked paid: total is 150, paid is 40+20+30=90, and remaining
        // is 60. A paid installment's remaining amount is counted as paid, never as remaining.
        for (int i = 0; i < resultData.results.installments.size(); i++) {
            InstallmentItem item = resultData.results.installments.get(i);
            toplamTutar += item.installment_amount;
            odenenTutar += item.paid_amount + (item.is_paid ? item.remaining_amount : 0);
            kalanTutar += (item.is_paid ? 0 : item.remaining_amount);
        }


        // String.format uses the default locale, so the decimal separator follows the device, e.g.
        // "150.00" or "150,00".
        toplamTutarLabel.setText(String.format("%.2f", toplamTutar));
        odenenTutarLabel.setText(String.format("%.2f", odenenTutar));
        kalanTutarLabel.setText(String.format("%.2f", kalanTutar));

        // The footer is added as a non-selectable item; onResume removes it first, so each load
        // leaves only one footer.
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made on every resume, so returning to this screen reloads the data;
        // without stored auth nothing is requested and the progress bar stays as it was.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
            progressBar.setVisibility(View.VISIBLE);
            RetrofitHelper.getServiceInterface().getStudentPaymentData("Bearer " + authData.access_token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A user who left the screen before the reply has no screen to show it on.
                    if (getActivity() == null) return;
                    Log.v("ALI", "X");
                    // Any other HTTP status, or a missing body, shows the generic error toast.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            // Reads the body once; the text is then parsed several times below.
                            String responseMessage = response.body().string();
                            APIResult apiResult = GsonHelper.getInstance().deserializeData(responseMessage, APIResult.class);
                            // The body carries its own status code, separate from the HTTP one;
                            // anything other than 200 there is treated as an error reply.
                            if (apiResult.STATUS_CODE == 200) {
                                resultData = GsonHelper.getInstance().deserializeData(responseMessage, InstallmentsResponse.class);
                                if (resultData.results.bankAccounts != null && resultData.results.bankAccounts.size() != 0) {
                                    bankInfoItemResultList = resultData.results.bankAccounts;
                                    if (bankInfoItemResultList != null) {
                                        recyclerView.setHasFixedSize(true);
                                        BankInfoAdapter adapter = new BankInfoAdapter(getContext(), bankInfoItemResultList);
                                        recyclerView.setAdapter(adapter);

                                        //recycler view'e layout Manager set etme
                                        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                                        recyclerView.setLayoutManager(manager);
                                    }
                                }

                                RelativeLayout odemeYapLayout = getActivity().findViewById(R.id.odemeYapLayout);

                                // The installment adapter needs the pay layout and the payment
                                // link; without that layout the list keeps its previous adapter.
                                if (odemeYapLayout != null) {
                                    adapter = new StudentPaymentListAdapter(getActivity(), resultData.results.installments, odemeYapLayout, resultData.results.paymentLink);
                                    listView.setAdapter(adapter);
                                }

                                // Removing the header and footer before adding them again stops
                                // them from stacking up on repeated resumes.
                                listView.removeHeaderView(headerView);
                                listView.removeFooterView(footerView);
                                initFooterData();

                                // The header text is set to the name from the reply before the
                                // header is attached as a non-selectable row.
                                headerTextView.setText(resultData.results.name);
                                listView.addHeaderView(headerView, null, false);


                                progressBar.setVisibility(View.GONE);
                            } else {

                                progressBar.setVisibility(View.GONE);
                                // On an error status, the body is read as an error result and its
                                // results text is shown in a long toast.
                                AuthErrorResult errorResult = GsonHelper.getInstance().deserializeData(responseMessage, AuthErrorResult.class);
                                Toast.makeText(getActivity(), errorResult.results, Toast.LENGTH_LONG).show();
                            }

                        } catch (IOException e) {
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
                    if (getActivity() == null) return;
                    Log.v("ALI", "Y");
                    // Transport failures land here and show the same generic error as a bad HTTP
                    // status.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the service list, search and notification items and shows the bank item; each
        // lookup is null-checked for menus that lack it.
        MenuItem mnuServiceList = menu.findItem(R.id.action_service_list);
        if (mnuServiceList != null)
            mnuServiceList.setVisible(false);
        MenuItem mnuSearch = menu.findItem(R.id.action_search);
        if (mnuSearch != null)
            mnuSearch.setVisible(false);
        MenuItem mnuNotification = menu.findItem(R.id.action_notification);
        if (mnuNotification != null)
            mnuNotification.setVisible(false);
        MenuItem mnuBank = menu.findItem(R.id.action_bank);
        if (mnuBank != null)
            mnuBank.setVisible(true);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_bank) {
            // With no known bank accounts the item does nothing, but it is still reported as
            // handled. With accounts, the sheet is expanded.
            if (bankInfoItemResultList != null && bankInfoItemResultList.size() != 0) {
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }


}
