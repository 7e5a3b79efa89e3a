/*
 * Request body for bill payment initiation. The constructor fixes the customer name, email, amount
 * and module type, fills the client and company ids from Constants, and starts an empty list of
 * extra Field entries. Afterwards only the account number, amount, phone and ids can change, and
 * the field list can be replaced as a whole. toString builds a readable dump that lists each extra
 * field by its name.
 */
package zw.co.afrosoft.instapay.network.model;

import java.util.ArrayList;
import java.util.List;

public class BillTransaction {

    private String AccountNumber;

    private String CustomerName;

    private String Email;

    private double Amount;

    private String PhoneNumber;

    private String ServiceModuleType;

    private String ClientId;

    private String CompanyId;

    /**
     * Stores the given list itself in place of the one the constructor built; a null list would
     * make toString throw when it loops over it.
     */
    public void setAdditionalFields(List<Field> additionalFields) {
        AdditionalFields = additionalFields;
    }

    private List<Field> AdditionalFields;


    public BillTransaction(String accountNumber, String customerName, String email, double amount, String phoneNumber, String serviceModuleType) {
        AccountNumber = accountNumber;
        CustomerName = customerName;
        Email = email;
        Amount = amount;
        PhoneNumber = phoneNumber;
        ServiceModuleType = serviceModuleType;
        // The client and company ids come from Constants unless setClientId or setCompanyId later
        // replaces them.
        ClientId= Constants.CLIENT_ID;
        CompanyId= Constants.COMPANY_ID;
        // Starting with an empty list lets toString loop safely before any fields are set.
        AdditionalFields=new ArrayList<>();
    }

    @Override
    public String toString() {

        StringBuilder builder=new StringBuilder("Transaction Object \n");
        builder.append("CustomerName : "+ getCustomerName()+" \n");
        builder.append("Email : "+ getEmail()+" \n");
        builder.append("Amount :"+ getAmount()+" \n");
        builder.append("MoudleType : "+ getServiceModuleType()+" \n");

        // Field.toString returns only the field name, so values are not printed; two fields with
        // the same name print two identical lines.
        for (Field field:AdditionalFields){
            builder.append("Field :"+field.toString()+" \n");
        }

        return builder.toString();

    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getEmail() {
        return Email;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getServiceModuleType() {
        return ServiceModuleType;
    }


    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }
}
