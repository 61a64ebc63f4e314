package com.valdaro.vitaapp.entities;

/**
 * Body of auth/resetpassword: the new password.
 */
public class ChangePasswordRequestModel {
    public String password;
}
