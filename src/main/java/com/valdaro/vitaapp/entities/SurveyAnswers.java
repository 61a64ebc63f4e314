/*
 * Gson holder that puts the list of SurveyAnswerItem under the survey_answers key.
 */
package com.valdaro.vitaapp.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SurveyAnswers {

    @Expose
    public ArrayList<SurveyAnswerItem> survey_answers;
}
