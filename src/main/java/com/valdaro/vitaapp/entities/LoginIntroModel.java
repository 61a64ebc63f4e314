/*
 * Carries the text of one login intro page as an immutable title and description pair, built by
 * LoginActivity for its horizontal intro list.
 */
package com.valdaro.vitaapp.entities;

/**
 * A login intro page: a title and a description.
 */
public class LoginIntroModel {

    /**
     * Both fields are final and set only by the constructor.
     */
    public static class LoginIntroModelDesc {
        private final String introTitle;
        private final String introDescription;

        public LoginIntroModelDesc(String introTitle, String introDescription) {
            this.introTitle = introTitle;
            this.introDescription = introDescription;
        }

        public String getIntroTitle() {
            return introTitle;
        }

        public String getIntroDescription() {
            return introDescription;
        }
    }
}
