/*
 * Shows one suggestion thread, or a blank form for a new one, and lets the user post messages to
 * it. onCreate takes the suggestion list, position and type from the launching intent or the saved
 * state, wires the bottom-sheet tools and the confirmation dialog, and renders the selected item
 * through getMessages. sendMessage posts the text with the stored bearer token plus the current
 * suggetionId, type and a status flag. A successful reply replaces suggestionItemModelList with
 * the server's list, selects the last entry for a new record, shows the dialog and renders again.
 * suggetionId, suggestionType and position are shared by the send and render paths.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SuggestionItem;
import com.valdaro.vitaapp.entities.SuggestionItemModel;
import com.valdaro.vitaapp.entities.SuggestionMessageModel;
import com.valdaro.vitaapp.entities.SuggestionResponseModel;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.SuggestionMessageAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionDetailActivity extends AppCompatActivity {


    @BindView(R.id.lbl_title)
    TextView lblTitle;
    /**
     * Looked up manually in onCreate rather than bound by ButterKnife.
     */
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    // suggestion send message
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.ib_send)
    ImageButton ibSend;

    /**
     * Only non-empty text is sent, with status false. Clearing the field right after the call does
     * not lose the message, because sendMessage copies the text into the request before it
     * returns.
     */
    @OnClick(R.id.ib_send)
    void ibSendAction() {
        if(!etSend.getText().toString().equals(""))
            sendMessage(false); // suggestion status - false
        else
            Toast.makeText(this,"Boş mesaj gönderemezsiniz",Toast.LENGTH_SHORT).show();
        etSend.setText("");
    }

    //suggestion message tools
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    /**
     * Controls the slide-up tools panel; it is made hideable in onCreate so it can start in, and
     * return to, STATE_HIDDEN.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.ib_add_tool)
    ImageButton ibAddTool;
    @OnClick(R.id.ib_add_tool)
    void setIbAddTool() {
        // Expands only from hidden or collapsed; a tap while the panel is dragging, settling or
        // already expanded does nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || bottomSheetBehavior.getState()== BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;

    /**
     * Messages of the selected item, handed to the adapter in getMessages.
     */
    List<SuggestionMessageModel> suggestionMessageModelList;
    /**
     * Suggestion records; position indexes the one shown. A successful send replaces the whole
     * list with the server's results.
     */
    List<SuggestionItemModel> suggestionItemModelList;

    Dialog dialog;
    TextView lblMessageTitle,messageTextView;
    Button btnNo,btnOk;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    int suggestionType = 0;
    /**
     * 0 means no record exists yet. After a successful send with id 0, the last entry of the
     * returned list is selected.
     */
    int suggetionId = 0;
    int position = 0;
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_detail);
        ButterKnife.bind(this);
        // A fresh start reads the launch extras. With no extras the screen opens as a new record:
        // empty list, position 0, type 0.
        if(savedInstanceState == null){
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                suggestionItemModelList = new ArrayList<>();
                position = 0;
                suggestionType = 0;
            }
            else {
                // Missing keys give 0 for ints and null for the list. A caller that passes only
                // SuggestionType, as SuggestionActivity does, therefore gets a null list and the
                // new-record path.
                position = extras.getInt("Position");
                suggestionItemModelList = extras.getParcelableArrayList("SuggetionItemModelList");
                suggestionType = extras.getInt("SuggestionType");
            }
        } else {
            // After recreation the list, position and type saved in onSaveInstanceState are
            // restored under the same keys.
            suggestionItemModelList  = savedInstanceState.getParcelableArrayList("SuggetionItemModelList");
            position = savedInstanceState.getInt("Position");
            suggestionType = savedInstanceState.getInt("SuggestionType");
        }

        // add tool settings
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);
        // Starts hidden, so the tools only appear through ib_add_tool.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        btnNo = bottomSheet.findViewById(R.id.btn_no);
        btnOk = bottomSheet.findViewById(R.id.btn_ok);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status true marks the suggestion as resolved. It posts whatever text is
                // currently in etSend, which may be empty.
                sendMessage(true);    // suggestion status - true
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });


        // dialog settings
        dialog = new Dialog(this);
        // A single dialog serves both outcomes. sendMessage may overwrite its texts with the
        // closing wording before showing it, and that wording then stays for later shows. Its OK
        // button also finishes the activity.
        dialog.setContentView(R.layout.custom_dialog);
        messageTextView = dialog.findViewById(R.id.messageTextView);
        lblMessageTitle = dialog.findViewById(R.id.message_title);
        lblMessageTitle.setVisibility(View.VISIBLE);

        lblMessageTitle.setText("Şikayet/Öneriniz başarıyla kayıt edildi!");
        messageTextView.setText("En yakın zamanda  sizinle iletişime geçilecektir.");

        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);

        Button okButton = dialog.findViewById(R.id.okButton);
        okButton.setText("Tamam");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                finish();
            }
        });

        // Same preferences file that SuggestionActivity uses, read for AuthData and AuthType.
        sharedPref = getSharedPreferences("TURSAN", android.content.Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps send disabled while the field is empty, so clearing the text after a send
                // disables it again.
                if(s.length()>0)
                    ibSend.setEnabled(true);
                else
                    ibSend.setEnabled(false);
            }
        });

        // get messages
        if(suggestionItemModelList!= null && suggestionItemModelList.size() > position && suggestionItemModelList.get(position) != null) {
            // The guard checks the list, the index bounds and the item. A valid item's id and type
            // override the SuggestionType extra; e.g. position 2 in a 3-item list selects the last
            // item, while position 3 falls to the new-record title.
            suggetionId = suggestionItemModelList.get(position).SuggestionId;
            suggestionType = suggestionItemModelList.get(position).SuggestionType;
            lblTitle.setText(suggetionId+"");
        }
        else
            lblTitle.setText("KAYIT OLUŞTUR");

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the newest messages at the bottom, so the thread opens
        // scrolled to its end.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Renders nothing when the list is null or empty, which leaves the new-record title and
        // the input visible.
        getMessages(suggestionItemModelList);
    }

    private void sendMessage(boolean suggestionStatus) {
        // The callbacks re-enable etSend; ibSend is enabled again by the text watcher once the
        // user types.
        etSend.setEnabled(false);
        ibSend.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Same three-part auth check as in SuggestionActivity; without stored credentials no
        // request is sent.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null  && sharedPref.contains("AuthType")) {
            authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);

            SuggestionItem suggestionItem = new SuggestionItem();
            suggestionItem.content = etSend.getText().toString();
            suggestionItem.email_address = "";
            suggestionItem.suggestionType = suggestionType;
            // Sent as 0 for a new record; success handling then treats the last returned entry as
            // that record.
            suggestionItem.suggestionId = suggetionId;
            suggestionItem.suggestionStatus = suggestionStatus;
            RetrofitHelper.getServiceInterface().postDataSuggestion("Bearer " + authData.access_token, suggestionItem).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The reply can arrive after the user has left the screen; once the activity
                    // is finishing, no views or dialogs are touched.
                    if (isFinishing()) {
                        return;
                    }

                    Log.v("DEV", "X");
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            String result = response.body().string();
                            APIResult apiResult = GsonHelper.getInstance().deserializeData(result, APIResult.class);
                            if (apiResult.STATUS_CODE == 200) {

                                // The old list object is emptied, then the field is pointed at the
                                // server's results.
                                if(suggestionItemModelList != null && suggestionItemModelList.size() != 0)
                                    suggestionItemModelList.clear();
                                // The same body is parsed again, now as SuggestionResponseModel,
                                // whose results carry the refreshed suggestion records.
                                SuggestionResponseModel suggestionResponse = GsonHelper.getInstance().deserializeData(result, SuggestionResponseModel.class);
                                suggestionItemModelList = suggestionResponse.results;

                                if(suggestionItemModelList.size()>0) {
                                    // For a new record the newest entry is taken to be the last
                                    // one, e.g. 5 results give position 4. An existing record
                                    // keeps its position.
                                    if(suggetionId == 0)  // Yeni kayıtlar listenin sonunda
                                        position = suggestionItemModelList.size()-1;
                                    // Status true means the record is now closed, so the dialog
                                    // text switches to the closing thanks before showing.
                                    // Otherwise the default saved-confirmation text is shown.
                                    if(suggestionItemModelList.get(position).SuggestionStatus == true) {

                                        if(lblMessageTitle!=null && messageTextView!=null) {
                                            lblMessageTitle.setText("Geri bildiriminiz için teşekkür ederiz!");
                                            messageTextView.setText("Sorununuzu çözüldü olarak onayladığınız için bu kayıt kapatılmıştır.");
                                            dialog.show();
                                        }

                                    } else {
                                        dialog.show();
                                    }
                                }

                                // Renders again only when the selected item has messages; the size
                                // check covers a kept position that lies past the end of the new
                                // list.
                                if(suggestionItemModelList.size() > position && suggestionItemModelList.get(position).messages!= null && suggestionItemModelList.get(position).messages.size() != 0)
                                    getMessages(suggestionItemModelList);

                                etSend.setEnabled(true);
                                etSend.setText("");
                                progressBar.setVisibility(View.GONE);
                            }else{
                                etSend.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                AuthErrorResult error = GsonHelper.getInstance().deserializeData(result, AuthErrorResult.class);
                                Toast.makeText(getApplicationContext(), error.results, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            etSend.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        etSend.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.v("DEV", "Y");
                    etSend.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds for lists from getParcelableArrayList, new ArrayList, or Gson, which
        // builds List fields as ArrayList by default.
        outState.putParcelableArrayList("SuggetionItemModelList", (ArrayList<SuggestionItemModel>) suggestionItemModelList);
        outState.putInt("Position", position);
        outState.putInt("SuggestionType", suggestionType);
    }

    /**
     * Renders the item at position. It expects position to be in range for a non-empty list, and
     * it updates the title, suggetionId and suggestionType from that item.
     */
    private void getMessages(List<SuggestionItemModel> modelList) {
        if(modelList != null && modelList.size() != 0) {
            // Visibility is set both ways, so an open record shown after a closed one gets its
            // input row back.
            if(modelList.get(position).SuggestionStatus == true) { // Durum kapalı ise mesaj ve tool alanı gizlenir
                rlInput.setVisibility(View.GONE);
                ibAddTool.setVisibility(View.GONE);
            } else {
                rlInput.setVisibility(View.VISIBLE);
                ibAddTool.setVisibility(View.VISIBLE);
            }
            lblTitle.setText(modelList.get(position).SuggestionId + "");
            suggetionId = modelList.get(position).SuggestionId;
            suggestionType = modelList.get(position).SuggestionType;
            // An item with no messages keeps whatever adapter was set before.
            if (modelList.get(position)!= null && modelList.get(position).messages != null && modelList.get(position).messages.size() != 0) {
                suggestionMessageModelList = modelList.get(position).messages;
                // A new adapter is built on every render instead of updating the existing one.
                SuggestionMessageAdapter suggestionMessageAdapter = new SuggestionMessageAdapter(getApplicationContext(), suggestionMessageModelList);
                recyclerView.setAdapter(suggestionMessageAdapter);
            }
        }
    }

}
