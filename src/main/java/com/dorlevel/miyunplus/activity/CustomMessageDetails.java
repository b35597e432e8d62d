package com.dorlevel.miyunplus.activity;

/**
 * A JPush custom message, parsed from its JSON text. type picks what the app does with it (see
 * MyReceiver). A boss message (type 8) also carries when it was sent ("yyyy-MM-dd HH:mm:ss") and
 * the sender's photo; it is handed on as JSON and read as signin.pojo.SignInPopPojo.
 */
public class CustomMessageDetails {
    public int type;
    public String message;
    public String date;
    public String photo;
}
