package com.dorlevel.miyunplus.unlinepay.pojo;

import java.util.ArrayList;

/**
 * The payment types offered in the pay-type picker, read from paystyle.json.
 */
public class PayStylePojo {
    private ArrayList<PayStyle> payStyles = new ArrayList<>();

    public ArrayList<PayStyle> getPayStyles() {
        return payStyles;
    }

    public static class PayStyle {
        private String name;

        public String getName() {
            return name;
        }
    }
}
