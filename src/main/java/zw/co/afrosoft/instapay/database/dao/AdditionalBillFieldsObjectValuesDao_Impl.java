/*
 * Stores and reads rows of the AdditionalBillFieldsObjectValues table through a Room database
 * handle. Writes go through two statement adapters built once in the constructor, one for inserts
 * and one for updates. Each write runs inside its own transaction, which commits only if no
 * exception escapes. Reads return LiveData. Each read query registers an invalidation observer on
 * the table the first time it is computed, so a committed change to the table, including one made
 * by insert or update here, marks the list stale and it is read again. Both read methods map
 * cursor columns to the entity by name in the same order.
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

import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFieldsObjectValues;

public class AdditionalBillFieldsObjectValuesDao_Impl implements AdditionalBillFieldsObjectValuesDao {
  /**
   * Shared by both adapters and both queries, so every read and write in this class goes through
   * this one database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT for the entity; bind fills placeholders in the order of the column list in
   * createQuery, so the two must change together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityAdditionalBillFieldsObjectValues;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityAdditionalBillFieldsObjectValues;

  public AdditionalBillFieldsObjectValuesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityAdditionalBillFieldsObjectValues = new EntityInsertionAdapter<EntityAdditionalBillFieldsObjectValues>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, which lets SQLite assign the key when id is an
        // integer primary key, while an id of 42 is stored as 42. OR ROLLBACK means a constraint
        // failure undoes the whole surrounding transaction, not just this row.
        return "INSERT OR ROLLBACK INTO `AdditionalBillFieldsObjectValues`(`id`,`categoryName`,`categoryValue`,`dependentFieldValue`,`fieldName`,`fieldValue`,`fixedValue`,`additionalBillFieldsId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          EntityAdditionalBillFieldsObjectValues value) {
        // Placeholders are 1-based and follow the column list: 1 is id, 2 to 7 are the six text
        // columns, and 8 is additionalBillFieldsId.
        stmt.bindLong(1, value.getId());
        // A null String has to go through bindNull, so each optional text column repeats this
        // check.
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getCategoryValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryValue());
        }
        if (value.getDependentFieldValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDependentFieldValue());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFieldName());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFieldValue());
        }
        if (value.getFixedValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFixedValue());
        }
        stmt.bindLong(8, value.getAdditionalBillFieldsId());
      }
    };
    this.__updateAdapterOfEntityAdditionalBillFieldsObjectValues = new EntityDeletionOrUpdateAdapter<EntityAdditionalBillFieldsObjectValues>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: it is written back to itself in SET and matched in WHERE. An
        // entity with id 7 rewrites only the row whose id is 7; if no row has that id, nothing
        // changes and no error is raised.
        return "UPDATE OR ROLLBACK `AdditionalBillFieldsObjectValues` SET `id` = ?,`categoryName` = ?,`categoryValue` = ?,`dependentFieldValue` = ?,`fieldName` = ?,`fieldValue` = ?,`fixedValue` = ?,`additionalBillFieldsId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          EntityAdditionalBillFieldsObjectValues value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        if (value.getCategoryValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryValue());
        }
        if (value.getDependentFieldValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDependentFieldValue());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFieldName());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFieldValue());
        }
        if (value.getFixedValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFixedValue());
        }
        stmt.bindLong(8, value.getAdditionalBillFieldsId());
        // Parameter 9 feeds the WHERE clause and must carry the same id as parameter 1, or a
        // different row would be targeted.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insert(EntityAdditionalBillFieldsObjectValues... values) {
    // Every value in one call shares this transaction, so with OR ROLLBACK a constraint failure on
    // the third of five values leaves none of the five stored. The exception then skips
    // setTransactionSuccessful and reaches the caller after endTransaction runs.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityAdditionalBillFieldsObjectValues.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EntityAdditionalBillFieldsObjectValues value) {
    __db.beginTransaction();
    try {
      // handle binds and runs the UPDATE for this one entity; its count of changed rows is not
      // used, so a missing row goes unreported.
      __updateAdapterOfEntityAdditionalBillFieldsObjectValues.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityAdditionalBillFieldsObjectValues>> retrieveAll() {
    final String _sql = "SELECT * FROM AdditionalBillFieldsObjectValues";
    // Acquired once with no arguments and reused by every recompute of the LiveData below; it
    // returns to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityAdditionalBillFieldsObjectValues>>() {
      // Kept in a field so it stays strongly reachable while this LiveData lives, because the
      // tracker holds it only weakly.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityAdditionalBillFieldsObjectValues> compute() {
        // Registered on the first compute; the null check keeps later recomputes from adding a
        // second observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AdditionalBillFieldsObjectValues") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the list stale, so ComputableLiveData runs compute again and posts the fresh
              // list to active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on ComputableLiveData's background executor, not on the thread that called
        // retrieveAll.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query rather than once per row, and a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
          final int _cursorIndexOfCategoryValue = _cursor.getColumnIndexOrThrow("categoryValue");
          final int _cursorIndexOfDependentFieldValue = _cursor.getColumnIndexOrThrow("dependentFieldValue");
          final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
          final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
          final int _cursorIndexOfFixedValue = _cursor.getColumnIndexOrThrow("fixedValue");
          final int _cursorIndexOfAdditionalBillFieldsId = _cursor.getColumnIndexOrThrow("additionalBillFieldsId");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<EntityAdditionalBillFieldsObjectValues> _result = new ArrayList<EntityAdditionalBillFieldsObjectValues>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityAdditionalBillFieldsObjectValues _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpCategoryValue;
            _tmpCategoryValue = _cursor.getString(_cursorIndexOfCategoryValue);
            final String _tmpDependentFieldValue;
            _tmpDependentFieldValue = _cursor.getString(_cursorIndexOfDependentFieldValue);
            final String _tmpFieldName;
            _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
            final String _tmpFieldValue;
            _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
            final String _tmpFixedValue;
            _tmpFixedValue = _cursor.getString(_cursorIndexOfFixedValue);
            final long _tmpAdditionalBillFieldsId;
            _tmpAdditionalBillFieldsId = _cursor.getLong(_cursorIndexOfAdditionalBillFieldsId);
            // Arguments follow the entity's eight-argument constructor in column order, so
            // reordering either side would put values in the wrong fields.
            _item = new EntityAdditionalBillFieldsObjectValues(_tmpId,_tmpCategoryName,_tmpCategoryValue,_tmpDependentFieldValue,_tmpFieldName,_tmpFieldValue,_tmpFixedValue,_tmpAdditionalBillFieldsId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired because the next
          // recompute reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool when this object is collected, since compute
        // may run any number of times before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<EntityAdditionalBillFieldsObjectValues>> retrieveById(long additionalBillFieldsId) {
    final String _sql = "SELECT * FROM AdditionalBillFieldsObjectValues WHERE additionalBillFieldsId = ?";
    // Bound once before the LiveData is built, so every recompute asks for the same parent id. For
    // 5 it always lists the rows whose additionalBillFieldsId is 5, or an empty list if there are
    // none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, additionalBillFieldsId);
    return new ComputableLiveData<List<EntityAdditionalBillFieldsObjectValues>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityAdditionalBillFieldsObjectValues> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AdditionalBillFieldsObjectValues") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Watches the whole table, as retrieveAll does, so a change to any row there recomputes
          // this filtered list, even if no row with this parent id changed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
          final int _cursorIndexOfCategoryValue = _cursor.getColumnIndexOrThrow("categoryValue");
          final int _cursorIndexOfDependentFieldValue = _cursor.getColumnIndexOrThrow("dependentFieldValue");
          final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("fieldName");
          final int _cursorIndexOfFieldValue = _cursor.getColumnIndexOrThrow("fieldValue");
          final int _cursorIndexOfFixedValue = _cursor.getColumnIndexOrThrow("fixedValue");
          final int _cursorIndexOfAdditionalBillFieldsId = _cursor.getColumnIndexOrThrow("additionalBillFieldsId");
          final List<EntityAdditionalBillFieldsObjectValues> _result = new ArrayList<EntityAdditionalBillFieldsObjectValues>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityAdditionalBillFieldsObjectValues _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpCategoryValue;
            _tmpCategoryValue = _cursor.getString(_cursorIndexOfCategoryValue);
            final String _tmpDependentFieldValue;
            _tmpDependentFieldValue = _cursor.getString(_cursorIndexOfDependentFieldValue);
            final String _tmpFieldName;
            _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
            final String _tmpFieldValue;
            _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
            final String _tmpFixedValue;
            _tmpFixedValue = _cursor.getString(_cursorIndexOfFixedValue);
            final long _tmpAdditionalBillFieldsId;
            _tmpAdditionalBillFieldsId = _cursor.getLong(_cursorIndexOfAdditionalBillFieldsId);
            _item = new EntityAdditionalBillFieldsObjectValues(_tmpId,_tmpCategoryName,_tmpCategoryValue,_tmpDependentFieldValue,_tmpFieldName,_tmpFieldValue,_tmpFixedValue,_tmpAdditionalBillFieldsId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement stays acquired for the next recompute and is released in finalize below.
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
