/*
 * Reply to a bill payment initiation, carrying a success flag, a message, details, the amount, the
 * module type and the transaction id.
 */
package zw.co.afrosoft.instapay.network.model;

public class BillTransactionResponse {

    private String Message;

    /**
     * Amount is a boxed Double, so it stays null when never set, and unboxing the result of
     * getAmount then throws a NullPointerException.
     */
    private Double Amount;

    private String ResponseDetails;

    /**
     * The module type is an int here, while BillTransaction sends it as a String.
     */
    private int ServiceModuleType;

    private boolean Success;

    /**
     * A long id for the initiated transaction, the same type that TransactionAPIService takes for
     * its summary lookup.
     */
    private long TransactionId;



    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public void setResponseDetails(String responseDetails) {
        ResponseDetails = responseDetails;
    }

    public int getServiceModuleType() {
        return ServiceModuleType;
    }

    public boolean isSuccess() {
        return Success;
    }

    public Double getAmount() {
        return Amount;
    }


    public long getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(long transactionId) {
        TransactionId = transactionId;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public void setServiceModuleType(int serviceModuleType) {
        ServiceModuleType = serviceModuleType;
    }

    public String getResponseDetails() {
        return ResponseDetails;
    }
}
