/*
 * Declares the Room reads and writes for the ServiceModuleCategories table, and Room generates the
 * implementation. Reads come back as LiveData that Room refreshes when the table changes.
 */
package zw.co.afrosoft.instapay.database.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import zw.co.afrosoft.instapay.database.models.EntityServiceModuleCategories

@Dao
interface ServiceModulesCategoryDao {

    companion object {
        /**
         * The table and column names are literal text here, so renaming them in the entity means
         * editing this string too.
         */
        const val RETRIEVE_SERVICE_MODULES_CATEGORY_BY_ID = "SELECT * FROM ServiceModuleCategories WHERE serviceModuleCategoryId = :serviceModuleCategoryId"
        const val RETRIEVE_ALL_SERVICE_MODULE_CATEGORY = "SELECT * FROM ServiceModuleCategories"
    }

    @Query(RETRIEVE_ALL_SERVICE_MODULE_CATEGORY)
    fun retrieveAll(): LiveData<List<EntityServiceModuleCategories>>

    /**
     * Binds serviceModuleCategoryId into the query and returns the matches as a list.
     */
    @Query(RETRIEVE_SERVICE_MODULES_CATEGORY_BY_ID)
    fun retrieById(serviceModuleCategoryId: Long): LiveData<List<EntityServiceModuleCategories>>

    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    fun update(entity: EntityServiceModuleCategories)

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    fun insert(vararg entity: EntityServiceModuleCategories)
}
