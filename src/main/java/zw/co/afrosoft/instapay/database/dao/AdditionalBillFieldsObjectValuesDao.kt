/*
 * Declares the Room reads and writes for the AdditionalBillFieldsObjectValues table, and Room
 * generates the implementation. Reads come back as LiveData that Room refreshes when the table
 * changes.
 */
package zw.co.afrosoft.instapay.database.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFieldsObjectValues

@Dao
interface AdditionalBillFieldsObjectValuesDao {

    companion object {
        /**
         * These table and column names are written out by hand, not taken from entity constants,
         * so they must be kept matching by hand. Room checks them against the schema at compile
         * time.
         */
        const val RETRIEVE_ADDITIONAL_BILL_FIELDS_OBJECTS_BY_ID = "SELECT * FROM AdditionalBillFieldsObjectValues WHERE additionalBillFieldsId = :additionalBillFieldsId"
        const val RETRIEVE_ALL_ADDITIONAL_BILL_FIELDS_OBJECTS = "SELECT * FROM AdditionalBillFieldsObjectValues"
    }

    @Query(RETRIEVE_ALL_ADDITIONAL_BILL_FIELDS_OBJECTS)
    fun retrieveAll(): LiveData<List<EntityAdditionalBillFieldsObjectValues>>

    @Query(RETRIEVE_ADDITIONAL_BILL_FIELDS_OBJECTS_BY_ID)
    fun retrieveById(additionalBillFieldsId: Long): LiveData<List<EntityAdditionalBillFieldsObjectValues>>

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    fun update(entity: EntityAdditionalBillFieldsObjectValues)

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    fun insert(vararg entity: EntityAdditionalBillFieldsObjectValues)
}
