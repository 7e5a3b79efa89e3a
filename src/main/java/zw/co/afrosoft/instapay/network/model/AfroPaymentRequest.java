/*
 * A Payment whose pay method can be set under a second name; it adds no fields of its own.
 */
package zw.co.afrosoft.instapay.network.model;

public class AfroPaymentRequest extends Payment{
    /**
     * Writes the same PayMethod field as setPayMethod, so the two setters have the same effect.
     */
    public void setPaymentMethodType(int paymentMethodType) {
        PayMethod = paymentMethodType;
    }

    public AfroPaymentRequest(String customerId) {
        super(customerId);

    }

    /**
     * Prints only the amount, module type and transaction id, leaving out the customer and the pay
     * method.
     */
    @Override
    public String toString() {
        return "Amount :" + Amount +"\n"+
                "ModuleType :"+ ModuleType+"\n"
                +"TransactionId :"+ TransactionId+"\n";
    }

    @Override
    public int getPayMethod() {
        return PayMethod;
    }

    @Override
    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }
}
