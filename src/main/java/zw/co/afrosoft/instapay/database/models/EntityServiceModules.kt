package zw.co.afrosoft.instapay.database.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = EntityServiceModules.TABLE_NAME)
data class EntityServiceModules(
      /** Auto generated id */
      @PrimaryKey(autoGenerate = true)
      @ColumnInfo(name = EntityServiceModules.COLUMN_ID, index = true)
      var id: Long,

      @ColumnInfo(name = CATEGORY_ID)
      var categoryId: String,

      @ColumnInfo(name = CHARGE)
      var charge: Double,

      @ColumnInfo(name = COMMENT)
      var comment: String,

      @ColumnInfo(name = SERVICE_MODULE_ID)
      var serviceModuleId: Long,

      @ColumnInfo(name = IS_ENABLED)
      var isEnabled: Boolean,

      @ColumnInfo(name = MODULE_NAME)
      var moduleName: String,

      @ColumnInfo(name = MODULE_CODE)
      var moduleCode: String,

      @ColumnInfo(name = PROVIDER_CODE)
      var providerCode: String
      ) {

   /**
    * Each value here is the stored table or column name, so changing one changes the database
    * schema.
    */
   companion object {

      const val TABLE_NAME = "ServiceModules"

      const val COLUMN_ID = "id"

      const val CATEGORY_ID = "categoryId"

      const val SERVICE_MODULE_ID = "serviceModuleId"

      const val CHARGE = "charge"

      const val IS_ENABLED = "isEnabled"

      const val MODULE_NAME = "moduleName"

      const val MODULE_CODE = "moduleCode"

      const val COMMENT = "comment"

      const val PROVIDER_CODE = "providerCode"

   }
}
