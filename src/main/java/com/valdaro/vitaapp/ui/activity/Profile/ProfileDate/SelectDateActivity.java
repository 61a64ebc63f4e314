/*
 * Lets the user pick a start and an end date in two date picker dialogs, shows each as
 * day-month-year and stores it as a year-month-day string, then opens SelectHourAvtivity with both
 * dates. The type extra read in onCreate picks one of two toolbar titles and is passed on
 * unchanged. The end picker opens only once a start date exists, because it reads the startYear,
 * startMonth and startDay fields that the start picker fills. The OK button needs both dates
 * before it moves on.
 */
package com.valdaro.vitaapp.ui.activity.Profile.ProfileDate;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileFragment;

import java.util.Calendar;

public class SelectDateActivity extends AppCompatActivity {

    @BindView(R.id.lbl_end_date)
    TextView lblEndDate;
    @BindView(R.id.lbl_start_date)
    TextView lblStartDate;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.lbl_toolbar_title)
    TextView lblToolbarTitle;

    /**
     * Read from the ProfileFragment.TYPE extra. 0 selects the first title and any other value
     * selects the second; the value is forwarded to the hour screen as is.
     */
    int type = 0;

    /**
     * Both dates are year-month-day strings with a zero-padded month and day, or empty until
     * picked. The click handlers treat an empty string as not chosen.
     */
    String startDate = "";
    String endDate = "";

    DatePickerDialog datePickerDialog;

    /**
     * Zero-padded day and month text, overwritten by whichever picker callback ran last.
     */
    String dayStr;
    String monthStr;
    String yearStr;

    /**
     * Parts of the chosen start date. startMonth is 1-based, so the end picker subtracts one to
     * get the 0-based Calendar month.
     */
    int startDay;
    int startMonth;
    int startYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_date);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra(ProfileFragment.TYPE, 0);

        if(type == 0){
            lblToolbarTitle.setText("GELİŞ SAATİ");
        }else{
            lblToolbarTitle.setText("DÖNÜŞ SAATİ");
        }

    }

    @OnClick({R.id.ib_back})
    void setIbBack() {
        onBackPressed();
    }

    @OnClick(R.id.ln_start_date)
    void setLnStartDate() {
        selectDate("1");
    }

    @OnClick(R.id.ln_end_date)
    void setLnEndDate() {
        // A non-empty startDate guarantees that the start fields, which the end picker uses for
        // its initial and minimum date, have been filled.
        if (!startDate.isEmpty()) {
            selectDate("2");
        } else {
            Toast.makeText(this, "Önce başlangıç tarihini girmelisiniz.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ok_button)
    void setOkButton() {
        if (!startDate.isEmpty() && !endDate.isEmpty()) {

            openSelectHourActivity();

        } else {
            Toast.makeText(this, "Devam edebilmek için Başlangıç-Bitiş tarihlerini girmelisiniz.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openSelectHourActivity() {

        Intent intent = new Intent(getApplicationContext(), SelectHourAvtivity.class);

        intent.putExtra(ProfileFragment.TYPE, type);
        intent.putExtra("StartDate", startDate);
        intent.putExtra("EndDate", endDate);
        // DateType 1 tells SelectHourAvtivity to read StartDate and EndDate. Without it that
        // screen falls back to 2 and leaves both dates empty.
        intent.putExtra("DateType", 1);
        startActivity(intent);

    }


    /**
     * Tag "1" opens a start-date picker that starts on today. Any other tag opens an end-date
     * picker that starts on the saved start date, with that date as its minimum.
     */
    private void selectDate(final String tag) {

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (tag.equalsIgnoreCase("1")) {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {

                    // DatePicker months are 0-based. Month index 2 becomes 3 and is padded to
                    // "03", and day 5 becomes "05", giving startDate yyyy-03-05 and the label
                    // 05-03-yyyy.
                    int month = selectedmonth + 1;
                    if (selectedday < 10) {
                        dayStr = "0" + selectedday;
                    } else {
                        dayStr = selectedday + "";
                    }
                    if (month < 10) {
                        monthStr = "0" + month;
                    } else {
                        monthStr = "" + month;
                    }
                    // Kept so the end picker can open on, and be limited to, this start date.
                    startYear = selectedyear;
                    startMonth = month;
                    startDay = selectedday;
                    String date = dayStr + "-" + monthStr + "-" + selectedyear;

                    if (tag.equalsIgnoreCase("1")) {

                        startDate = selectedyear + "-" + monthStr + "-" + dayStr;
                        lblStartDate.setText(date);
                        // An end date before the new start date is dropped and must be picked
                        // again; the year-month-day strings compare in date order.
                        if (endDate.compareTo(startDate) < 0) {
                            endDate = "";
                            lblEndDate.setText("");
                        }

                    } else {

                        endDate = selectedyear + "-" + monthStr + "-" + dayStr;
                        lblEndDate.setText(date);

                    }

                }
            }, year, month, day);

            // The minimum is set one second before the current time, so days before today cannot
            // be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);


            datePickerDialog.show();

        } else {

            // Opens on the saved start date, with startMonth turned back into the 0-based month
            // the dialog expects.
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                    int month = selectedmonth + 1;
                    if (selectedday < 10) {
                        dayStr = "0" + selectedday;
                    } else {
                        dayStr = selectedday + "";
                    }
                    if (month < 10) {
                        monthStr = "0" + month;
                    } else {
                        monthStr = "" + month;
                    }
                    String date = dayStr + "-" + monthStr + "-" + selectedyear;

                    if (tag.equalsIgnoreCase("1")) {

                        startDate = selectedyear + "-" + monthStr + "-" + dayStr;
                        lblStartDate.setText(date);

                    } else {

                        endDate = selectedyear + "-" + monthStr + "-" + dayStr;
                        lblEndDate.setText(date);

                    }
                }
            }, startYear, (startMonth - 1), startDay);

            // The end date cannot be earlier than the chosen start date
            calendar.set(startYear, (startMonth - 1), startDay);

            // The start date at the current time of day, in milliseconds, used as the picker's
            // lower bound.
            long minDate = calendar.getTimeInMillis();

            datePickerDialog.getDatePicker().setMinDate(minDate);

            datePickerDialog.show();
        }
    }


}
