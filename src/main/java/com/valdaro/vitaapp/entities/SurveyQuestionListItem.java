/*
 * One survey question with its id, text, answered flag, answer type code and negative answer text.
 * It is parceled as an int, a string, a byte, an int and a string. The parcel constructor reads
 * those five values in the same order. Both methods must change together, or later fields will be
 * read from the wrong positions in the parcel.
 */
package com.valdaro.vitaapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SurveyQuestionListItem implements Parcelable {

    @Expose
    public int question_id;
    @Expose
    public String content;
    @Expose
    public boolean isQuestionAnswered;
    @Expose
    public int answerType;
    @Expose
    public String negativeAnswerText;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.question_id);
        dest.writeString(this.content);
        // The answered flag is one byte, 1 or 0. On read, any nonzero byte counts as true.
        dest.writeByte(this.isQuestionAnswered ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answerType);
        dest.writeString(this.negativeAnswerText);
    }

    /**
     * Empty constructor for when Gson or other code fills in the fields.
     */
    public SurveyQuestionListItem() {
    }

    protected SurveyQuestionListItem(Parcel in) {
        this.question_id = in.readInt();
        this.content = in.readString();
        this.isQuestionAnswered = in.readByte() != 0;
        this.answerType = in.readInt();
        this.negativeAnswerText = in.readString();
    }

    public static final Creator<SurveyQuestionListItem> CREATOR = new Creator<SurveyQuestionListItem>() {
        @Override
        public SurveyQuestionListItem createFromParcel(Parcel source) {
            return new SurveyQuestionListItem(source);
        }

        @Override
        public SurveyQuestionListItem[] newArray(int size) {
            return new SurveyQuestionListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
