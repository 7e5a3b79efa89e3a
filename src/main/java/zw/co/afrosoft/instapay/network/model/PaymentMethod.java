/*
 * A payment method with a public id, name and description; the constructor sets only the
 * description, leaving Id at 0 and Name null.
 */
package zw.co.afrosoft.instapay.network.model;

public class PaymentMethod {
        public int Id;

        public String Name;

        public String Description;

    public PaymentMethod(String description) {
        Description=description;
    }
}
