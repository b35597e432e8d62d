package com.dorlevel.miyunplus.signin.pojo;

import java.io.Serializable;

/**
 * Holds the photo row used while checking in.
 */
public class SignPojo {

    /**
     * A photo taken for the check-in, by its local file path.
     */
    public static class ImageList implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
