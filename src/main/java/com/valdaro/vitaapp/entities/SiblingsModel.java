package com.valdaro.vitaapp.entities;

/**
 * A sibling of the logged-in student, as listed in the login data's siblings.
 */
public class SiblingsModel {
    public String name;
    public String identity_number;
    public String avatar;

    public String getName() {
        return name;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public String getAvatar() {
        return avatar;
    }
}
