/*
 * Abstract base for payment request bodies. It holds the amount, customer, module type,
 * transaction id and pay method, and gives every instance the client and company ids from
 * Constants. The fields are package-private, so subclasses in this package read them directly in
 * their toString methods.
 */
package zw.co.afrosoft.instapay.network.model;

public abstract class Payment {



    /**
     * Field initialisers run before this constructor body even though they appear below it, so
     * ClientId and CompanyId are already set here.
     */
    public Payment(String customerId) {
        CustomerId = customerId;
    }
        double Amount;
        String CustomerId;
        int ModuleType;
        long TransactionId;
        int PayMethod;
        /**
         * There are no setters for these two ids, so they keep the Constants values.
         */
        String ClientId= Constants.CLIENT_ID;
        String CompanyId= Constants.COMPANY_ID;

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public int getModuleType() {
        return ModuleType;
    }

    public void setModuleType(int moduleType) {
        ModuleType = moduleType;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public long getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(long transactionId) {
        TransactionId = transactionId;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    /**
     * Leaves out the client and company ids.
     */
    @Override
    public String toString() {
        return "Payment{" +
                "Amount=" + Amount +
                ", CustomerId='" + CustomerId + '\'' +
                ", ModuleType=" + ModuleType +
                ", TransactionId=" + TransactionId +
                ", PayMethod=" + PayMethod +
                '}';
    }
}
