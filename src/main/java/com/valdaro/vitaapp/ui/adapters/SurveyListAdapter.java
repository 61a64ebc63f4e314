/*
 * Backs a ListView of surveys, each row showing a title, a description, a formatted deadline and a
 * start button. getView inflates a row only when no recycled view is offered and keeps its views
 * in a ViewHolder stored as the row's tag, so later binds skip the lookups. The start button
 * passes the row's position to the listener. reloadData swaps in a new list and asks the list view
 * to redraw.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.SurveyClickListener;
import com.valdaro.vitaapp.entities.SurveyListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SurveyListAdapter extends BaseAdapter {

    Context context;
    public ArrayList<SurveyListItem> dataList;
    LayoutInflater inflater;
    SurveyClickListener listener;

    public SurveyListAdapter(Context context, ArrayList<SurveyListItem> dataList, SurveyClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference, not its contents, so the old list object is left unchanged.
     */
    public void reloadData(ArrayList<SurveyListItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.survey_list_item, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView)convertView.findViewById(R.id.surveyTitleTextView);
            holder.descriptionTextView = convertView.findViewById(R.id.surveyDescTextView);
            holder.dateTextView = (TextView)convertView.findViewById(R.id.surveyDateTextView);
            holder.btnStartSurvey = convertView.findViewById(R.id.btn_start_survey);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The listener is replaced on every bind, so a recycled row reports the position it shows
        // now and not the one it was created for.
        holder.btnStartSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSurveyClickListener(position);
            }
        });

        SurveyListItem listItem = (SurveyListItem)getItem(position);
        // A null title or description shows "-" so a recycled row never keeps the previous item's
        // text.
        holder.titleTextView.setText((listItem.survey_title != null) ? listItem.survey_title : "-");
        holder.descriptionTextView.setText((listItem.survey_description != null) ? listItem.survey_description : "-");
        // validity_date is parsed with the pattern below and printed again as day, month and year
        // separated by dots. A null date shows "-", and so does a date that fails to parse.
        if (listItem.validity_date != null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            try {
                Date date = format.parse(listItem.validity_date);
                String dateString = new SimpleDateFormat("dd.MM.yyy").format(date);

                holder.dateTextView.setText("Son Katılma Tarihi:" + dateString);
            } catch (Exception e){
                holder.dateTextView.setText("-");
            }
        } else {
            holder.dateTextView.setText("-");
        }

        return convertView;
    }

    /**
     * Caches a row's four views so getView does not search for them on every bind.
     */
    static class ViewHolder {
        TextView titleTextView;
        TextView descriptionTextView;
        TextView dateTextView;
        Button btnStartSurvey;


    }
}
