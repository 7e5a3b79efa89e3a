/*
 * Room entity for one payment transaction, stored in the "transactions" table, with its Date field
 * converted through DateConverter. The constructor fills every caller-supplied field and sets
 * reasonForFailure to Constants.NA and receipt to an empty string, so those two are set later
 * through their setters. getDateString and getTransactionType turn the stored date and module type
 * into display text.
 */
package zw.co.afrosoft.instapay.database.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import java.text.SimpleDateFormat;
import java.util.Date;

import zw.co.afrosoft.instapay.database.TypeConverters.DateConverter;
import zw.co.afrosoft.instapay.utilities.Constants;

@Entity(tableName = EntityTransaction.TABLE_NAME)
@TypeConverters({DateConverter.class})
public class EntityTransaction {

    public static final String TABLE_NAME = "transactions";
    public static final String COLUMN_ID = "transaction_id";

    // autoGenerate is not set, so Room never makes this key: each caller must supply a
    // transactionId, and it is the row's identity.
    @PrimaryKey()
    @ColumnInfo(index = true, name = COLUMN_ID)
    private long transactionId;
    private double amount;
    private String description;
    private String reasonForFailure;
    private String receipt;
    private long receiptAccount;
    private String status;
    private Date transactionDate;
    private int moduleType;
    private String paymentMethod;


    public EntityTransaction(long transactionId, double amount, String description,
                             long receiptAccount, String status, Date transactionDate,
                             int moduleType, String paymentMethod) {
        this.transactionId = transactionId;
        this.amount = amount;
        this.description = description;
        this.receiptAccount = receiptAccount;
        this.status = status;
        this.transactionDate = transactionDate;
        this.moduleType = moduleType;
        this.paymentMethod = paymentMethod;
        // These two defaults mean a newly built transaction never holds null in reasonForFailure
        // or receipt until a setter replaces them.
        this.reasonForFailure = Constants.NA;
        this.receipt = "";
    }

    public String getReasonForFailure() {
        return reasonForFailure;
    }

    public void setReasonForFailure(String reasonForFailure) {
        this.reasonForFailure = reasonForFailure;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public long getReceiptAccount() {
        return receiptAccount;
    }

    public void setReceiptAccount(long receiptAccount) {
        this.receiptAccount = receiptAccount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getDateString() {
        // The pattern gives a two-digit day, the short month name in the default locale and a
        // four-digit year, joined by hyphens. A new formatter is made on each call, so no
        // SimpleDateFormat instance is shared between threads. A null transactionDate makes format
        // throw.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        return sdf.format(this.transactionDate);
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    // Maps the stored module code to a label. For example, 5 and 8 both give "ZETDC", 9 gives
    // "ZOL", and any code not listed, such as 2 or 3, falls through to "Bill".
    public String getTransactionType() {
        switch (moduleType) {
            case 1: return "Airtime";
            case 4: return "City Of Harare";
            case 9: return "ZOL";
            case 7: return "Telone Land Line";
            case 6: return "Telone ADSL";
            case 5:
            case 8: return "ZETDC";
            default: return "Bill";
        }
    }
}
