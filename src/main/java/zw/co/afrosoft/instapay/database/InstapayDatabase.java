/*
 * Declares the Room database over eight entity tables and hands out one shared instance, which
 * getInstapayDatabase builds lazily from the application context. Room implements the abstract DAO
 * accessors, and callers reach every table through them. destroyInstance closes the shared
 * instance and clears it, so the next getInstapayDatabase call builds a new one.
 */
package zw.co.afrosoft.instapay.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsDao;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsObjectValuesDao;
import zw.co.afrosoft.instapay.database.dao.DataCatalogDao;
import zw.co.afrosoft.instapay.database.dao.LightBulbDao;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesCategoryDao;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesDao;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityAccount;
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFields;
import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFieldsObjectValues;
import zw.co.afrosoft.instapay.database.models.EntityDataCatalog;
import zw.co.afrosoft.instapay.database.models.EntityLightBulb;
import zw.co.afrosoft.instapay.database.models.EntityServiceModuleCategories;
import zw.co.afrosoft.instapay.database.models.EntityServiceModules;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;

/**
 * The schema is version 5 and exportSchema is off. When the stored version differs and no
 * migration is supplied, the destructive fallback set in getInstapayDatabase drops and recreates
 * every table, so all stored rows are lost.
 */
@Database(entities = {EntityTransaction.class, EntityAccount.class, EntityLightBulb.class, EntityDataCatalog.class, EntityAdditionalBillFields.class,
        EntityAdditionalBillFieldsObjectValues.class, EntityServiceModuleCategories.class, EntityServiceModules.class}, version = 5, exportSchema = false)
public abstract class InstapayDatabase extends RoomDatabase {
    // Shared by all callers; it is null until the first getInstapayDatabase call and again after
    // destroyInstance.
    private static InstapayDatabase sInstance;

    public abstract TransactionDao transactionDao();

    public abstract AccountDao accountDao();

    public abstract LightBulbDao lightBulbDao();

    public abstract DataCatalogDao dataCatalogDao();

    public abstract AdditionalBillFieldsDao additionalBillFieldsDao();

    public abstract AdditionalBillFieldsObjectValuesDao additionalBillFieldsObjectValuesDao();

    public abstract ServiceModulesCategoryDao serviceModulesCategoryDao();

    public abstract ServiceModulesDao serviceModulesDao();

    public static InstapayDatabase getInstapayDatabase(Context context) {
        // The builder is given the application context rather than the caller's context, so the
        // cached instance does not hold on to a shorter-lived context. Once an instance exists,
        // the context argument is ignored. allowMainThreadQueries lets every DAO call run on the
        // UI thread without Room throwing.
        if (sInstance == null)
            sInstance = Room.databaseBuilder(context.getApplicationContext(), InstapayDatabase.class, "instapay_database").allowMainThreadQueries()
                    .fallbackToDestructiveMigration().build();
        return sInstance;
    }

    // Closes the instance and drops it; the next getInstapayDatabase call builds a new instance.
    public static void destroyInstance() {
        if (sInstance != null) {
            sInstance.close();
        }
        sInstance = null;
    }
}
