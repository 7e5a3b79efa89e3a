/*
 * Writes and reads rows of the ServiceModuleCategories table through the RoomDatabase passed to
 * the constructor. The constructor builds two statement adapters once; they copy entity fields
 * into bound SQL parameters. insert and update run those adapters inside a transaction on that
 * shared database. The two retrieval methods return LiveData that runs a SELECT and rebuilds an
 * EntityServiceModuleCategories from each cursor row. That LiveData runs again whenever the
 * invalidation tracker reports a change to ServiceModuleCategories, so a write through insert or
 * update refreshes any list being observed.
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

import zw.co.afrosoft.instapay.database.models.EntityServiceModuleCategories;

@SuppressWarnings("unchecked")
public class ServiceModulesCategoryDao_Impl implements ServiceModulesCategoryDao {
  /**
   * Every adapter, transaction and query in this class is bound to this one database.
   */
  private final RoomDatabase __db;
  /**
   * Built once and reused for every insert; parameter positions 1 to 5 follow the column list in
   * its SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityServiceModuleCategories;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityServiceModuleCategories;
  public ServiceModulesCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityServiceModuleCategories = new EntityInsertionAdapter<EntityServiceModuleCategories>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so id 0 is written as NULL while id 7 stays 7.
        // OR ROLLBACK makes a constraint conflict roll back the whole open transaction, not just
        // this one row.
        return "INSERT OR ROLLBACK INTO `ServiceModuleCategories`(`id`,`serviceModuleCategoryId`,`description`,`name`,`isEnabled`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityServiceModuleCategories value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceModuleCategoryId());
        // Text fields may be null, and bindString does not accept null, so those fields are bound
        // as SQL NULL instead.
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false.
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfEntityServiceModuleCategories = new EntityDeletionOrUpdateAdapter<EntityServiceModuleCategories>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched in the WHERE clause, so the row is found by the entity's
        // own id and keeps it.
        return "UPDATE OR ROLLBACK `ServiceModuleCategories` SET `id` = ?,`serviceModuleCategoryId` = ?,`description` = ?,`name` = ?,`isEnabled` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityServiceModuleCategories value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceModuleCategoryId());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp;
        _tmp = value.isEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The sixth parameter fills the WHERE clause and must be the same id as position 1, or a
        // different row would be overwritten.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(EntityServiceModuleCategories... serviceModuleCategories) {
    // All the varargs entities go in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction drops every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityServiceModuleCategories.insert(serviceModuleCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EntityServiceModuleCategories serviceModuleCategories) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this single entity; if no row has a matching id, nothing
      // changes.
      __updateAdapterOfEntityServiceModuleCategories.handle(serviceModuleCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityServiceModuleCategories>> retrieveAll() {
    final String _sql = "SELECT * FROM ServiceModuleCategories";
    // Acquired once per call and reused by every later compute of the returned LiveData; it takes
    // zero bind arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityServiceModuleCategories>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityServiceModuleCategories> compute() {
        // The observer is registered on the first compute only. The tracker holds it weakly, so
        // this field is what keeps it alive for as long as the LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ServiceModuleCategories") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the cached list as stale, so compute runs again and active observers receive
              // a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved once per cursor rather than once per row; a missing
          // column throws instead of silently reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfServiceModuleCategoryId = _cursor.getColumnIndexOrThrow("serviceModuleCategoryId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          // The list is presized to the row count; an empty table gives an empty list, never null.
          final List<EntityServiceModuleCategories> _result = new ArrayList<EntityServiceModuleCategories>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityServiceModuleCategories _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpServiceModuleCategoryId;
            _tmpServiceModuleCategoryId = _cursor.getLong(_cursorIndexOfServiceModuleCategoryId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            // Any non-zero stored value reads back as true, so 2 becomes true just as 1 does.
            _tmpIsEnabled = _tmp != 0;
            _item = new EntityServiceModuleCategories(_tmpId,_tmpServiceModuleCategoryId,_tmpDescription,_tmpName,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this LiveData object is collected, because compute
        // may need it again at any time until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<EntityServiceModuleCategories>> retrieById(long serviceModuleCategoryId) {
    // Filters on serviceModuleCategoryId, not on the row id. Several rows may share that value, so
    // the result is a list; if no row matches, the list is empty.
    final String _sql = "SELECT * FROM ServiceModuleCategories WHERE serviceModuleCategoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here, so every recomputation queries the same
    // serviceModuleCategoryId.
    _statement.bindLong(_argIndex, serviceModuleCategoryId);
    return new ComputableLiveData<List<EntityServiceModuleCategories>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityServiceModuleCategories> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ServiceModuleCategories") {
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
          final int _cursorIndexOfServiceModuleCategoryId = _cursor.getColumnIndexOrThrow("serviceModuleCategoryId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfIsEnabled = _cursor.getColumnIndexOrThrow("isEnabled");
          final List<EntityServiceModuleCategories> _result = new ArrayList<EntityServiceModuleCategories>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityServiceModuleCategories _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpServiceModuleCategoryId;
            _tmpServiceModuleCategoryId = _cursor.getLong(_cursorIndexOfServiceModuleCategoryId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnabled);
            _tmpIsEnabled = _tmp != 0;
            _item = new EntityServiceModuleCategories(_tmpId,_tmpServiceModuleCategoryId,_tmpDescription,_tmpName,_tmpIsEnabled);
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
