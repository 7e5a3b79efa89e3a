/*
 * Declares the queries Room runs on the transactions table. It covers inserting and updating one
 * EntityTransaction, a one-shot lookup by status, and three LiveData lists ordered from the
 * highest transaction_id down.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import zw.co.afrosoft.instapay.database.models.EntityTransaction;

@Dao
public interface TransactionDao {

    @Insert
    void insert(EntityTransaction transation);

    @Update
    void updateTransaction(EntityTransaction entityTransaction);

    /**
     * Returns a plain List rather than LiveData, so the query runs once on the calling thread and
     * is not refreshed on change.
     */
    @Query("SELECT * FROM transactions where STATUS = :status")
    List<EntityTransaction> getTransactionStatus(String status);

    @Query("SELECT * FROM transactions order by transaction_id desc ")
    LiveData<List<EntityTransaction>> getAllTransaction();

    @Query("SELECT * FROM transactions where moduleType = :moduleType  order by transaction_id desc ")
    LiveData<List<EntityTransaction>> getTransactionByModule(int moduleType);

    /**
     * Combines both moduleType values, 5 and 8, into one list.
     */
    @Query("SELECT * FROM transactions where moduleType = 5 or moduleType = 8  order by transaction_id desc ")
    LiveData<List<EntityTransaction>> getZEDTCTransactions();
}
