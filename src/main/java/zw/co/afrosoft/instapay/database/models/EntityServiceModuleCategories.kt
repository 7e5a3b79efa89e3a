/*
 * Defines the Room table of service module categories, one row per category with a name, a
 * description and an enabled flag.
 */
package zw.co.afrosoft.instapay.database.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * id defaults to 0, so a new row gets its key from SQLite on insert. serviceModuleCategoryId is a
 * plain column with no foreign key, and Room stores isEnabled as 1 or 0.
 */
@Entity(tableName = EntityServiceModuleCategories.TABLE_NAME)
data class EntityServiceModuleCategories(
    @ColumnInfo(name = COLUMN_ID, index = true)
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = SERVICE_MODULE_CATEGORY_ID)
    var serviceModuleCategoryId: Long,

    @ColumnInfo(name = DESCRIPTION)
    var description: String,

    @ColumnInfo(name = NAME)
    var name: String,

    @ColumnInfo(name = IS_ENABLED)
    var isEnabled: Boolean
){
    companion object {
        const val TABLE_NAME = "ServiceModuleCategories"
        const val COLUMN_ID = "id"
        const val SERVICE_MODULE_CATEGORY_ID = "serviceModuleCategoryId"
        const val DESCRIPTION = "description"
        const val NAME = "name"
        const val IS_ENABLED = "isEnabled"
    }
}
