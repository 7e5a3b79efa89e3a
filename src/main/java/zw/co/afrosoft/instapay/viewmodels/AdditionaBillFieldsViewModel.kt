/*
 * Wraps the database's additional bill fields DAO for the UI. Reads go straight to the DAO and are
 * returned as the DAO gives them, while inserts and updates are handed to one-shot AsyncTasks so
 * the write runs on a background thread. Each save or update call creates a fresh task, since an
 * AsyncTask can only be executed once.
 */
package zw.co.afrosoft.instapay.viewmodels

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.AsyncTask

import zw.co.afrosoft.instapay.database.InstapayDatabase
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFields

/**
 * ViewModel class to handle additional bill fields information
 */
class AdditionaBillFieldsViewModel(context: Context) : ViewModel() {
    private val db: InstapayDatabase = InstapayDatabase.getInstapayDatabase(context)

    fun retrieveAdditionalFields() = db.additionalBillFieldsDao().retrieveAll()

    fun retrieveAdditionalBillFieldsById(additionalBillFieldsId: String) =
        db.additionalBillFieldsDao().retrieveById(additionalBillFieldsId)

    fun updateAdditionalBillFields(entityAdditionalBillFields: EntityAdditionalBillFields) {
        UpdateAdditionalBillFields(db).execute(entityAdditionalBillFields)
    }

    fun saveAdditiionalBillFields(entityAdditionalBillFields: EntityAdditionalBillFields) {
        SaveAdditionalBillFieldsTask(db).execute(entityAdditionalBillFields)
    }

    private inner class SaveAdditionalBillFieldsTask(
        val db: InstapayDatabase
    ) : AsyncTask<EntityAdditionalBillFields, Void, Void>() {

        /**
         * Only the first argument is written; execute must be given at least one entity or
         * params[0] throws.
         */
        override fun doInBackground(vararg params: EntityAdditionalBillFields): Void? {
            db.additionalBillFieldsDao().insert(params[0])

            return null
        }

    }

    private inner class UpdateAdditionalBillFields(val db: InstapayDatabase) : AsyncTask<EntityAdditionalBillFields, Void, Void>() {
        override fun doInBackground(vararg params: EntityAdditionalBillFields): Void? {
            db.additionalBillFieldsDao().update(params[0])

            return null
        }

    }

}
