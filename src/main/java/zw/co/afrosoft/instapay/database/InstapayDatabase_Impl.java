/*
 * Sets up the app's Room database on top of SQLite. The open helper's delegate creates eight
 * tables with their indices on first run and drops them on a destructive reset. After a migration
 * it checks each table's real structure against the expected one, and on every open it turns on
 * foreign keys and prepares change tracking. An invalidation tracker watches the same eight
 * tables, and clearAllTables empties them in one transaction. Each DAO accessor lazily builds a
 * single DAO instance bound to this database, which reaches SQLite through the helper that
 * createOpenHelper returns.
 */
package zw.co.afrosoft.instapay.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.dao.AccountDao_Impl;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsDao;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsDao_Impl;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsObjectValuesDao;
import zw.co.afrosoft.instapay.database.dao.AdditionalBillFieldsObjectValuesDao_Impl;
import zw.co.afrosoft.instapay.database.dao.DataCatalogDao;
import zw.co.afrosoft.instapay.database.dao.DataCatalogDao_Impl;
import zw.co.afrosoft.instapay.database.dao.LightBulbDao;
import zw.co.afrosoft.instapay.database.dao.LightBulbDao_Impl;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesCategoryDao;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesCategoryDao_Impl;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesDao;
import zw.co.afrosoft.instapay.database.dao.ServiceModulesDao_Impl;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.dao.TransactionDao_Impl;

/**
 * Concrete database behind InstapayDatabase. It keeps one lazily created DAO per DAO type, and all
 * of them share this object as their database.
 */
@SuppressWarnings("unchecked")
public class InstapayDatabase_Impl extends InstapayDatabase {
  /**
   * Cached DAO instances stay null until their accessor first runs. They are volatile so that the
   * unlocked first read in each accessor only ever sees a fully constructed DAO.
   */
  private volatile TransactionDao _transactionDao;

  private volatile AccountDao _accountDao;

  private volatile LightBulbDao _lightBulbDao;

  private volatile DataCatalogDao _dataCatalogDao;

  private volatile ServiceModulesDao _serviceModulesDao;

  private volatile ServiceModulesCategoryDao _serviceModulesCategoryDao;

  private volatile AdditionalBillFieldsDao _additionalBillFieldsDao;

  private volatile AdditionalBillFieldsObjectValuesDao _additionalBillFieldsObjectValuesDao;

