/*
 * Shows one survey, lets the user answer each question and posts the answers. onCreate wires the
 * views, a reusable info dialog and the send button. If stored auth data exists, it then either
 * lists questions passed in the intent through an adapter or fetches the survey by id. A
 * successful fetch sets the survey type and calls initQuestions, which inflates one row per
 * question into cccLayout and appends a matching SurveyAnswerItem to answers at the index kept in
 * that row's button tags. Every click, rating change and text edit writes into that shared answers
 * object, which the send button validates and posts.
 */
package com.valdaro.vitaapp.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.APIResult;
import com.valdaro.vitaapp.entities.AuthErrorResult;
import com.valdaro.vitaapp.entities.SecondFactorAuthData;
import com.valdaro.vitaapp.entities.SurveyAnswerItem;
import com.valdaro.vitaapp.entities.SurveyAnswers;
import com.valdaro.vitaapp.entities.SurveyQuestionListItem;
import com.valdaro.vitaapp.entities.SurveyQuestionServiceResult;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.helpers.GsonHelper;
import com.valdaro.vitaapp.helpers.RetrofitHelper;
import com.valdaro.vitaapp.ui.adapters.SurveyQuestionListAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyDetailActivity extends AppCompatActivity {
    /**
     * Request body for submission; its survey_answers list is index-aligned with the rows built by
     * initQuestions.
     */
    SurveyAnswers answers;
    SurveyQuestionServiceResult resultData;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SecondFactorAuthData authData;
    SurveyQuestionListAdapter adapter;
    Button answerSendButton;
    ProgressBar progressBar;
    ListView listView;
    LinearLayout cccLayout;
    /**
     * Chooses yes/no buttons or a rating bar for each row; it stays NORMAL unless a fetched survey
     * has a nonzero survey_type.
     */
    EnumHelper.SurveyEnumType type = EnumHelper.SurveyEnumType.NORMAL;
    ArrayList<RelativeLayout> squesArr;
    ImageButton ibBack;
    TextView lblTitle;
    /**
     * One dialog is shared by the incomplete-answers warning and the success message; its text and
     * OK action are replaced before each show.
     */
    Dialog dialog;
    TextView messageTextView;
    Button okButton;
    InputMethodManager imm;

    /**
     * Builds one row for each entry in resultData.results.questions. It must run once, on an empty
     * answers.survey_answers, because row i stores i in its button tags and its handlers reach
     * their answer as survey_answers.get(i). For example, with three questions the items land at
     * indexes 0, 1 and 2, and the second row's buttons carry tag 1.
     */
    public void initQuestions() {
        for (int i = 0; i < resultData.results.questions.size(); i++) {
            final SurveyQuestionListItem item = resultData.results.questions.get(i);
            final SurveyAnswerItem answerItem = new SurveyAnswerItem();
            answerItem.question_id = item.question_id;
            // A null answer is what the send check treats as unanswered in NORMAL mode.
            answerItem.answer = null;

            // Inflated with no parent; the row is attached to cccLayout only at the end of this
            // iteration.
            final RelativeLayout surveyQuestionsCell = (RelativeLayout) getLayoutInflater().inflate(R.layout.survey_action_item, null);
            TextView questionTextView = (TextView) surveyQuestionsCell.findViewById(R.id.questionTextView);
            RatingBar ratingBar = (RatingBar) surveyQuestionsCell.findViewById(R.id.rating_bar);
            RelativeLayout rlRating = (RelativeLayout) surveyQuestionsCell.findViewById(R.id.rl_rating);
            final TextView questionNumberTextView = (TextView) surveyQuestionsCell.findViewById(R.id.questionNumberTextView);
            final Button positiveButton = (Button) surveyQuestionsCell.findViewById(R.id.surveyPositiveAnswerButton);
            // The tag records this row's position in survey_answers for the click, rating and text
            // handlers.
            positiveButton.setTag(i);
            final Button negativeButton = (Button) surveyQuestionsCell.findViewById(R.id.surveyNegativeAnswerButton);
            negativeButton.setTag(i);
            final EditText negativeAnswerEditText = (EditText) surveyQuestionsCell.findViewById(R.id.negativeAnswerEditText);
            final TextView characterCountTextView = (TextView) surveyQuestionsCell.findViewById(R.id.surveyAnswerCharacterCountTextView);

            questionTextView.setText(item.content);
            // Question numbers are shown from 1, while tags and list positions start at 0.
            questionNumberTextView.setText(Integer.toString(i + 1));

            // NORMAL rows show the yes/no buttons; any other type shows only the rating bar.
            if (type == EnumHelper.SurveyEnumType.NORMAL) {
                negativeButton.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                rlRating.setVisibility(View.GONE);
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
                rlRating.setVisibility(View.VISIBLE);
            }

            // In rating mode the buttons stay hidden, but their selection still mirrors the score,
            // and low scores open the text box for a reason.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                    // The float rating is truncated, so 2.5 becomes 2 and counts as low. A stored
                    // rating of 0 is what the send check reads as unrated.
                    answerItem.rating = (int) rating;
                    // Scores 1 and 2 mark the answer negative and open the text box. Every other
                    // score, 0 included, marks it positive and clears the message; for example, 4
                    // stars sets answer true and message to an empty string.
                    if ((int) rating == 1 || (int) rating == 2) {
                        negativeButton.setSelected(true);
                        positiveButton.setSelected(false);
                        negativeAnswerEditText.setVisibility(View.VISIBLE);
                        characterCountTextView.setVisibility(View.VISIBLE);
                        negativeAnswerEditText.requestFocus();
                        imm.showSoftInput(negativeAnswerEditText, InputMethodManager.SHOW_IMPLICIT);
                        answers.survey_answers.get((Integer) negativeButton.getTag()).answer = false;
                    } else {
                        negativeButton.setSelected(false);
                        positiveButton.setSelected(true);
                        negativeAnswerEditText.setText("");
                        negativeAnswerEditText.setVisibility(View.GONE);
                        characterCountTextView.setVisibility(View.GONE);
                        answers.survey_answers.get((Integer) positiveButton.getTag()).answer = true;
                        answers.survey_answers.get((Integer) positiveButton.getTag()).message = "";
                    }
                }
            });

            // Restores a previously given answer only for NORMAL surveys; rating rows always start
            // at the bar's default.
            if (type == EnumHelper.SurveyEnumType.NORMAL) {
                if (item.isQuestionAnswered) {
                    // answerType 1 means positive; every other value is restored as negative.
                    answerItem.answer = item.answerType == 1 ? true : false;
                    if (item.answerType == 1) {
                        negativeButton.setSelected(false);
                        positiveButton.setSelected(true);
                        // The text watcher is attached further down, so these setText calls do not
                        // yet write into survey_answers, where this row's item is not present yet.
                        negativeAnswerEditText.setText("");
                        negativeAnswerEditText.setVisibility(View.GONE);
                        characterCountTextView.setVisibility(View.GONE);

                    } else {
                        negativeButton.setSelected(true);
                        positiveButton.setSelected(false);
                        negativeAnswerEditText.setVisibility(View.VISIBLE);
                        characterCountTextView.setVisibility(View.VISIBLE);
                        // Without an earlier reason the box stays empty and message stays unset.
                        if (item.negativeAnswerText != null) {
                            negativeAnswerEditText.setText(item.negativeAnswerText);
                            answerItem.message = item.negativeAnswerText;
                        }
                    }
                } else {
                    // Unanswered rows start with neither button selected and the text box hidden.
                    negativeButton.setSelected(false);
                    positiveButton.setSelected(false);
                    negativeAnswerEditText.setText("");
                    negativeAnswerEditText.setVisibility(View.GONE);
                    characterCountTextView.setVisibility(View.GONE);
                }
            }

            // Choosing yes hides and empties the reason box. Emptying it also fires the text
            // watcher, which writes an empty message as well.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeButton.setSelected(false);
                    positiveButton.setSelected(true);
                    negativeAnswerEditText.setText("");
                    negativeAnswerEditText.setVisibility(View.GONE);
                    characterCountTextView.setVisibility(View.GONE);
                    answers.survey_answers.get((Integer) positiveButton.getTag()).answer = true;
                    answers.survey_answers.get((Integer) positiveButton.getTag()).message = "";
                }
            });

            // Choosing no sets answer to false but keeps any message already typed; focus and the
            // soft keyboard move to the reason box.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeButton.setSelected(true);
                    positiveButton.setSelected(false);
                    negativeAnswerEditText.setVisibility(View.VISIBLE);
                    characterCountTextView.setVisibility(View.VISIBLE);
                    negativeAnswerEditText.requestFocus();
                    imm.showSoftInput(negativeAnswerEditText, InputMethodManager.SHOW_IMPLICIT);
                    answers.survey_answers.get((Integer) negativeButton.getTag()).answer = false;
                }
            });



            // Attached only after the initial state is set, so restoring saved text does not index
            // survey_answers before this row's item is added.
            negativeAnswerEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the current length against 250 (12 characters reads "12 / 250") and
                    // copies the full text into the answer's message on every edit.
                    characterCountTextView.setText(editable.toString().length() + " / 250");
                    answers.survey_answers.get((Integer) negativeButton.getTag()).message = editable.toString();
                }
            });

            // Appending here, after the row is configured, places this item at index i so the tags
            // above resolve to it.
            answers.survey_answers.add(answerItem);
            squesArr.add(surveyQuestionsCell);
            cccLayout.addView(surveyQuestionsCell);
        }
    }

    /**
     * Sets up the views, the dialog and the send handler before loading questions, so the handler
     * exists even when loading is skipped or fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_detail);
        squesArr = new ArrayList<>();
        // answers starts with an empty list, which initQuestions relies on for its index
        // alignment.
        answers = new SurveyAnswers();
        answers.survey_answers = new ArrayList<SurveyAnswerItem>();
        cccLayout = (LinearLayout) findViewById(R.id.cccLayout);
        // Kept for the row handlers that open the soft keyboard on the reason box.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ibBack = findViewById(R.id.ib_back);
        lblTitle = findViewById(R.id.lbl_title);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The dialog is non-cancelable, so it closes only through the OK button, whose action is
        // set before each show; its cancel button is hidden.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.info_dialog);
        dialog.setCancelable(false);
        messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);
        messageTextView.setText(Html.fromHtml("<html><body>Lütfen anket sorularını eksiksiz cevaplayınız.</body></html>"));
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        cancelButton.setVisibility(View.GONE);
        okButton = (Button) dialog.findViewById(R.id.okButton);
        okButton.setText("Kapat");

        // Stored login data is read from these private preferences further down.
        sharedPref = this.getSharedPreferences("TURSAN", MODE_PRIVATE);
        editor = sharedPref.edit();
        // Falls back to -1 when the intent carries no id; the value goes into the survey request
        // path.
        int surveyId = getIntent().getIntExtra("surveyId", -1);
        getIntent().getStringExtra("surveyTitle");

        // When the caller passes questions in the intent, they are shown through the list adapter
        // instead of being fetched.
        ArrayList<SurveyQuestionListItem> surveyQuestions = getIntent().getParcelableArrayListExtra("surveyQuestions");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.listView);

        answerSendButton = (Button) findViewById(R.id.answerSendButton);
        answerSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scans the answers and stops at the first gap: a null answer in NORMAL mode, or a
                // rating of 0 otherwise.
                boolean allAnswered = true;
                for (SurveyAnswerItem ai : answers.survey_answers) {
                    if (type == EnumHelper.SurveyEnumType.NORMAL) {
                        if (ai.answer == null) {
                            allAnswered = false;
                            break;
                        }
                    } else {
                        if (ai.rating == 0) {
                            allAnswered = false;
                            break;
                        }
                    }
                }

                // Without stored auth data there is no token, so nothing is sent.
                if (authData == null) {
                    return;
                }
                // A complete set is posted with a bearer token; an incomplete one shows the
                // warning dialog instead.
                if (allAnswered) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Retrofit delivers these callbacks on the Android main thread, so they update
                    // views directly.
                    RetrofitHelper.getServiceInterface().postDataSurveyAnswers("Bearer " + authData.access_token, answers).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Returns early if the activity is closing, so the dialog is not shown
                            // over a finishing window.
                            if (isFinishing()) {
                                return;
                            }

                            // Success needs both HTTP 200 and a body. The body text is then parsed
                            // for its own STATUS_CODE, and on error parsed again as
                            // AuthErrorResult for the message shown.
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    String responseData = response.body().string();
                                    APIResult apiResult = GsonHelper.getInstance().deserializeData(responseData, APIResult.class);
                                    if (apiResult.STATUS_CODE == 200) {
                                        messageTextView.setText(Html.fromHtml("<html><body>İşlem tamamlandı.</body></html>"));
                                        // The OK action is replaced so that, after a success,
                                        // closing the dialog also leaves the screen.
                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.hide();
                                                onBackPressed();
                                            }
                                        });

                                        dialog.show();
                                        progressBar.setVisibility(View.GONE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(responseData, AuthErrorResult.class);
                                        Toast.makeText(getApplicationContext(), authErrorResult.results, Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    // Reading the body as a string can throw IOException; that
                                    // case ends in the same generic error toast.
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Network or conversion failures hide the spinner and show the generic
                        // error.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    });

                    Log.d("", "");
                } else {
                    // Resets the warning text, since an earlier success may have replaced it, and
                    // makes OK only hide the dialog.
                    messageTextView.setText(Html.fromHtml("<html><body>Lütfen anket sorularını eksiksiz cevaplayınız.</body></html>"));
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.hide();
                        }
                    });

                    dialog.show();
                }
            }
        });
        // Loading happens only when a non-null AuthData string and an AuthType key are both
        // stored. Otherwise authData stays null and the send handler returns early.
        if (sharedPref.contains("AuthData") && sharedPref.getString("AuthData", null) != null) {
            if (sharedPref.contains("AuthType")) {
                authData = GsonHelper.getInstance().deserializeData(sharedPref.getString("AuthData", null), SecondFactorAuthData.class);
                // With no questions in the intent, fetches survey/<surveyId> using the stored
                // access token.
                if (surveyQuestions == null) {
                    progressBar.setVisibility(View.VISIBLE);
                    RetrofitHelper.getServiceInterface().getData("Bearer " + authData.access_token, "survey/" + surveyId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.v("SURVEY_DBG","X");
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    String responseData = response.body().string();
                                    APIResult apiResult = GsonHelper.getInstance().deserializeData(responseData, APIResult.class);
                                    // STATUS_CODE inside the body is checked separately from the
                                    // HTTP code. A non-200 value is shown from the AuthErrorResult
                                    // reading of the same text.
                                    if (apiResult.STATUS_CODE == 200) {

                                        resultData = GsonHelper.getInstance().deserializeData(responseData, SurveyQuestionServiceResult.class);
                                        if (resultData.results != null) {
                                            // A missing or empty question list shows an error and
                                            // builds no rows.
                                            if (resultData.results.questions != null && resultData.results.questions.size() != 0) {
                                                // survey_type 0 selects yes/no questions and any
                                                // other value selects ratings. type must be set
                                                // before initQuestions, which reads it for every
                                                // row.
                                                if (resultData.results.survey_type == 0) {
                                                    type = EnumHelper.SurveyEnumType.NORMAL;
                                                } else {
                                                    type = EnumHelper.SurveyEnumType.RATING;
                                                }
                                                initQuestions();

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                            }

                                            // The spinner is hidden after either outcome, whether
                                            // or not the questions were built.
                                            progressBar.setVisibility(View.GONE);

                                        } else {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                        }
                                        progressBar.setVisibility(View.GONE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        AuthErrorResult authErrorResult = GsonHelper.getInstance().deserializeData(responseData, AuthErrorResult.class);
                                        Toast.makeText(getApplicationContext(), authErrorResult.results, Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.v("SURVEY_DBG","Y");
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Hata Oluştu.", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Questions passed in are listed in listView instead of being built into
                    // cccLayout rows.
                    adapter = new SurveyQuestionListAdapter(getApplicationContext(), surveyQuestions);
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item leaves the screen through onBackPressed, like the back arrow
        // button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
