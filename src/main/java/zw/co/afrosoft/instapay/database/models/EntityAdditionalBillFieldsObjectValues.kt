/*
 * Defines a Room table row that holds one named field value for a parent additional-bill-fields
 * record, linked through additionalBillFieldsId to that record's id. The companion's constants
 * feed the annotations, so table and column names are written once, and renaming one changes the
 * stored schema.
 */
package zw.co.afrosoft.instapay.database.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.PrimaryKey

/**
 * No onDelete action is given, so Room's default NO_ACTION applies: a parent row can't be deleted
 * while rows here point to it, and a row whose additionalBillFieldsId matches no parent id fails
 * to insert.
 */
@Entity(tableName = EntityAdditionalBillFieldsObjectValues.TABLE_NAME,
        foreignKeys = [ForeignKey(
                entity = EntityAdditionalBillFields::class,
                parentColumns = ["id"],
                childColumns = [(EntityAdditionalBillFieldsObjectValues.ADDITIONAL_BILL_FIELDS_ID)]
        ) ]
)
/**
 * id has no default, so callers must pass one, and with autoGenerate a value of 0 lets SQLite
 * assign the key on insert. Each String property is non-null, so its column is NOT NULL.
 */
data class EntityAdditionalBillFieldsObjectValues(
        @ColumnInfo(name = COLUMN_ID, index = true)
        @PrimaryKey(autoGenerate = true)
        var id: Long,

        @ColumnInfo(name = CATEGORY_NAME)
        var categoryName: String,

        @ColumnInfo(name = CATEGORY_VALUE)
        var categoryValue: String,

        @ColumnInfo(name = DEPENDENT_FIELD_VALUE)
        var dependentFieldValue: String,

        @ColumnInfo(name = FIELD_NAME)
        var fieldName: String,

        @ColumnInfo(name = FIELD_VALUE)
        var fieldValue: String,

        @ColumnInfo(name = FIXED_VALUE)
        var fixedValue: String,

        @ColumnInfo(name = ADDITIONAL_BILL_FIELDS_ID)
        var additionalBillFieldsId: Long
) {
        companion object {
                const val TABLE_NAME = "AdditionalBillFieldsObjectValues"
                const val COLUMN_ID = "id"
                const val CATEGORY_NAME = "categoryName"
                const val CATEGORY_VALUE = "categoryValue"
                const val DEPENDENT_FIELD_VALUE = "dependentFieldValue"
                const val FIELD_NAME = "fieldName"
                const val FIELD_VALUE = "fieldValue"
                const val FIXED_VALUE = "fixedValue"
                const val ADDITIONAL_BILL_FIELDS_ID = "additionalBillFieldsId"
        }
}
