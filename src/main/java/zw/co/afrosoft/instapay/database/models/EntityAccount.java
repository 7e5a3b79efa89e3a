/*
 * Room entity for one saved account: a row in the accounts table holding an account number and its
 * owner's name under an id Room generates. Room builds rows through the two-argument constructor;
 * the three-argument one, which Room ignores, makes an object for a row whose id is already known.
 */
package zw.co.afrosoft.instapay.database.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * A saved account number with the name of its owner.
 */
@Entity(tableName = EntityAccount.TABLE_NAME)
public class EntityAccount {
    public static final String TABLE_NAME = "accounts";

    /**
     * With autoGenerate, an id left at 0 on insert makes Room assign the next value; the column is
     * stored as account_id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true, name = "account_id")
    private long id;
    private String accountNumber;
    private String accountName;

    public EntityAccount(String accountNumber, String accountName) {
        this.accountNumber = accountNumber;
        this.accountName = accountName;
    }

    @Ignore
    public EntityAccount(long id, String accountNumber, String accountName) {
        this(accountNumber, accountName);
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }
}
