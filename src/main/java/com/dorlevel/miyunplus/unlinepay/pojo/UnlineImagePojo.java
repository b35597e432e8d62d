package com.dorlevel.miyunplus.unlinepay.pojo;

import java.util.ArrayList;

/**
 * Reply of basicfile/bapi/uploadfile: code 0 with the stored files, or an error message.
 */
public class UnlineImagePojo {
    private int code;
    private String message;
    private ArrayList<Files> files;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Files> getFiles() {
        return files;
    }

    /**
     * A stored file by its path on the image server.
     */
    public static class Files {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
