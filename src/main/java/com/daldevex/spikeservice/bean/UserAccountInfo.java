/*
 * Holds a service account's id, username and password in fields set once by the constructor and
 * read back through getters.
 */
package com.daldevex.spikeservice.bean;

/**
 * The service account a session works under.
 */
public class UserAccountInfo {

    private final String userAccountId;
    private final String username;
    private final char[] password;

    public UserAccountInfo(String userAccountId, String username, char[] password) {
        this.userAccountId = userAccountId;
        this.username = username;
        this.password = password;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the very array the constructor received, not a copy, so changes made through it show
     * here too.
     */
    public char[] getPassword() {
        return password;
    }
}
