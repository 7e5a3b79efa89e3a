/*
 * Writes and reads rows of the ServiceModules table through the RoomDatabase passed to the
 * constructor. The constructor builds an insertion adapter and an update adapter that map the nine
 * entity fields onto SQL parameters by position. insertServiceModules and updateServiceModule run
 * those adapters inside a transaction. retrieveAll and retrieveById return LiveData that queries
 * the table, maps each cursor row back into an EntityServiceModules, and recomputes whenever the
 * invalidation tracker reports a change to ServiceModules. Writes made through this class
 * therefore reach every active observer of either list.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zw.co.afrosoft.instapay.database.models.EntityServiceModules;

@SuppressWarnings("unchecked")
public class ServiceModulesDao_Impl implements ServiceModulesDao {
  /**
   * Shared by both adapters, both transactions and every query built here.
   */
  private final RoomDatabase __db;
  /**
   * Built once; its nine parameter positions follow the column order in the INSERT text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityServiceModules;
  /**
   * Built once; positions 1 to 9 set the columns and position 10 selects the row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityServiceModules;
  public ServiceModulesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityServiceModules = new EntityInsertionAdapter<EntityServiceModules>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, while any other id, such as 12, is written as given. OR
        // ROLLBACK makes a constraint conflict undo the whole open transaction, not just this
        // statement.
        return "INSERT OR ROLLBACK INTO `ServiceModules`(`id`,`categoryId`,`charge`,`comment`,`serviceModuleId`,`isEnabled`,`moduleName`,`moduleCode`,`providerCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityServiceModules value) {
        stmt.bindLong(1, value.getId());
        // categoryId is text and may be null; bindString cannot take null, so SQL NULL is bound
        // explicitly.
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        // charge is a primitive double and is bound as a real number with no null check; 1.5 is
        // stored as 1.5.
        stmt.bindDouble(3, value.getCharge());
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        // serviceModuleId is a long, so it is bound directly without a null check.
        stmt.bindLong(5, value.getServiceModuleId());
        final int _tmp;
        // Stored as 1 for true and 0 for false.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // moduleName, moduleCode and providerCode follow the same null rule as categoryId.
        if (value.getModuleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModuleName());
        }
        if (value.getModuleCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModuleCode());
        }
        if (value.getProviderCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProviderCode());
        }
      }
    };
    this.__updateAdapterOfEntityServiceModules = new EntityDeletionOrUpdateAdapter<EntityServiceModules>(__db) {
      @Override
      public String createQuery() {
        // The id is set to its own value and also matched in WHERE, so the update never moves a
        // row to a different id.
        return "UPDATE OR ROLLBACK `ServiceModules` SET `id` = ?,`categoryId` = ?,`charge` = ?,`comment` = ?,`serviceModuleId` = ?,`isEnabled` = ?,`moduleName` = ?,`moduleCode` = ?,`providerCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityServiceModules value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        stmt.bindDouble(3, value.getCharge());
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        stmt.bindLong(5, value.getServiceModuleId());
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getModuleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModuleName());
        }
        if (value.getModuleCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModuleCode());
        }
        if (value.getProviderCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProviderCode());
        }
        // Position 10 is the WHERE id; it must equal the id bound at position 1.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insertServiceModules(EntityServiceModules... serviceModules) {
    __db.beginTransaction();
    try {
      // Every entity in the varargs array is inserted within the transaction opened just above. If
      // one row fails, setTransactionSuccessful is skipped and endTransaction discards all rows
      // from this call.
      __insertionAdapterOfEntityServiceModules.insert(serviceModules);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateServiceModule(EntityServiceModules serviceModule) {
    __db.beginTransaction();
    try {
      // Updates the single row whose id matches the entity's id; if there is no such row, nothing
      // changes.
      __updateAdapterOfEntityServiceModules.handle(serviceModule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityServiceModules>> retrieveAll() {
    final String _sql = "SELECT * FROM ServiceModules";
    // The statement is reused by every recomputation; it has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityServiceModules>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityServiceModules> compute() {
        // The observer is created and registered only on the first compute. Because the tracker
        // keeps it weakly, this field holds it for the life of the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ServiceModules") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the result stale so compute runs again and observers get the new rows.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The nine column indices are looked up once per cursor; a missing column throws rather
          // than mis-mapping the data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCharge = _cursor.getColumnIndexOrThrow("charge");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfServiceModuleId = _cursor.getColumnIndexOrThrow("serviceModuleId");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          final int _cursorIndexOfModuleName = _cursor.getColumnIndexOrThrow("moduleName");
          final int _cursorIndexOfModuleCode = _cursor.getColumnIndexOrThrow("moduleCode");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("providerCode");
          // The list is presized to the row count; no rows gives an empty list.
          final List<EntityServiceModules> _result = new ArrayList<EntityServiceModules>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityServiceModules _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final double _tmpCharge;
            // charge is read back as a double, matching how it was bound.
            _tmpCharge = _cursor.getDouble(_cursorIndexOfCharge);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final long _tmpServiceModuleId;
            _tmpServiceModuleId = _cursor.getLong(_cursorIndexOfServiceModuleId);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any non-zero integer reads as true.
            _tmpIsEnabled = _tmp != 0;
            final String _tmpModuleName;
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            final String _tmpModuleCode;
            _tmpModuleCode = _cursor.getString(_cursorIndexOfModuleCode);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            // Arguments must stay in this order: id, categoryId, charge, comment, serviceModuleId,
            // isEnabled, moduleName, moduleCode, providerCode. Several are Strings, so swapping
            // two of them would still compile while storing the data in the wrong fields.
            _item = new EntityServiceModules(_tmpId,_tmpCategoryId,_tmpCharge,_tmpComment,_tmpServiceModuleId,_tmpIsEnabled,_tmpModuleName,_tmpModuleCode,_tmpProviderCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both normal return and exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this LiveData is collected, since any later compute
        // still needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<EntityServiceModules>> retrieveById(long serviceModuleId) {
    // Filters on serviceModuleId, not on the row id. Matching rows come back as a list, which is
    // empty when none match.
    final String _sql = "SELECT * FROM ServiceModules WHERE serviceModuleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, so every recomputation filters on the same serviceModuleId.
    _statement.bindLong(_argIndex, serviceModuleId);
    return new ComputableLiveData<List<EntityServiceModules>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityServiceModules> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ServiceModules") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCharge = _cursor.getColumnIndexOrThrow("charge");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfServiceModuleId = _cursor.getColumnIndexOrThrow("serviceModuleId");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          final int _cursorIndexOfModuleName = _cursor.getColumnIndexOrThrow("moduleName");
          final int _cursorIndexOfModuleCode = _cursor.getColumnIndexOrThrow("moduleCode");
          final int _cursorIndexOfProviderCode = _cursor.getColumnIndexOrThrow("providerCode");
          final List<EntityServiceModules> _result = new ArrayList<EntityServiceModules>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityServiceModules _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final double _tmpCharge;
            _tmpCharge = _cursor.getDouble(_cursorIndexOfCharge);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            final long _tmpServiceModuleId;
            _tmpServiceModuleId = _cursor.getLong(_cursorIndexOfServiceModuleId);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            final String _tmpModuleName;
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            final String _tmpModuleCode;
            _tmpModuleCode = _cursor.getString(_cursorIndexOfModuleCode);
            final String _tmpProviderCode;
            _tmpProviderCode = _cursor.getString(_cursorIndexOfProviderCode);
            _item = new EntityServiceModules(_tmpId,_tmpCategoryId,_tmpCharge,_tmpComment,_tmpServiceModuleId,_tmpIsEnabled,_tmpModuleName,_tmpModuleCode,_tmpProviderCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
