package com.dorlevel.miyunplus.signin.pojo;

/**
 * The boss message handed on from a push (type 8): its text, when it was sent
 * ("yyyy-MM-dd HH:mm:ss") and the sender's photo.
 */
public class SignInPopPojo {
    private int type;
    private String message;
    private String date;
    private String photo;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getPhoto() {
        return photo;
    }
}
