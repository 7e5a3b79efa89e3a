/*
 * Declares the Room reads and writes for the AdditionalBillFields table, and Room generates the
 * implementation. Both queries take table and column names from the entity's constants, so
 * renaming a constant there also changes the SQL. Reads return LiveData, which Room refreshes when
 * the table changes.
 */
package zw.co.afrosoft.instapay.database.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFields

@Dao
interface AdditionalBillFieldsDao {

    companion object {
        /**
         * This matches the String additionalBillFieldsId column rather than the primary key, so
         * several rows can match; hence the list.
         */
        const val RETRIEVE_ADDITIONAL_BILL_FIELDS_BY_ID = "SELECT * FROM ${EntityAdditionalBillFields.TABLE_NAME} WHERE ${EntityAdditionalBillFields.ADDITIONAL_BILL_FIELDS_ID} = :additionalBillFieldsId"
        const val RETRIEVE_ALL_ADDITIONAL_BILL_FIELDS = "SELECT * FROM ${EntityAdditionalBillFields.TABLE_NAME}"
    }

    @Query(RETRIEVE_ALL_ADDITIONAL_BILL_FIELDS)
    fun retrieveAll(): LiveData<List<EntityAdditionalBillFields>>

    @Query(RETRIEVE_ADDITIONAL_BILL_FIELDS_BY_ID)
    fun retrieveById(additionalBillFieldsId: String): LiveData<List<EntityAdditionalBillFields>>

    /**
     * Room finds the row by its primary key id.
     */
    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    fun update(entity: EntityAdditionalBillFields)

    /**
     * Writes every entity passed in one call.
     */
    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    fun insert(vararg entity: EntityAdditionalBillFields)
}
