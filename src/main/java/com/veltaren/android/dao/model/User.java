/*
 * A user from the API or rebuilt from a stored id; only the id can be given when building one by
 * hand.
 */
package com.veltaren.android.dao.model;

public class User {

    private Long id;

    /**
     * Sent only in the answer to a login.
     */
    private String accessToken;

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
