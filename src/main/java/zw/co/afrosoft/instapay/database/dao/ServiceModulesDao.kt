/*
 * Declares the Room reads and writes for the ServiceModules table, and Room generates the
 * implementation. Reads come back as LiveData that Room refreshes when the table changes.
 */
package zw.co.afrosoft.instapay.database.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import zw.co.afrosoft.instapay.database.models.EntityServiceModules

@Dao
interface ServiceModulesDao {

    companion object {
        /**
         * The table and column names are literal text here and must match the entity.
         */
        const val RETRIEVE_SERVICE_MODULES_BY_ID = "SELECT * FROM ServiceModules WHERE serviceModuleId = :serviceModuleId"
        const val RETRIEVE_ALL_SERVICE_MODULES = "SELECT * FROM ServiceModules"
    }

    /**
     * The list type is nullable here, unlike retrieveById, so observers must handle null.
     */
    @Query(RETRIEVE_ALL_SERVICE_MODULES)
    fun retrieveAll(): LiveData<List<EntityServiceModules>?>

    @Query(RETRIEVE_SERVICE_MODULES_BY_ID)
    fun retrieveById(serviceModuleId: Long): LiveData<List<EntityServiceModules>>

    /**
     * Room matches the row to update by its primary key.
     */
    @Update(onConflict = OnConflictStrategy.ROLLBACK)
    fun updateServiceModule(serviceModules: EntityServiceModules)

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    fun insertServiceModules(vararg entity: EntityServiceModules)
}
