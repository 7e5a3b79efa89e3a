/*
 * Holds one key/value pair; the bill fields endpoint returns these grouped as a list of lists.
 */
package zw.co.afrosoft.instapay.network.model;

public class AdditionalBillFields {

        private String Key;

        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
}