  /**
   * Wraps the schema delegate in a RoomOpenHelper callback, then asks the configured factory for a
   * helper that uses the configuration's context and database name.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 5. RoomOpenHelper also gets the two hash strings
    // at the end of this call, and when an existing file is opened it compares the identity stored
    // in room_master_table with them, throwing if neither matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs only when the database file is new. Its statements have to describe the same schema
      // that validateMigration expects, or a fresh install and a migrated install would end up
      // with different structures.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // transactions is the only table whose primary key has no AUTOINCREMENT, so SQLite may
        // hand out again the id of a deleted row that held the largest id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`transaction_id` INTEGER NOT NULL, `amount` REAL NOT NULL, `description` TEXT, `receipt` TEXT, `reasonForFailure` TEXT, `receiptAccount` INTEGER NOT NULL, `status` TEXT, `transactionDate` INTEGER, `moduleType` INTEGER NOT NULL, `paymentMethod` TEXT, PRIMARY KEY(`transaction_id`))");
        // The index statements have no IF NOT EXISTS, so this method relies on running against a
        // file that does not yet hold these indices.
        _db.execSQL("CREATE  INDEX `index_transactions_transaction_id` ON `transactions` (`transaction_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountNumber` TEXT, `accountName` TEXT)");
        _db.execSQL("CREATE  INDEX `index_accounts_account_id` ON `accounts` (`account_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lightBulb` (`light_bulb_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Message` TEXT, `Heading` TEXT, `Evpservice_lightBulb_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_lightBulb_light_bulb_id` ON `lightBulb` (`light_bulb_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dataCatalog` (`dataCatalog_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT, `dateModified` INTEGER NOT NULL, `type` TEXT, `searchParam` TEXT)");
        _db.execSQL("CREATE  INDEX `index_dataCatalog_dataCatalog_id` ON `dataCatalog` (`dataCatalog_id`)");
        // Every column here is NOT NULL, so each DAO insert must supply a value for all of them.
        // additionalBillFieldsId is TEXT in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdditionalBillFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dependentOn` TEXT NOT NULL, `fixedField` TEXT NOT NULL, `name` TEXT NOT NULL, `additionalBillFieldsId` TEXT NOT NULL, `regex` TEXT NOT NULL, `type` TEXT NOT NULL, `validationMessage` TEXT NOT NULL, `validationRequired` TEXT NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_AdditionalBillFields_id` ON `AdditionalBillFields` (`id`)");
        // The child's additionalBillFieldsId is INTEGER and points at AdditionalBillFields.id, not
        // at the parent's TEXT column of the same name. Because of NO ACTION, while foreign keys
        // are on, a statement that leaves a child pointing at a missing parent id fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdditionalBillFieldsObjectValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryName` TEXT NOT NULL, `categoryValue` TEXT NOT NULL, `dependentFieldValue` TEXT NOT NULL, `fieldName` TEXT NOT NULL, `fieldValue` TEXT NOT NULL, `fixedValue` TEXT NOT NULL, `additionalBillFieldsId` INTEGER NOT NULL, FOREIGN KEY(`additionalBillFieldsId`) REFERENCES `AdditionalBillFields`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_AdditionalBillFieldsObjectValues_id` ON `AdditionalBillFieldsObjectValues` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceModuleCategories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serviceModuleCategoryId` INTEGER NOT NULL, `description` TEXT NOT NULL, `name` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_ServiceModuleCategories_id` ON `ServiceModuleCategories` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceModules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT NOT NULL, `charge` REAL NOT NULL, `comment` TEXT NOT NULL, `serviceModuleId` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `moduleName` TEXT NOT NULL, `moduleCode` TEXT NOT NULL, `providerCode` TEXT NOT NULL)");
        _db.execSQL("CREATE  INDEX `index_ServiceModules_id` ON `ServiceModules` (`id`)");
        // room_master_table holds the schema identity that RoomOpenHelper checks on later opens.
        // It is created with IF NOT EXISTS and never dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so rerunning creation
        // overwrites the stored identity instead of adding a second row. The value written is the
        // same as the first hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b5485f01141db47e7c9be36221b91f63\")");
      }

      // Removes only the eight entity tables. Their indices go with them, while room_master_table
      // stays and gets its row replaced when createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `lightBulb`");
        _db.execSQL("DROP TABLE IF EXISTS `dataCatalog`");
        _db.execSQL("DROP TABLE IF EXISTS `AdditionalBillFields`");
        _db.execSQL("DROP TABLE IF EXISTS `AdditionalBillFieldsObjectValues`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceModuleCategories`");
        _db.execSQL("DROP TABLE IF EXISTS `ServiceModules`");
      }

      // Forwards creation to each RoomDatabase callback registered on the builder, after all
      // tables exist. mCallbacks is null when none were added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection in mDatabase first so the base class can use it. Foreign-key
      // enforcement is a per-connection SQLite setting that starts off, so it is switched on at
      // every open. The invalidation tracker is initialised on this connection before user
      // callbacks run, so those callbacks see a fully configured database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have been applied. For each table it builds the expected TableInfo,
      // reads the actual one with TableInfo.read, and throws at the first table that differs. The
      // IllegalStateException message includes both descriptions. For example, if a migration left
      // transactions.amount nullable, that column's notNull flag reads false instead of true,
      // equals fails, and opening stops.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity matches the table's column count, ten here. Each Column takes a name, a
        // type, a notNull flag and a primary-key position, which is 1 for the single key column
        // and 0 for all others.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(10);
        _columnsTransactions.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", true, 1));
        _columnsTransactions.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsTransactions.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsTransactions.put("receipt", new TableInfo.Column("receipt", "TEXT", false, 0));
        _columnsTransactions.put("reasonForFailure", new TableInfo.Column("reasonForFailure", "TEXT", false, 0));
        _columnsTransactions.put("receiptAccount", new TableInfo.Column("receiptAccount", "INTEGER", true, 0));
        _columnsTransactions.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsTransactions.put("transactionDate", new TableInfo.Column("transactionDate", "INTEGER", false, 0));
        _columnsTransactions.put("moduleType", new TableInfo.Column("moduleType", "INTEGER", true, 0));
        _columnsTransactions.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0));
        // An empty set is still passed, because a table with no foreign keys has to compare equal
        // to what TableInfo.read finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(1);
        // The expected index is non-unique and covers only the key column, matching the CREATE
        // INDEX in createAllTables.
        _indicesTransactions.add(new TableInfo.Index("index_transactions_transaction_id", false, Arrays.asList("transaction_id")));
        final TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        // TableInfo.read inspects the live file, so any column, foreign key or index that differs
        // from the expected shape makes equals return false.
        final TableInfo _existingTransactions = TableInfo.read(_db, "transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          throw new IllegalStateException("Migration didn't properly handle transactions(zw.co.afrosoft.instapay.database.models.EntityTransaction).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        // accounts expects three columns. Only account_id is NOT NULL, because it is the primary
        // key.
        final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(3);
        _columnsAccounts.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 1));
        _columnsAccounts.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0));
        _columnsAccounts.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(1);
        _indicesAccounts.add(new TableInfo.Index("index_accounts_account_id", false, Arrays.asList("account_id")));
        final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
        if (! _infoAccounts.equals(_existingAccounts)) {
          throw new IllegalStateException("Migration didn't properly handle accounts(zw.co.afrosoft.instapay.database.models.EntityAccount).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        // lightBulb columns are expected with the exact capitalisation used in createAllTables,
        // such as Message and Heading.
        final HashMap<String, TableInfo.Column> _columnsLightBulb = new HashMap<String, TableInfo.Column>(4);
        _columnsLightBulb.put("light_bulb_id", new TableInfo.Column("light_bulb_id", "INTEGER", true, 1));
        _columnsLightBulb.put("Message", new TableInfo.Column("Message", "TEXT", false, 0));
        _columnsLightBulb.put("Heading", new TableInfo.Column("Heading", "TEXT", false, 0));
        // Evpservice_lightBulb_id is a plain NOT NULL integer column. No foreign key is declared
        // for it.
        _columnsLightBulb.put("Evpservice_lightBulb_id", new TableInfo.Column("Evpservice_lightBulb_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLightBulb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLightBulb = new HashSet<TableInfo.Index>(1);
        _indicesLightBulb.add(new TableInfo.Index("index_lightBulb_light_bulb_id", false, Arrays.asList("light_bulb_id")));
        final TableInfo _infoLightBulb = new TableInfo("lightBulb", _columnsLightBulb, _foreignKeysLightBulb, _indicesLightBulb);
        final TableInfo _existingLightBulb = TableInfo.read(_db, "lightBulb");
        if (! _infoLightBulb.equals(_existingLightBulb)) {
          throw new IllegalStateException("Migration didn't properly handle lightBulb(zw.co.afrosoft.instapay.database.models.EntityLightBulb).\n"
                  + " Expected:\n" + _infoLightBulb + "\n"
                  + " Found:\n" + _existingLightBulb);
        }
        // dataCatalog requires dateModified to be NOT NULL, while data, type and searchParam may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsDataCatalog = new HashMap<String, TableInfo.Column>(5);
        _columnsDataCatalog.put("dataCatalog_id", new TableInfo.Column("dataCatalog_id", "INTEGER", true, 1));
        _columnsDataCatalog.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsDataCatalog.put("dateModified", new TableInfo.Column("dateModified", "INTEGER", true, 0));
        _columnsDataCatalog.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDataCatalog.put("searchParam", new TableInfo.Column("searchParam", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataCatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataCatalog = new HashSet<TableInfo.Index>(1);
        _indicesDataCatalog.add(new TableInfo.Index("index_dataCatalog_dataCatalog_id", false, Arrays.asList("dataCatalog_id")));
        final TableInfo _infoDataCatalog = new TableInfo("dataCatalog", _columnsDataCatalog, _foreignKeysDataCatalog, _indicesDataCatalog);
        final TableInfo _existingDataCatalog = TableInfo.read(_db, "dataCatalog");
        if (! _infoDataCatalog.equals(_existingDataCatalog)) {
          throw new IllegalStateException("Migration didn't properly handle dataCatalog(zw.co.afrosoft.instapay.database.models.EntityDataCatalog).\n"
                  + " Expected:\n" + _infoDataCatalog + "\n"
                  + " Found:\n" + _existingDataCatalog);
        }
        // Nine expected columns, all NOT NULL, mirroring the CREATE TABLE for
        // AdditionalBillFields.
        final HashMap<String, TableInfo.Column> _columnsAdditionalBillFields = new HashMap<String, TableInfo.Column>(9);
        _columnsAdditionalBillFields.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdditionalBillFields.put("dependentOn", new TableInfo.Column("dependentOn", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("fixedField", new TableInfo.Column("fixedField", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        // Here additionalBillFieldsId is expected as TEXT. The child table's column with the same
        // name is INTEGER.
        _columnsAdditionalBillFields.put("additionalBillFieldsId", new TableInfo.Column("additionalBillFieldsId", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("regex", new TableInfo.Column("regex", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("validationMessage", new TableInfo.Column("validationMessage", "TEXT", true, 0));
        _columnsAdditionalBillFields.put("validationRequired", new TableInfo.Column("validationRequired", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalBillFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionalBillFields = new HashSet<TableInfo.Index>(1);
        _indicesAdditionalBillFields.add(new TableInfo.Index("index_AdditionalBillFields_id", false, Arrays.asList("id")));
        final TableInfo _infoAdditionalBillFields = new TableInfo("AdditionalBillFields", _columnsAdditionalBillFields, _foreignKeysAdditionalBillFields, _indicesAdditionalBillFields);
        final TableInfo _existingAdditionalBillFields = TableInfo.read(_db, "AdditionalBillFields");
        if (! _infoAdditionalBillFields.equals(_existingAdditionalBillFields)) {
          throw new IllegalStateException("Migration didn't properly handle AdditionalBillFields(zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFields).\n"
                  + " Expected:\n" + _infoAdditionalBillFields + "\n"
                  + " Found:\n" + _existingAdditionalBillFields);
        }
        // The child table expects eight columns, all NOT NULL, including the INTEGER link column
        // to its parent.
        final HashMap<String, TableInfo.Column> _columnsAdditionalBillFieldsObjectValues = new HashMap<String, TableInfo.Column>(8);
        _columnsAdditionalBillFieldsObjectValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAdditionalBillFieldsObjectValues.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("categoryValue", new TableInfo.Column("categoryValue", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("dependentFieldValue", new TableInfo.Column("dependentFieldValue", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("fieldName", new TableInfo.Column("fieldName", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("fixedValue", new TableInfo.Column("fixedValue", "TEXT", true, 0));
        _columnsAdditionalBillFieldsObjectValues.put("additionalBillFieldsId", new TableInfo.Column("additionalBillFieldsId", "INTEGER", true, 0));
        // This is the only table that expects a foreign key, so its set is sized for one entry.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalBillFieldsObjectValues = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the on-delete action, the on-update action, the
        // child columns and the parent columns. The single pair maps additionalBillFieldsId to
        // AdditionalBillFields.id.
        _foreignKeysAdditionalBillFieldsObjectValues.add(new TableInfo.ForeignKey("AdditionalBillFields", "NO ACTION", "NO ACTION", Arrays.asList("additionalBillFieldsId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAdditionalBillFieldsObjectValues = new HashSet<TableInfo.Index>(1);
        _indicesAdditionalBillFieldsObjectValues.add(new TableInfo.Index("index_AdditionalBillFieldsObjectValues_id", false, Arrays.asList("id")));
        final TableInfo _infoAdditionalBillFieldsObjectValues = new TableInfo("AdditionalBillFieldsObjectValues", _columnsAdditionalBillFieldsObjectValues, _foreignKeysAdditionalBillFieldsObjectValues, _indicesAdditionalBillFieldsObjectValues);
        final TableInfo _existingAdditionalBillFieldsObjectValues = TableInfo.read(_db, "AdditionalBillFieldsObjectValues");
        if (! _infoAdditionalBillFieldsObjectValues.equals(_existingAdditionalBillFieldsObjectValues)) {
          throw new IllegalStateException("Migration didn't properly handle AdditionalBillFieldsObjectValues(zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFieldsObjectValues).\n"
                  + " Expected:\n" + _infoAdditionalBillFieldsObjectValues + "\n"
                  + " Found:\n" + _existingAdditionalBillFieldsObjectValues);
        }
        // ServiceModuleCategories keeps its own INTEGER serviceModuleCategoryId alongside the
        // auto-increment id. isEnabled is stored as an INTEGER.
        final HashMap<String, TableInfo.Column> _columnsServiceModuleCategories = new HashMap<String, TableInfo.Column>(5);
        _columnsServiceModuleCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServiceModuleCategories.put("serviceModuleCategoryId", new TableInfo.Column("serviceModuleCategoryId", "INTEGER", true, 0));
        _columnsServiceModuleCategories.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsServiceModuleCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsServiceModuleCategories.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceModuleCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceModuleCategories = new HashSet<TableInfo.Index>(1);
        _indicesServiceModuleCategories.add(new TableInfo.Index("index_ServiceModuleCategories_id", false, Arrays.asList("id")));
        final TableInfo _infoServiceModuleCategories = new TableInfo("ServiceModuleCategories", _columnsServiceModuleCategories, _foreignKeysServiceModuleCategories, _indicesServiceModuleCategories);
        final TableInfo _existingServiceModuleCategories = TableInfo.read(_db, "ServiceModuleCategories");
        if (! _infoServiceModuleCategories.equals(_existingServiceModuleCategories)) {
          throw new IllegalStateException("Migration didn't properly handle ServiceModuleCategories(zw.co.afrosoft.instapay.database.models.EntityServiceModuleCategories).\n"
                  + " Expected:\n" + _infoServiceModuleCategories + "\n"
                  + " Found:\n" + _existingServiceModuleCategories);
        }
        // ServiceModules stores categoryId as TEXT and charge as REAL, and every column is NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsServiceModules = new HashMap<String, TableInfo.Column>(9);
        _columnsServiceModules.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServiceModules.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0));
        _columnsServiceModules.put("charge", new TableInfo.Column("charge", "REAL", true, 0));
        _columnsServiceModules.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsServiceModules.put("serviceModuleId", new TableInfo.Column("serviceModuleId", "INTEGER", true, 0));
        _columnsServiceModules.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0));
        _columnsServiceModules.put("moduleName", new TableInfo.Column("moduleName", "TEXT", true, 0));
        _columnsServiceModules.put("moduleCode", new TableInfo.Column("moduleCode", "TEXT", true, 0));
        _columnsServiceModules.put("providerCode", new TableInfo.Column("providerCode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceModules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceModules = new HashSet<TableInfo.Index>(1);
        _indicesServiceModules.add(new TableInfo.Index("index_ServiceModules_id", false, Arrays.asList("id")));
        final TableInfo _infoServiceModules = new TableInfo("ServiceModules", _columnsServiceModules, _foreignKeysServiceModules, _indicesServiceModules);
        final TableInfo _existingServiceModules = TableInfo.read(_db, "ServiceModules");
        // This is the last table checked, so reaching the end of the method without throwing means
        // all eight tables matched.
        if (! _infoServiceModules.equals(_existingServiceModules)) {
          throw new IllegalStateException("Migration didn't properly handle ServiceModules(zw.co.afrosoft.instapay.database.models.EntityServiceModules).\n"
                  + " Expected:\n" + _infoServiceModules + "\n"
                  + " Found:\n" + _existingServiceModules);
        }
      }
    }, "b5485f01141db47e7c9be36221b91f63", "6af6c94b50cca5a5b3af52d217964915");
    // Passes the configuration's name through unchanged. SupportSQLiteOpenHelper treats a null
    // name as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Whichever helper factory the builder was given decides the SQLite implementation behind this
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes notify observers. A table missing from this list would not
   * trigger refreshes, so the names must match the CREATE TABLE names exactly.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "transactions","accounts","lightBulb","dataCatalog","AdditionalBillFields","AdditionalBillFieldsObjectValues","ServiceModuleCategories","ServiceModules");
  }

  /**
   * Deletes every row from all eight tables in one transaction. assertNotMainThread throws if it
   * is called on the main thread while main-thread queries are not allowed.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Runs before beginTransaction so the setting actually takes effect on older platforms.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral postpones foreign-key checks until commit, by which time both linked tables are
        // empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `transactions`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `lightBulb`");
      _db.execSQL("DELETE FROM `dataCatalog`");
      // The child table is cleared before its parent, so no remaining row ever points at a deleted
      // AdditionalBillFields id, even partway through.
      _db.execSQL("DELETE FROM `AdditionalBillFieldsObjectValues`");
      _db.execSQL("DELETE FROM `AdditionalBillFields`");
      _db.execSQL("DELETE FROM `ServiceModuleCategories`");
      _db.execSQL("DELETE FROM `ServiceModules`");
      // Reached only when every DELETE succeeded. If a DELETE throws, endTransaction rolls all of
      // them back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed whether the deletes succeeded
      // or failed. On older platforms foreign keys are turned back on even after a failure.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking. Once the DAO exists it is returned without locking, and the null check
   * is repeated under the lock. For example, if threads A and B both see null, A creates the DAO
   * inside the lock, then B enters, finds it set, and returns A's instance.
   */
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  /**
   * Same lazy pattern: at most one AccountDao_Impl is created for this database, and concurrent
   * first calls get the same instance.
   */
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  /**
   * Lazily creates a single LightBulbDao_Impl, and the lock keeps racing first callers from
   * creating two.
   */
  @Override
  public LightBulbDao lightBulbDao() {
    if (_lightBulbDao != null) {
      return _lightBulbDao;
    } else {
      synchronized(this) {
        if(_lightBulbDao == null) {
          _lightBulbDao = new LightBulbDao_Impl(this);
        }
        return _lightBulbDao;
      }
    }
  }

