/*
 * Request object holding one card number string, reachable both as a public field and through a
 * getter and setter.
 */
package com.valdaro.vitaapp.entities;

public class CardRequestModel {
    public String card_number;

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }
}
