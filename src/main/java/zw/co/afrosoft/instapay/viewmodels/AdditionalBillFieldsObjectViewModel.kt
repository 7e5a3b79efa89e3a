/*
 * Gives the UI access to stored additional bill field object values, fetching all of them or one
 * by a numeric id directly from the DAO. Inserts and updates go through private AsyncTasks, each
 * created per call because an AsyncTask instance can run only once. The write happens off the
 * calling thread, and the method returns before it finishes.
 */
package zw.co.afrosoft.instapay.viewmodels

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.AsyncTask

import zw.co.afrosoft.instapay.database.InstapayDatabase
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFieldsObjectValues

/**
 * Additional bill fields {@link ViewModel}
 */
class AdditionalBillFieldsObjectViewModel(context: Context) : ViewModel() {
    private val db = InstapayDatabase.getInstapayDatabase(context)

    fun retrieveAdditionalBillFieldsObjectValues() = db.additionalBillFieldsObjectValuesDao().retrieveAll()

    fun retrieveAdditionalBillFieldsObjectValuesById(additionalBillFieldsId: Long) =
        db.additionalBillFieldsObjectValuesDao().retrieveById(additionalBillFieldsId)

    /**
     * The write runs in the background, and no result or error is passed back to the caller.
     */
    fun saveAdditionalBillFieldsObjectValues(entity: EntityAdditionalBillFieldsObjectValues) {
        SaveAdditionalBillFieldsObjectValues(db).execute(entity)
    }

    fun updateAdditionalBillFieldsObjectValues(entity: EntityAdditionalBillFieldsObjectValues) {
        UpdateAdditionalBillFieldsObjectValues(db).execute(entity)
    }

    private inner class SaveAdditionalBillFieldsObjectValues(
        private val db: InstapayDatabase
    ) :
        AsyncTask<EntityAdditionalBillFieldsObjectValues, Void, Void>() {

        override fun doInBackground(vararg params: EntityAdditionalBillFieldsObjectValues): Void? {
            db.additionalBillFieldsObjectValuesDao().insert(params[0])

            return null
        }

    }

    private inner class UpdateAdditionalBillFieldsObjectValues(
        private val db: InstapayDatabase
    ) :
        AsyncTask<EntityAdditionalBillFieldsObjectValues, Void, Void>() {

        /**
         * Only params[0] is used; further entities passed to execute are ignored.
         */
        override fun doInBackground(vararg params: EntityAdditionalBillFieldsObjectValues): Void? {
            db.additionalBillFieldsObjectValuesDao().update(params[0])

            return null
        }
    }
}