  /**
   * Returns the cached DataCatalogDao, creating it under the database lock on the first call.
   */
  @Override
  public DataCatalogDao dataCatalogDao() {
    if (_dataCatalogDao != null) {
      return _dataCatalogDao;
    } else {
      synchronized(this) {
        if(_dataCatalogDao == null) {
          _dataCatalogDao = new DataCatalogDao_Impl(this);
        }
        return _dataCatalogDao;
      }
    }
  }

  /**
   * Lazily builds one ServiceModulesDao_Impl. Only the first call made while the field is null
   * takes the lock.
   */
  @Override
  public ServiceModulesDao serviceModulesDao() {
    if (_serviceModulesDao != null) {
      return _serviceModulesDao;
    } else {
      synchronized(this) {
        if(_serviceModulesDao == null) {
          _serviceModulesDao = new ServiceModulesDao_Impl(this);
        }
        return _serviceModulesDao;
      }
    }
  }

  /**
   * Same double-checked creation for the category DAO, which also shares this database instance.
   */
  @Override
  public ServiceModulesCategoryDao serviceModulesCategoryDao() {
    if (_serviceModulesCategoryDao != null) {
      return _serviceModulesCategoryDao;
    } else {
      synchronized(this) {
        if(_serviceModulesCategoryDao == null) {
          _serviceModulesCategoryDao = new ServiceModulesCategoryDao_Impl(this);
        }
        return _serviceModulesCategoryDao;
      }
    }
  }

  /**
   * Lazily creates the AdditionalBillFields DAO. Later calls read the volatile field without
   * locking.
   */
  @Override
  public AdditionalBillFieldsDao additionalBillFieldsDao() {
    if (_additionalBillFieldsDao != null) {
      return _additionalBillFieldsDao;
    } else {
      synchronized(this) {
        if(_additionalBillFieldsDao == null) {
          _additionalBillFieldsDao = new AdditionalBillFieldsDao_Impl(this);
        }
        return _additionalBillFieldsDao;
      }
    }
  }

  /**
   * Lazily creates the DAO for the child table that references AdditionalBillFields. The null
   * check repeated under the lock keeps it to a single instance.
   */
  @Override
  public AdditionalBillFieldsObjectValuesDao additionalBillFieldsObjectValuesDao() {
    if (_additionalBillFieldsObjectValuesDao != null) {
      return _additionalBillFieldsObjectValuesDao;
    } else {
      synchronized(this) {
        if(_additionalBillFieldsObjectValuesDao == null) {
          _additionalBillFieldsObjectValuesDao = new AdditionalBillFieldsObjectValuesDao_Impl(this);
        }
        return _additionalBillFieldsObjectValuesDao;
      }
    }
  }
}
