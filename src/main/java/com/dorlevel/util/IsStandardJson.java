package com.dorlevel.util;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/**
 * The envelope of a scanned QR code: optiontype tells what the code is for (1 confirm a loading
 * bill, 2 sign for a delivery) and content holds the JSON of that job.
 */
public class IsStandardJson {

    @Expose
    private int optiontype;

    @Expose
    private JsonElement content;

    public int getOptiontype() {
        return optiontype;
    }

    public JsonElement getContent() {
        return content;
    }
}
