/*
 * Exposes service module records to the UI. Lookups by id and full listings pass straight through
 * to the DAO, while saves and updates run as new AsyncTasks on a background thread and return
 * immediately without a result.
 */
package zw.co.afrosoft.instapay.viewmodels

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.AsyncTask

import zw.co.afrosoft.instapay.database.InstapayDatabase
import zw.co.afrosoft.instapay.database.models.EntityServiceModules

class ServiceModuleViewModel(context: Context) : ViewModel() {
    private val db = InstapayDatabase.getInstapayDatabase(context)

    fun getServiceModuleById(serviceModuleId: Long) =
        db.serviceModulesDao().retrieveById(serviceModuleId)

    fun getServiceModule() = db.serviceModulesDao().retrieveAll()

    fun saveServiceModules(entityServiceModules: EntityServiceModules) {
        SaveServiceModulesTask(db).execute(entityServiceModules)
    }

    fun updateServiceModules(entityServiceModules: EntityServiceModules) {
        UpdateServiceModulesTask(db).execute(entityServiceModules)
    }

    /**
     * Declared as a nested, not inner, class, so it holds no reference to the view model and gets
     * the database only through its constructor.
     */
    private class SaveServiceModulesTask(
        private val db: InstapayDatabase
    ) : AsyncTask<EntityServiceModules, Void, Void>() {

        override fun doInBackground(vararg params: EntityServiceModules): Void? {
            db.serviceModulesDao().insertServiceModules(params[0])

            return null
        }

    }

    private class UpdateServiceModulesTask(
        private val db: InstapayDatabase
    ) :
        AsyncTask<EntityServiceModules, Void, Void>() {

        override fun doInBackground(vararg params: EntityServiceModules): Void? {
            // Updates only the first entity handed to execute.
            db.serviceModulesDao().updateServiceModule(params[0])
            return null
        }

    }
}
