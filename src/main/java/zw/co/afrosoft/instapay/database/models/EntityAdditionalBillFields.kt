/*
 * Maps one row of the AdditionalBillFields table, with every column name taken from the companion
 * constants. Those same constants build the SQL in AdditionalBillFieldsDao. The eight text fields
 * are non-null Strings, so Room makes them NOT NULL columns.
 */
package zw.co.afrosoft.instapay.database.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 on insert lets SQLite assign the next key.
 */
@Entity(tableName = EntityAdditionalBillFields.TABLE_NAME)
data class EntityAdditionalBillFields(

        @ColumnInfo(name = COLUMN_ID, index = true)
        @PrimaryKey(autoGenerate = true)
        var id: Long,

        @ColumnInfo(name = DEPENDENT_ON)
        var dependentOn: String,

        @ColumnInfo(name = FIXED_FIELD)
        var fixedField: String,

        @ColumnInfo(name = NAME)
        var name: String,

        @ColumnInfo(name = ADDITIONAL_BILL_FIELDS_ID)
        var additionalBillFieldsId: String,

        @ColumnInfo(name = REGEX)
        var regex: String,

        @ColumnInfo(name = TYPE)
        var type: String,

        @ColumnInfo(name = VALIDATION_MESSAGE)
        var validationMessage: String,

        @ColumnInfo(name = VALIDATION_REQUIRED)
        var validationRequired: String
) {
    /**
     * These are const so that annotations and query strings can use them. Changing a value renames
     * the table or column in the schema.
     */
    companion object {
        const val TABLE_NAME = "AdditionalBillFields"
        const val COLUMN_ID = "id"
        const val ADDITIONAL_BILL_FIELDS_ID = "additionalBillFieldsId"
        const val DEPENDENT_ON = "dependentOn"
        const val FIXED_FIELD = "fixedField"
        const val NAME = "name"
        const val REGEX = "regex"
        const val TYPE = "type"
        const val VALIDATION_REQUIRED = "validationRequired"
        const val VALIDATION_MESSAGE = "validationMessage"
    }
}
