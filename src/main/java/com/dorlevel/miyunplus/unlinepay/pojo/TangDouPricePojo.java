/*
 * Serializable holder for a list of price rules, each pairing a rule id with a pay amount, an
 * integral amount and a checked flag; it only stores and returns what its setters were given, with
 * no checks.
 */
package com.dorlevel.miyunplus.unlinepay.pojo;

import java.io.Serializable;
import java.util.List;

public class TangDouPricePojo implements Serializable {
    /**
     * Null until setRule is called, so readers of getRule must handle null.
     */
    private List<Rule> rule;

    public List<Rule> getRule() {
        return rule;
    }

    public void setRule(List<Rule> rule) {
        this.rule = rule;
    }

    public static class Rule implements Serializable {
        private String ruleId;
        private double payMoney;
        private double integral;
        /**
         * Exposed through isChecked and setChecked, so the bean property is named "checked", not
         * "isChecked".
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }
    }
}
