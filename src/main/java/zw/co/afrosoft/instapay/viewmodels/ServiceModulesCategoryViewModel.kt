/*
 * Handles service module categories for the UI, reading all of them or one by id directly through
 * the category DAO. New or changed categories are written through background AsyncTasks. Because
 * these writes are asynchronous, a read made straight after an insert or update may not yet see
 * the change.
 */
package zw.co.afrosoft.instapay.viewmodels

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.AsyncTask

import zw.co.afrosoft.instapay.database.InstapayDatabase
import zw.co.afrosoft.instapay.database.models.EntityServiceModuleCategories

/**
 * View model for service modules categories
 */
class ServiceModulesCategoryViewModel(context: Context) : ViewModel() {

    private val db = InstapayDatabase.getInstapayDatabase(context)

    /**
     * Each call builds a new task because an AsyncTask may be executed only once.
     */
    fun insertModuleCategory(entityServiceModuleCategories: EntityServiceModuleCategories) {
        SaveServiceModulesCategoriesTask(db).execute(entityServiceModuleCategories)
    }

    fun updateModuleCatogory(entityServiceModuleCategories: EntityServiceModuleCategories) {
        UpdateServiceModulesCategoriesTask(db).execute(entityServiceModuleCategories)
    }

    fun getModuleCatogories() = db.serviceModulesCategoryDao().retrieveAll()

    fun getModuleCategoriesById(serviceModuleCategoryId: Long) =
        db.serviceModulesCategoryDao().retrieById(serviceModuleCategoryId)


    private class SaveServiceModulesCategoriesTask(
        private val db: InstapayDatabase
    ) :
        AsyncTask<EntityServiceModuleCategories, Void, Void>() {

        override fun doInBackground(vararg params: EntityServiceModuleCategories): Void? {
            // Only the first entity passed to execute is inserted.
            db.serviceModulesCategoryDao().insert(params[0])
            return null
        }

    }

    private class UpdateServiceModulesCategoriesTask(
        private val db: InstapayDatabase
    ) :
        AsyncTask<EntityServiceModuleCategories, Void, Void>() {

        override fun doInBackground(vararg params: EntityServiceModuleCategories): Void? {
            db.serviceModulesCategoryDao().update(params[0])
            return null
        }

    }
}
