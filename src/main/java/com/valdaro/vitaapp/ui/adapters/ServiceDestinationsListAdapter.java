/*
 * Supplies rows for a list widget from three string arrays, taking the row count from surveyTitle.
 * Each getView call inflates a fresh survey_list_item row and looks up its title and image views.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaro.vitaapp.R;

public class ServiceDestinationsListAdapter extends BaseAdapter {

    String[] surveyTitle;
    String[] surveyImages;
    String[] surveyQuestion;
    LayoutInflater inflater;
    Context context;

    public ServiceDestinationsListAdapter(Context context, String[] surveyTitle, String[] surveyQuestion, String[] surveyImages){
        this.context = context;
        this.surveyTitle = surveyTitle;
        this.surveyQuestion = surveyQuestion;
        this.surveyImages = surveyImages;
    }

    @Override
    public int getCount() {
        return surveyTitle.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, null and 0, rather than data for the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, ignoring convertView. The arrays are not indexed
        // here, so only surveyTitle's length matters.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.survey_list_item, parent, false);

        TextView titleTextView = (TextView) itemView.findViewById(R.id.surveyTitleTextView);
        ImageView surveyImageView = (ImageView) itemView.findViewById(R.id.surveyImageView);


        return  itemView;
    }
}
