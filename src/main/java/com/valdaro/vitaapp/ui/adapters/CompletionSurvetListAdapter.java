/*
 * Feeds a ListView with survey rows built from SurveyListItem entries, reusing a row's view and
 * its holder through the view tag. Each row shows the title, the description and the validity date
 * reformatted from a timestamp, and its button reports the row index to a SurveyClickListener.
 * reloadData swaps in a new list and redraws the whole view.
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

public class CompletionSurvetListAdapter extends BaseAdapter {
    Context context;
    public ArrayList<SurveyListItem> dataList;
    LayoutInflater inflater;
    SurveyClickListener listener;

    public CompletionSurvetListAdapter(Context context, ArrayList<SurveyListItem> dataList, SurveyClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference rather than copying into it, then tells the ListView to redraw
     * from the new list.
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The holder is SurveyListAdapter's type: a new row stores it as the view tag and a
        // recycled row reads it back, which saves the four findViewById lookups.
        SurveyListAdapter.ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_complated_survey, viewGroup, false);

            holder = new SurveyListAdapter.ViewHolder();
            holder.titleTextView = view.findViewById(R.id.surveyTitleTextView);
            holder.descriptionTextView = view.findViewById(R.id.surveyDescTextView);
            holder.dateTextView = view.findViewById(R.id.surveyDateTextView);
            holder.btnStartSurvey = view.findViewById(R.id.btn_start_survey);

            view.setTag(holder);
        } else {
            holder = (SurveyListAdapter.ViewHolder)view.getTag();
        }

        // Set on every call, not only when the view is created, because a recycled view may now
        // show a different position; the listener captures this call's position.
        holder.btnStartSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSurveyClickListener(position);

            }
        });

        SurveyListItem item = (SurveyListItem) getItem(position);

        // A missing title or description shows "-", so a recycled row never shows another survey's
        // text.
        holder.titleTextView.setText(item.survey_title != null ? item.survey_title : "-");
        holder.descriptionTextView.setText(item.survey_description != null ? item.survey_description : "-");

        if (item.validity_date != null) {
            // The date is read as year-month-day, a literal T, then hours, minutes and seconds,
            // and is written back as day.month.year after the label.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date cDate = simpleDateFormat.parse(item.validity_date);
                String newStringDate = new SimpleDateFormat("dd.MM.yyy").format(cDate);

                holder.dateTextView.setText("Son Katılma Tarihi:" + newStringDate);
            } catch (Exception e) {
                holder.dateTextView.setText("-");
            }
        } else {
            holder.dateTextView.setText("-");
        }

        return view;
    }

    static class ViewHolder {
        TextView titleTextView;
        TextView descriptionTextView;
        TextView dateTextView;

        Button btnStartSurvey;

    }
}
