/*
 * Shows a student's installments in a ListView and keeps a pay bar outside the list in step with
 * which rows are checked. On construction the first unpaid installment becomes firstUnPaidIndex
 * and is checked; taps on its checkbox are ignored, and the user extends or shrinks a run of
 * checked rows after it. The checked and expanded index lists are shared by getView's click
 * handlers, checkedTapped and the pay button: handlers edit the lists, reloadData redraws the
 * rows, and checkedTapped recomputes the total and subtitle. The pay button opens a payment
 * address with an ACTION_VIEW intent built from the stored student id and the checked total.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.InstallmentItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class StudentPaymentListAdapter extends BaseAdapter {

    /**
     * Backing list; the index lists below hold positions into it, so a replacement list of
     * different order or length leaves them pointing at other rows.
     */
    ArrayList<InstallmentItem> dataList;
    Context context;
    LayoutInflater inflater;
    //for expanding
    boolean isexpanded = false;
    /**
     * Positions whose detail panel is open; toggled by the show-details and close buttons and read
     * in getView.
     */
    public ArrayList<Integer> expandedIndexArray = new ArrayList<>(); //detay goruntule tapped
    /**
     * Positions selected for payment, sorted by the checkbox handler and de-duplicated by
     * checkedTapped; their remaining_amount values make up checkedUnpaidAmount.
     */
    public ArrayList<Integer> checkedIndexArray = new ArrayList<>();
    public ArrayList<Integer> hiddenDetayGoruntuleIndexArray = new ArrayList<>();
    /**
     * Position of the first row with is_paid false, set in initData; it stays 0 when every row is
     * paid.
     */
    int firstUnPaidIndex = 0;
    RelativeLayout odemeYapLayout;
    TextView odemeYapTitleTextView;
    TextView odemeYapSubTitleTextView;
    String paymentLink;
    /**
     * Subtitle format used when exactly one row is checked; %s takes that installment's name.
     */
    String paidSubtitleSingle = "%s (Aynı anda birden fazla taksit ödemesi yapabilirsiniz.)";

    double totalAmount = 0.0;
    double paidAmount = 0.0;
    double remainAmount = 0.0;
    /**
     * Sum of remaining_amount over checked rows, rebuilt by checkedTapped and sent with the
     * payment address.
     */
    double checkedUnpaidAmount = 0.0;

    /**
     * odemeYapLayout must contain the title, subtitle and button views looked up here, because
     * initData, run at the end of construction, makes checkedTapped write to them.
     */
    public StudentPaymentListAdapter(Context context, ArrayList<InstallmentItem> dataList, RelativeLayout odemeYapLayout, String paymentLink) {
        this.context = context;
        this.dataList = dataList;
        this.odemeYapLayout = odemeYapLayout;
        odemeYapTitleTextView = odemeYapLayout.findViewById(R.id.odemeYapTutarTextView);
        odemeYapSubTitleTextView = this.odemeYapLayout.findViewById(R.id.odemeYapSubTitleTextView);
        this.paymentLink = paymentLink;

        Button button = (Button) this.odemeYapLayout.findViewById(R.id.odemeYapButton);
        // The student id and checkedUnpaidAmount are read at tap time, so the address carries the
        // selection as it is when the user pays.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPref = context.getSharedPreferences(
                        "TURSAN", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                int studentId = sharedPref.getInt("StudentID", 0);

                // A missing "StudentID" entry reads as 0, and then the tap does nothing.
                if (studentId != 0) {

                    if (paymentLink != null && !paymentLink.isEmpty()) {

                        // paymentLink is a format string that must take the int id and then the
                        // double total in that order, e.g. %d then %.0f; a mismatched specifier
                        // makes String.format throw.
                        String paymentUrl = String.format(paymentLink, studentId, checkedUnpaidAmount);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                        context.startActivity(intent);

                    }
                    else {

                        // Used when paymentLink is null or empty; %.0f rounds the total to whole
                        // units, so 1249.6 is sent as 1250.
                        String paymentUrl = String.format("https://payments.example/pos/studentpayment?sid=%d&a=%.0f", studentId, checkedUnpaidAmount);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                        context.startActivity(intent);

                    }
                }
            }
        });

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs last because checkedTapped, called from initData, needs the pay bar views found
        // above.
        initData();
    }
    public void initData(){
        for(int i=0; i<dataList.size(); i++){
            InstallmentItem installmentItem = dataList.get(i);
            // Only the first unpaid row passes, since the check list is empty just until it is
            // added. With rows paid, paid, unpaid, unpaid, firstUnPaidIndex becomes 2 and the list
            // is [2]; if no row is unpaid, checkedTapped isn't called here and the bar keeps its
            // layout visibility.
            if (checkedIndexArray.size()==0 && !installmentItem.is_paid) {
                checkedIndexArray.add(i);
                firstUnPaidIndex = i;
                // A partly paid first installment starts with its detail panel open.
                if (installmentItem.paid_amount != null && installmentItem.paid_amount > 0)
                    expandedIndexArray.add(i);
                checkedTapped();
            }
        }
    }

    /**
     * Call after every change to checkedIndexArray: it removes duplicates, shows or hides the pay
     * bar and rewrites its total and subtitle. It does not refresh the rows, so callers run
     * reloadData for checkbox states.
     */
    public void checkedTapped() {
        // The checkbox handler can add a position twice (checked [2,3], tapping 5 adds 3 again),
        // so the list is rebuilt from a set; its order afterwards is the set's iteration order,
        // not necessarily sorted.
        HashSet hs = new HashSet();
        hs.addAll(checkedIndexArray);
        checkedIndexArray.clear();
        checkedIndexArray.addAll(hs);

        checkedUnpaidAmount = 0.0;

        // With nothing checked the bar is hidden, the title still becomes a total of 0 and the
        // subtitle keeps its last text.
        if (checkedIndexArray.size() == 0)
            odemeYapLayout.setVisibility(View.GONE);
        else {
            odemeYapLayout.setVisibility(View.VISIBLE);
        }

        for (int i=0; i<checkedIndexArray.size(); i++) {
            InstallmentItem installmentItem = dataList.get(checkedIndexArray.get(i));
            // A null remaining amount counts as 0; checked rows with 500 and 250 give 750, shown
            // as "ÖDEME YAP: 750 TL".
            checkedUnpaidAmount += installmentItem.remaining_amount != null ? installmentItem.remaining_amount : 0;
        }
        odemeYapTitleTextView.setText(String.format("ÖDEME YAP: %.0f TL", checkedUnpaidAmount));


        if (checkedIndexArray.size() == 1) {
            InstallmentItem installmentItem = dataList.get(checkedIndexArray.get(0));


            odemeYapSubTitleTextView.setText(String.format(paidSubtitleSingle, installmentItem.name));
        }
        else if (checkedIndexArray.size() > 1) {
            // Names are joined with ", " and substring(1) drops only the first comma, so A and B
            // give " A, B" with a leading space.
            String installment = "";
            for (int i=0; i<checkedIndexArray.size(); i++) {
                installment += String.format(", %s", dataList.get(checkedIndexArray.get(i)).name);
            }
            installment = installment.substring(1);
            odemeYapSubTitleTextView.setText(installment);
        }
    }

    /**
     * The new list is kept by reference and all rows redrawn; the index lists are not reset, so
     * they must still fit the new list.
     */
    public void reloadData(ArrayList<InstallmentItem> _dataList) {
        this.dataList = _dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; ListView relies on ids only when stable ids are declared, which
        // this adapter does not do.
        return 0;
    }

    //For recycled views hold them
    static class ViewHolder {
        CheckBox checkBox;
        TextView taksitAdiTextView;
        TextView taksitTutariTextView;
        TextView odemeTarihitextView;
        Button detaylariGoruntuleButton;
        LinearLayout detayLinearLayout;
        TextView detayTaksitTutariTextView;
        LinearLayout detayOnOdemeLinearLayout;
        TextView nakitOdemeTitleTextView;
        TextView nakitOdemeTutarTextView;
        TextView nakitOdemeTarihitextView;
        LinearLayout detayCevirimiciOdemeLinearLayout;
        TextView cevirimiciOdemeTitleTextView;
        TextView cevirimiciOdemeTutarTextView;
        TextView cevirimiciOdemeTarihitextView;
        RelativeLayout detayKalanTutarRelativeLayout;
        TextView detaykalanTutarTextView;
        RelativeLayout detaylariGoruntuleBordorView;
        Button detayKapatButton;
        /**
         * Gates the show-details button; getView sets it true only for rows drawn in the paid
         * branch.
         */
        boolean isexpandable = true;
    }

    /**
     * Inflates and wires a row only when no view is recycled; the handlers are attached once per
     * view, so they read the row's current position from the checkbox tag set on each bind instead
     * of the position parameter.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View result = null;
        ViewHolder holder = null;

        if(view == null) {
            result = inflater.inflate(R.layout.student_payment_list_item, parent, false);
            holder = new ViewHolder();
            // Final copy of the new holder so the anonymous handlers can reach this row's views.
            final ViewHolder createdHolder = holder;

            //Checkbox
            holder.checkBox = (CheckBox) result.findViewById(R.id.checkBox);

            // Checking selects every installment from the first unpaid one up to this row;
            // unchecking drops this row and all rows checked after it
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) createdHolder.checkBox.getTag();
                    // Taps on the first unpaid row change nothing, so it stays checked.
                    if (position != firstUnPaidIndex) {
                        if (checkedIndexArray.contains(position)) {
                            ArrayList<Integer> removeIndexArray = new ArrayList();
                            // Unchecking drops this position and every entry after it in the list:
                            // checked [2,3,4,5] and tapping 4 gives startIndex 2, so 4 and 5 go,
                            // leaving [2,3].
                            int startIndex = checkedIndexArray.indexOf(position);
                            for (int x=startIndex; x<checkedIndexArray.size(); x++) {
                                removeIndexArray.add(checkedIndexArray.get(x));
                            }
                            for (int i=0; i<removeIndexArray.size(); i++) {
                                // get(i) returns an Integer, so remove(Object) deletes by value,
                                // not by index.
                                checkedIndexArray.remove(removeIndexArray.get(i));
                            }
                            Collections.sort(checkedIndexArray);
                            reloadData(dataList);
                        }
                        else{
                            // Checking fills every position from just after the first unpaid row
                            // up to the tapped one: first unpaid 2 and tapping 5 adds 3, 4 and 5.
                            for (int y=firstUnPaidIndex+1; y<=position; y++) {

                                checkedIndexArray.add(y);
                            }

                            Collections.sort(checkedIndexArray);
                            reloadData(dataList);
                        }
                        // Updates the pay bar after the redraw is requested; the redraw itself
                        // sets each checkbox from checkedIndexArray, undoing the box's own toggle
                        // where needed.
                        checkedTapped();
                    }

                }
            });
            holder.taksitAdiTextView = (TextView) (result.findViewById(R.id.taksitAdiTextView));
            holder.taksitTutariTextView = (TextView) (result.findViewById(R.id.taksitTutariTextView));

            holder.odemeTarihitextView = (TextView) (result.findViewById(R.id.odemeTarihitextView));
            holder.detaylariGoruntuleButton = (Button) (result.findViewById(R.id.detaylariGoruntuleButton));

            holder.detaylariGoruntuleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows drawn in the paid branch react; on others the tap changes nothing.
                    if (createdHolder.isexpandable) {
                        int tappedPosition = (int) createdHolder.checkBox.getTag();
                        // indexOf returns an int, so remove here deletes by index; the list is
                        // then sorted and all rows redrawn to open or close the panel.
                        if (expandedIndexArray.contains(tappedPosition))
                            expandedIndexArray.remove(expandedIndexArray.indexOf(tappedPosition));
                        else
                            expandedIndexArray.add(tappedPosition);
                        Collections.sort(expandedIndexArray);
                        reloadData(dataList);
                    }
                }
            });

            holder.detayLinearLayout = (LinearLayout) (result.findViewById(R.id.detayLinearLayout));
            holder.detayTaksitTutariTextView = (TextView) (result.findViewById(R.id.detayTaksitTutariTextView));
            holder.detayOnOdemeLinearLayout = (LinearLayout) (result.findViewById(R.id.detayOnOdemeLinearLayout));
            holder.nakitOdemeTitleTextView = (TextView) (result.findViewById(R.id.nakitOdemeTitleTextView));
            holder.nakitOdemeTutarTextView = (TextView) (result.findViewById(R.id.nakitOdemeTutarTextView));
            holder.nakitOdemeTarihitextView = (TextView) (result.findViewById(R.id.nakitOdemeTarihitextView));

            holder.detayCevirimiciOdemeLinearLayout = (LinearLayout) (result.findViewById(R.id.detayCevirimiciOdemeLinearLayout));
            holder.cevirimiciOdemeTitleTextView = (TextView) (result.findViewById(R.id.cevirimiciOdemeTitleTextView));
            holder.cevirimiciOdemeTutarTextView = (TextView) (result.findViewById(R.id.cevirimiciOdemeTutarTextView));
            holder.cevirimiciOdemeTarihitextView = (TextView) (result.findViewById(R.id.cevirimiciOdemeTarihitextView));

            holder.detayKalanTutarRelativeLayout = (RelativeLayout) (result.findViewById(R.id.detayKalanTutarRelativeLayout));
            holder.detaykalanTutarTextView = (TextView) (result.findViewById(R.id.detaykalanTutarTextView));

            holder.detaylariGoruntuleBordorView = (RelativeLayout) (result.findViewById(R.id.detaylariGoruntuleBordorView));

            //Detay Kapat
            holder.detayKapatButton = (Button) (result.findViewById(R.id.detayKapatButton));
            // Toggles the same expanded entry as the show-details button, but without the
            // isexpandable check.
            holder.detayKapatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tappedPosition = (int) createdHolder.checkBox.getTag();
                    if (expandedIndexArray.contains(tappedPosition))
                        expandedIndexArray.remove(expandedIndexArray.indexOf(tappedPosition));
                    else
                        expandedIndexArray.add(tappedPosition);
                    Collections.sort(expandedIndexArray);
                    reloadData(dataList);
                }
            });

            // The holder rides on the row view so a recycled view reuses its looked-up children
            // and handlers.
            result.setTag(holder);
        }
        else {
            result = view;
            holder = (ViewHolder) result.getTag();
        }

        InstallmentItem data = (InstallmentItem) getItem(position);

        // The first unpaid row's checkbox is disabled; the isexpandable value set here is
        // overwritten by whichever branch below draws the row.
        if (position == firstUnPaidIndex) {
            holder.isexpandable = false;
            holder.checkBox.setEnabled(false);
        }
        else {
            holder.isexpandable = true;
            holder.checkBox.setEnabled(true);
        }

        // Stores the bind-time position for the handlers; the checked state comes from
        // checkedIndexArray, not from the recycled box.
        holder.checkBox.setTag(position);
        if (checkedIndexArray.contains(position))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        holder.taksitAdiTextView.setText(data.name);
        String isPaid = data.is_paid ? "(ÖDENDİ)" : "";
        // A null installment amount shows as 0; paid rows get the "(ÖDENDİ)" suffix.
        holder.taksitTutariTextView.setText(String.format("%.0f TL %s", data.installment_amount != null ? data.installment_amount : 0, isPaid));

        // The panel starts hidden on every bind because a recycled view may still show another
        // row's panel.
        holder.detayLinearLayout.setVisibility(View.GONE);

        String dateInputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String dateOutputPattern = "dd.MM.yyyy";
        // Timestamps in the input pattern become day.month.year text; null or unparsable values
        // give an empty string.
        String instDate = formateDateFromstring(dateInputPattern, dateOutputPattern, data.installment_date);
        String instPaydate = formateDateFromstring(dateInputPattern, dateOutputPattern, data.payment_date);


        // && binds tighter than ||, so this branch draws rows with is_paid true plus the first
        // unpaid row when part of it is already paid; every other row takes the unpaid branch.
        if (data.is_paid || (data.paid_amount!=null&&data.paid_amount>0)&&position == firstUnPaidIndex) {

            holder.odemeTarihitextView.setText(String.format("Ödeme Tarihi: %s", data.installment_date == null ? "" : instDate));
            holder.odemeTarihitextView.setTextColor(Color.parseColor("#B0B0B0"));
            holder.isexpandable = true;

            // Paid rows lose their checkbox; the partly paid first unpaid row keeps it, still
            // disabled, so its selection stays.
            if (position != firstUnPaidIndex)
                holder.checkBox.setVisibility(View.GONE);
            else
                holder.checkBox.setVisibility(View.VISIBLE);

            // Paid rows get the close button; the partly paid first unpaid row shows its remaining
            // amount instead.
            if (position != firstUnPaidIndex) {
                holder.detayKapatButton.setVisibility(View.VISIBLE);
                holder.detayKalanTutarRelativeLayout.setVisibility(View.GONE);
            }
            else {
                holder.detayKapatButton.setVisibility(View.GONE);
                holder.detayKalanTutarRelativeLayout.setVisibility(View.VISIBLE);
                holder.detaykalanTutarTextView.setText((String.format("%.0f TL",data.remaining_amount != null ? data.remaining_amount : 0)));
            }
            //PAID
            //detaylari goruntule
            holder.taksitTutariTextView.setTextColor(Color.parseColor("#BDC131"));
            holder.taksitAdiTextView.setTextColor(Color.parseColor("#B0B0B0"));

            holder.detayTaksitTutariTextView.setText(String.format("%.0f TL",data.installment_amount != null ? data.installment_amount : 0));

            //NAKİT ÖDİYORUZ
            if (data.paid_amount != null && data.paid_amount > 0) {
                holder.detayOnOdemeLinearLayout.setVisibility(View.VISIBLE);
                holder.nakitOdemeTitleTextView.setText(data.payment_type != null ? data.payment_type : "");
                holder.nakitOdemeTutarTextView.setText(String.format("-%.0f TL", data.paid_amount != null ? data.paid_amount : 0));
                holder.nakitOdemeTarihitextView.setText(data.payment_date != null ? instPaydate : "");
            }
            else
                holder.detayOnOdemeLinearLayout.setVisibility(View.GONE);

            //WEB ÖDİYORUZ
            if (data.remaining_amount != null && data.remaining_amount > 0 && position != firstUnPaidIndex) {
                holder.detayCevirimiciOdemeLinearLayout.setVisibility(View.VISIBLE);
                holder.cevirimiciOdemeTutarTextView.setText(String.format("-%.0f TL", data.remaining_amount != null ? data.remaining_amount : 0));
                holder.cevirimiciOdemeTarihitextView.setText(data.payment_date != null ? instPaydate : "");
            }
            else
                holder.detayCevirimiciOdemeLinearLayout.setVisibility(View.GONE);

            // An expanded row swaps the show-details button for the open panel; the partly paid
            // first unpaid row starts expanded from initData.
            if (expandedIndexArray.contains(position)) {
                holder.detaylariGoruntuleButton.setVisibility(View.GONE);
                holder.detayLinearLayout.setVisibility(View.VISIBLE);
            }

            else {
                holder.detaylariGoruntuleButton.setVisibility(View.VISIBLE);
                holder.detayLinearLayout.setVisibility(View.GONE);
            }

        }

        else { //UNPAID

            // Colors, checkbox visibility and isexpandable are all set again because the recycled
            // view may come from a paid row.
            holder.taksitTutariTextView.setTextColor(Color.parseColor("#232323"));

            holder.odemeTarihitextView.setText(String.format("Son Ödeme Tarihi: %s", data.installment_date == null ? "" : instDate));
            holder.odemeTarihitextView.setTextColor(Color.parseColor("#232323"));
            holder.taksitAdiTextView.setTextColor(Color.parseColor("#232323"));
            // Without a payment type there is nothing to detail, so the border, button and panel
            // are hidden.
            if (data.payment_type == null || data.payment_type.isEmpty()) {
                holder.detaylariGoruntuleBordorView.setVisibility(View.GONE);
                holder.detaylariGoruntuleButton.setVisibility(View.GONE);
                holder.detayLinearLayout.setVisibility(View.GONE);
            }
            else {
                holder.detaylariGoruntuleBordorView.setVisibility(View.VISIBLE);
                holder.detaylariGoruntuleButton.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // With isexpandable false the show-details handler ignores taps on this row.
            holder.isexpandable = false;
        }

        return result;
    }

    /**
     * Parses inputDate with inputPattern and reformats it with outputPattern, both in the default
     * locale, making new formatters on each call; null input returns "" at once, and a
     * ParseException is caught so it also yields "".
     */
    public static String formateDateFromstring(String inputPattern, String outputPattern, String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        String str = "";
        if (inputDate == null)
            return str;
        try {
            Date date = inputFormat.parse(inputDate);
            str = outputFormat.format(date);
        }
        catch (ParseException parseException) { }
        return str;
    }
}
