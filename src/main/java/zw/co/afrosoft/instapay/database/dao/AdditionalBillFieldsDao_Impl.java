/*
 * Implements AdditionalBillFieldsDao on a RoomDatabase for the AdditionalBillFields table. The
 * constructor builds an insertion adapter and an update adapter that bind all nine columns, and
 * insert and update run them inside a transaction. retrieveAll and retrieveById each return
 * LiveData backed by a ComputableLiveData. Each one holds a single prepared statement, registers a
 * weak observer on the table on its first compute, and reruns the query whenever the table
 * changes. Every row is rebuilt through the nine-argument EntityAdditionalBillFields constructor.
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

import zw.co.afrosoft.instapay.database.models.EntityAdditionalBillFields;

@SuppressWarnings("unchecked")
public class AdditionalBillFieldsDao_Impl implements AdditionalBillFieldsDao {
  private final RoomDatabase __db;

  /**
   * Both adapters use OR ROLLBACK, so a constraint failure rolls back the whole enclosing
   * transaction, not only the failing statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityAdditionalBillFields;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityAdditionalBillFields;

  public AdditionalBillFieldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityAdditionalBillFields = new EntityInsertionAdapter<EntityAdditionalBillFields>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL so that the key is assigned on insert; nonzero ids
        // are kept. A duplicate id triggers OR ROLLBACK, which undoes the transaction that insert
        // opened, including earlier rows from the same varargs call.
        return "INSERT OR ROLLBACK INTO `AdditionalBillFields`(`id`,`dependentOn`,`fixedField`,`name`,`additionalBillFieldsId`,`regex`,`type`,`validationMessage`,`validationRequired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAdditionalBillFields value) {
        // Placeholder 1 is the id. Placeholders 2 to 9 follow the string columns in the order
        // listed in the query, and any getter that returns null binds NULL.
        stmt.bindLong(1, value.getId());
        if (value.getDependentOn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDependentOn());
        }
        if (value.getFixedField() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFixedField());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAdditionalBillFieldsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdditionalBillFieldsId());
        }
        if (value.getRegex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegex());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getValidationMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getValidationMessage());
        }
        if (value.getValidationRequired() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValidationRequired());
        }
      }
    };
    this.__updateAdapterOfEntityAdditionalBillFields = new EntityDeletionOrUpdateAdapter<EntityAdditionalBillFields>(__db) {
      @Override
      public String createQuery() {
        // id is bound both as the new value at 1 and as the WHERE key at 10, so the row keeps its
        // key. An entity whose id matches no row changes nothing.
        return "UPDATE OR ROLLBACK `AdditionalBillFields` SET `id` = ?,`dependentOn` = ?,`fixedField` = ?,`name` = ?,`additionalBillFieldsId` = ?,`regex` = ?,`type` = ?,`validationMessage` = ?,`validationRequired` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAdditionalBillFields value) {
        stmt.bindLong(1, value.getId());
        if (value.getDependentOn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDependentOn());
        }
        if (value.getFixedField() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFixedField());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAdditionalBillFieldsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdditionalBillFieldsId());
        }
        if (value.getRegex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegex());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getValidationMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getValidationMessage());
        }
        if (value.getValidationRequired() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValidationRequired());
        }
        // Index 10 is the WHERE placeholder, which is separate from the SET id at index 1.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(EntityAdditionalBillFields... entityAdditionalBillFields) {
    // One transaction covers every element of the varargs array. For example, if three entities
    // are inserted and the second one fails, none of them is stored. An empty array commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityAdditionalBillFields.insert(entityAdditionalBillFields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EntityAdditionalBillFields entityAdditionalBillFields) {
    __db.beginTransaction();
    try {
      // handle binds this entity and runs the UPDATE once. The affected row count is not passed
      // back to the caller.
      __updateAdapterOfEntityAdditionalBillFields.handle(entityAdditionalBillFields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityAdditionalBillFields>> retrieveAll() {
    final String _sql = "SELECT * FROM AdditionalBillFields";
    // The statement takes no arguments. The same statement object is reused for every recompute
    // and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityAdditionalBillFields>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityAdditionalBillFields> compute() {
        // The observer is created on the first compute and added weakly. A change to
        // AdditionalBillFields calls invalidate, which schedules compute again and delivers a new
        // list to active observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AdditionalBillFields") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are resolved by name on every compute, and getColumnIndexOrThrow throws if the
          // table lacks a column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDependentOn = _cursor.getColumnIndexOrThrow("dependentOn");
          final int _cursorIndexOfFixedField = _cursor.getColumnIndexOrThrow("fixedField");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAdditionalBillFieldsId = _cursor.getColumnIndexOrThrow("additionalBillFieldsId");
          final int _cursorIndexOfRegex = _cursor.getColumnIndexOrThrow("regex");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfValidationMessage = _cursor.getColumnIndexOrThrow("validationMessage");
          final int _cursorIndexOfValidationRequired = _cursor.getColumnIndexOrThrow("validationRequired");
          final List<EntityAdditionalBillFields> _result = new ArrayList<EntityAdditionalBillFields>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityAdditionalBillFields _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDependentOn;
            _tmpDependentOn = _cursor.getString(_cursorIndexOfDependentOn);
            final String _tmpFixedField;
            _tmpFixedField = _cursor.getString(_cursorIndexOfFixedField);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAdditionalBillFieldsId;
            _tmpAdditionalBillFieldsId = _cursor.getString(_cursorIndexOfAdditionalBillFieldsId);
            final String _tmpRegex;
            _tmpRegex = _cursor.getString(_cursorIndexOfRegex);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpValidationMessage;
            _tmpValidationMessage = _cursor.getString(_cursorIndexOfValidationMessage);
            final String _tmpValidationRequired;
            _tmpValidationRequired = _cursor.getString(_cursorIndexOfValidationRequired);
            // Unlike the account mapping, all nine values, the id included, go through the
            // constructor. The argument order must therefore match the constructor's parameter
            // order.
            _item = new EntityAdditionalBillFields(_tmpId,_tmpDependentOn,_tmpFixedField,_tmpName,_tmpAdditionalBillFieldsId,_tmpRegex,_tmpType,_tmpValidationMessage,_tmpValidationRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, because the statement outlives this call for later
          // recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<EntityAdditionalBillFields>> retrieveById(String additionalBillFieldsId) {
    final String _sql = "SELECT * FROM AdditionalBillFields WHERE additionalBillFieldsId = ?";
    // There is one placeholder, for additionalBillFieldsId. The bound value is fixed for the
    // lifetime of the returned LiveData, so querying a different id needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null additionalBillFieldsId binds NULL, and since "= NULL" is never true in SQL the result is always an empty
    // list.
    if (additionalBillFieldsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, additionalBillFieldsId);
    }
    return new ComputableLiveData<List<EntityAdditionalBillFields>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityAdditionalBillFields> compute() {
        if (_observer == null) {
          // The observer watches the whole table, so a change to any row reruns this filtered
          // query, even a row with a different additionalBillFieldsId.
          _observer = new InvalidationTracker.Observer("AdditionalBillFields") {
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
          final int _cursorIndexOfDependentOn = _cursor.getColumnIndexOrThrow("dependentOn");
          final int _cursorIndexOfFixedField = _cursor.getColumnIndexOrThrow("fixedField");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAdditionalBillFieldsId = _cursor.getColumnIndexOrThrow("additionalBillFieldsId");
          final int _cursorIndexOfRegex = _cursor.getColumnIndexOrThrow("regex");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfValidationMessage = _cursor.getColumnIndexOrThrow("validationMessage");
          final int _cursorIndexOfValidationRequired = _cursor.getColumnIndexOrThrow("validationRequired");
          // An id with no matching rows gives an empty list, not null.
          final List<EntityAdditionalBillFields> _result = new ArrayList<EntityAdditionalBillFields>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityAdditionalBillFields _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDependentOn;
            _tmpDependentOn = _cursor.getString(_cursorIndexOfDependentOn);
            final String _tmpFixedField;
            _tmpFixedField = _cursor.getString(_cursorIndexOfFixedField);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAdditionalBillFieldsId;
            _tmpAdditionalBillFieldsId = _cursor.getString(_cursorIndexOfAdditionalBillFieldsId);
            final String _tmpRegex;
            _tmpRegex = _cursor.getString(_cursorIndexOfRegex);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpValidationMessage;
            _tmpValidationMessage = _cursor.getString(_cursorIndexOfValidationMessage);
            final String _tmpValidationRequired;
            _tmpValidationRequired = _cursor.getString(_cursorIndexOfValidationRequired);
            _item = new EntityAdditionalBillFields(_tmpId,_tmpDependentOn,_tmpFixedField,_tmpName,_tmpAdditionalBillFieldsId,_tmpRegex,_tmpType,_tmpValidationMessage,_tmpValidationRequired);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally covers every path, including a throw from
          // getColumnIndexOrThrow, so no cursor is left open between recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement and its bound id go back to the pool only when this ComputableLiveData is
        // finalized.
        _statement.release();
      }
    }.getLiveData();
  }
}
