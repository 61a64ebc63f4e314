/*
 * Holds one token string, reachable through the field or its getter and setter.
 */
package com.valdaro.vitaapp.entities;

public class PushTokenRequestModel {

    public String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
