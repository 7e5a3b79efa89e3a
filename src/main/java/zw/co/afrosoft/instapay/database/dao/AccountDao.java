/*
 * Declares Room operations on the accounts table: a single-row insert, and a delete and an update
 * keyed on the entity's primary key. The same full-table select is offered twice, once as a plain
 * list and once as LiveData that emits again whenever the table changes.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import zw.co.afrosoft.instapay.database.models.EntityAccount;

@Dao
public interface AccountDao {
    @Insert
    void insertAccount(EntityAccount nAccount);

    @Delete
    void deleteAccount(EntityAccount nAccount);

    @Update
    void updateAccount(EntityAccount nAccount);

    @Query("SELECT * FROM  accounts")
    List<EntityAccount> getAllAccounts();


    @Query("SELECT * FROM  accounts")
    LiveData<List<EntityAccount>> getAllSavedAccounts();
}
