/*
 * Backs a ListView of two-answer survey questions where choosing the negative answer shows a text
 * field for an explanation. Answers are written straight into the SurveyQuestionListItem objects.
 * The two radio buttons share this adapter as click listener and carry their answer type and row
 * position as view tags, and each row's own text watcher copies typed text into its item.
 * negativeTexts runs beside dataList with one string per question, and getView puts that string
 * back into the text field. The TextWatcher methods the class itself implements do nothing.
 */
package com.valdaro.vitaapp.ui.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.entities.SurveyQuestionListItem;

import java.util.ArrayList;

public class SurveyQuestionListAdapter extends BaseAdapter implements View.OnClickListener, TextWatcher {

    Context context;
    public ArrayList<SurveyQuestionListItem> dataList;
    LayoutInflater inflater;
    /**
     * Holds one entry per item of dataList at the same index: its negative answer text, or "" when
     * that text is null. afterTextChanged, onClick and getView index into it by row position, so
     * it must be as long as dataList.
     */
    public ArrayList<String> negativeTexts;

    public SurveyQuestionListAdapter(Context context, ArrayList<SurveyQuestionListItem> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount and the loop below still work.
        this.dataList = (dataList != null) ? dataList : new ArrayList<SurveyQuestionListItem>();
        this.negativeTexts = new ArrayList<String>();
        for (SurveyQuestionListItem item : this.dataList) {
            negativeTexts.add(item.negativeAnswerText != null ? item.negativeAnswerText : "");
        }
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * negativeTexts is rebuilt here as in the constructor, so it stays as long as dataList.
     */
    public void reloadData(ArrayList<SurveyQuestionListItem> dataList) {
        this.dataList = dataList;
        negativeTexts.clear();
        for (SurveyQuestionListItem item : this.dataList) {
            negativeTexts.add(item.negativeAnswerText != null ? item.negativeAnswerText : "");
        }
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
        return position;
    }

    /**
     * Both answer buttons of every row route here. The answer_type_tag (1 for positive, 0 for
     * negative) and the position_tag set in getView pick the item and its new answer. The item is
     * then marked answered, so the next getView selects the matching button.
     */
    @Override
    public void onClick(View view) {
        Log.d("","");
        Button button = (Button)view;
        // The casts unbox the Integer tags that getView set on the button.
        int answerType = (int)button.getTag(R.string.answer_type_tag);
        dataList.get((int)button.getTag(R.string.position_tag)).answerType = answerType;
        dataList.get((int)button.getTag(R.string.position_tag)).isQuestionAnswered = true;

        //Bu bölümü silme!!!
        for (int i = 0; i < dataList.size(); i++ ){
            // Each slot is replaced with its item's current text, or "" for null, so the strings
            // match dataList before the rows redraw. Removing and then adding at index i leaves
            // the list length unchanged.
            negativeTexts.remove(i);
            negativeTexts.add(i, (dataList.get(i).negativeAnswerText != null? dataList.get(i).negativeAnswerText : ""));
        }
        notifyDataSetChanged();
    }

    /**
     * This is a field, not a local. getView stores the holder of each row it binds. Each row's text
     * watcher reads its own row's holder, not this field.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row gets its views, listeners and fixed answer_type_tag values once. A recycled
        // view keeps all of these and only has its position tags refreshed below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.survey_action_item, parent, false);
            holder = new ViewHolder();
            final ViewHolder rowHolder = holder;
            holder.questionNumberTextView = (TextView)convertView.findViewById(R.id.questionNumberTextView);
            holder.questionTextView = (TextView)convertView.findViewById(R.id.questionTextView);
            holder.negativeAnswerEditText = (EditText)convertView.findViewById(R.id.negativeAnswerEditText);
            holder.negativeAnswerEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The row index comes from the negative button's position tag, and the typed
                    // text goes straight into that item and into negativeTexts.
                    int currentPosition = (int)rowHolder.surveyNegativeAnswerButton.getTag(R.string.position_tag);
                    dataList.get(currentPosition).negativeAnswerText = editable.toString();
                    negativeTexts.set(currentPosition, editable.toString());
                }
            });
            holder.surveyAnswerCharacterCountTextView = (TextView)convertView.findViewById(R.id.surveyAnswerCharacterCountTextView);

            holder.surveyPositiveAnswerButton = (RadioButton)convertView.findViewById(R.id.surveyPositiveAnswerButton);
            holder.surveyPositiveAnswerButton.setOnClickListener(this);
            // Tag 1 marks the positive answer and tag 0 the negative one. onClick stores the tag
            // as the item's answerType, and getView treats 0 as negative.
            holder.surveyPositiveAnswerButton.setTag(R.string.answer_type_tag, 1);

            holder.surveyNegativeAnswerButton = (RadioButton)convertView.findViewById(R.id.surveyNegativeAnswerButton);
            holder.surveyNegativeAnswerButton.setOnClickListener(this);
            holder.surveyNegativeAnswerButton.setTag(R.string.answer_type_tag, 0);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Position tags are set on every bind, so a recycled row's buttons and text watcher act on
        // the question it shows now.
        holder.surveyPositiveAnswerButton.setTag(R.string.position_tag, position);
        holder.surveyNegativeAnswerButton.setTag(R.string.position_tag, position);

        final SurveyQuestionListItem listItem = (SurveyQuestionListItem)getItem(position);
        holder.questionTextView.setText((listItem.content != null) ? listItem.content : "-");
        // Question numbers start at 1, so position 0 shows "1".
        holder.questionNumberTextView.setText(Integer.toString(position + 1));


        // Answered items select one button. Unanswered items clear both, so a recycled row shows
        // no earlier answer.
        if (listItem.isQuestionAnswered) {
            // An answerType of 0 selects the negative button, and any other value, such as 1,
            // selects the positive button.
            if (listItem.answerType == 0) {
                holder.surveyNegativeAnswerButton.setSelected(true);
                holder.surveyPositiveAnswerButton.setSelected(false);
            } else {
                holder.surveyPositiveAnswerButton.setSelected(true);
                holder.surveyNegativeAnswerButton.setSelected(false);
            }
        } else {
            holder.surveyNegativeAnswerButton.setSelected(false);
            holder.surveyPositiveAnswerButton.setSelected(false);
        }

        // The text field shows only when the negative button was selected just above. Setting its
        // text fires the row's watcher, which writes the same string back into the item and into
        // negativeTexts at this position, since the position tag was already set.
        if (holder.surveyNegativeAnswerButton.isSelected()) {
            holder.surveyAnswerCharacterCountTextView.setVisibility(View.VISIBLE);
            holder.negativeAnswerEditText.setVisibility(View.VISIBLE);
            holder.negativeAnswerEditText.setText(negativeTexts.get(position));
        } else {
            holder.surveyAnswerCharacterCountTextView.setVisibility(View.GONE);
            holder.negativeAnswerEditText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Per-row views kept in the row view's tag, so a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        TextView questionNumberTextView;
        TextView questionTextView;
        EditText negativeAnswerEditText;
        TextView surveyAnswerCharacterCountTextView;
        RadioButton surveyPositiveAnswerButton;
        RadioButton surveyNegativeAnswerButton;
    }
}
