/*
 * Reply to a payment call, with a success flag, message, description, merchant reference and the
 * long InstapaymentId, the same type the management status check takes as its path value.
 */
package zw.co.afrosoft.instapay.network.model;

public class PaymentResponse {

    private String Description;

    private long InstapaymentId;

    private String Message ;

    private boolean Success;

    public String getMerchantReference() {
        return MerchantReference;
    }

    public void setMerchantReference(String merchantReference) {
        MerchantReference = merchantReference;
    }

     private String MerchantReference;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public long getInstapaymentId() {
        return InstapaymentId;
    }

    public void setInstapaymentId(long instapaymentId) {
        InstapaymentId = instapaymentId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Leaves out InstapaymentId, so this text alone cannot be matched to a status check by id.
     */
    @Override
    public String toString() {
        return "Description :" + getDescription() +"\n"+
                "Message :" + getMessage()+"\n"+
                "Success :"+ isSuccess()+"\n"
                +"MerchantRefence :"+ getMerchantReference()+"\n";
    }
}
