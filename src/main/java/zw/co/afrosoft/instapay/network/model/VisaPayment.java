/*
 * A card Payment that adds the name on the card, which defaults to " Guest", leading space
 * included, when not set.
 */
package zw.co.afrosoft.instapay.network.model;

public class VisaPayment extends Payment{

    private String NameOnCard = " Guest";

    public VisaPayment(String customerId) {
        super(customerId);
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    /**
     * Gives the same output as AfroPaymentRequest.toString; the card name is not shown.
     */
    @Override
    public String toString() {
        return "Amount :" + Amount +"\n"+
                "ModuleType :"+ ModuleType+"\n"
                +"TransactionId :"+ TransactionId+"\n";
    }
}
