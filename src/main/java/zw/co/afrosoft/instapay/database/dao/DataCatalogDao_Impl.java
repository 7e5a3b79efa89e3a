/*
 * Implements DataCatalogDao against a Room database with blocking calls that run on the caller's
 * thread. Inserts and updates go through statement adapters built once in the constructor, and
 * each runs inside its own transaction. Every query acquires a pooled statement and binds its
 * arguments. It then reads the cursor into EntityDataCatalog objects by column name and, in a
 * finally block, closes the cursor and releases the statement. The two lookups return only the
 * first matching row, or null when none matches.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import zw.co.afrosoft.instapay.database.models.EntityDataCatalog;

public class DataCatalogDao_Impl implements DataCatalogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityDataCatalog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityDataCatalog;

  public DataCatalogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityDataCatalog = new EntityInsertionAdapter<EntityDataCatalog>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement on a constraint failure and throws. nullif turns an
        // id of 0 into NULL, so SQLite can pick the key when dataCatalog_id is an integer primary
        // key.
        return "INSERT OR ABORT INTO `dataCatalog`(`dataCatalog_id`,`data`,`dateModified`,`type`,`searchParam`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDataCatalog value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        // dateModified is a primitive long, so it is always bound and has no null case.
        stmt.bindLong(3, value.getDateModified());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSearchParam() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchParam());
        }
      }
    };
    this.__updateAdapterOfEntityDataCatalog = new EntityDeletionOrUpdateAdapter<EntityDataCatalog>(__db) {
      @Override
      public String createQuery() {
        // dataCatalog_id is set to its own value and also matched in WHERE. The row whose key
        // equals getId() is rewritten in full, and fields left null on the entity become NULL.
        return "UPDATE OR ABORT `dataCatalog` SET `dataCatalog_id` = ?,`data` = ?,`dateModified` = ?,`type` = ?,`searchParam` = ? WHERE `dataCatalog_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityDataCatalog value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getDateModified());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSearchParam() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSearchParam());
        }
        // Parameter 6 is the WHERE key and must equal the id bound at parameter 1.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(EntityDataCatalog dataCatalog) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityDataCatalog.insert(dataCatalog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDataCatalog(EntityDataCatalog dataCatalog) {
    // A thrown constraint error skips setTransactionSuccessful, so endTransaction rolls the update
    // back.
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityDataCatalog.handle(dataCatalog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EntityDataCatalog> getAllDataCatalog() {
    final String _sql = "SELECT * FROM  dataCatalog";
    // Takes a pooled statement with no arguments, which must go back to the pool after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataCatalog_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("dateModified");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSearchParam = _cursor.getColumnIndexOrThrow("searchParam");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<EntityDataCatalog> _result = new ArrayList<EntityDataCatalog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityDataCatalog _item;
        final int _tmpId;
        // The key is read with getInt and passed with the other columns to the five-argument
        // constructor in column order.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSearchParam;
        _tmpSearchParam = _cursor.getString(_cursorIndexOfSearchParam);
        _item = new EntityDataCatalog(_tmpId,_tmpData,_tmpDateModified,_tmpType,_tmpSearchParam);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs even if mapping a row throws, so the pooled statement is always handed back.
      _statement.release();
    }
  }

  @Override
  public EntityDataCatalog getDataCatalogByType(String type) {
    // SQLite column names are case-insensitive, so Type here matches the type column read below.
    final String _sql = "SELECT * FROM dataCatalog where Type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type is bound as NULL, and since NULL = NULL is never true in SQL, the lookup then
    // finds no row and returns null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataCatalog_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("dateModified");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSearchParam = _cursor.getColumnIndexOrThrow("searchParam");
      final EntityDataCatalog _result;
      // Only the first row is mapped. With no ORDER BY, SQLite decides which row comes first when
      // several share a type.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSearchParam;
        _tmpSearchParam = _cursor.getString(_cursorIndexOfSearchParam);
        _result = new EntityDataCatalog(_tmpId,_tmpData,_tmpDateModified,_tmpType,_tmpSearchParam);
      } else {
        // No matching row yields null rather than an exception, so callers have to check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntityDataCatalog getDataCatalogByTypeAndSearch(String type, String searchParam) {
    final String _sql = "SELECT * FROM dataCatalog where Type = ? and SearchParam=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The second placeholder feeds SearchParam. Both conditions must hold, so for type A and
    // search B only rows carrying both values match.
    _argIndex = 2;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataCatalog_id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfDateModified = _cursor.getColumnIndexOrThrow("dateModified");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfSearchParam = _cursor.getColumnIndexOrThrow("searchParam");
      final EntityDataCatalog _result;
      // As in getDataCatalogByType, extra matches are ignored and no match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpSearchParam;
        _tmpSearchParam = _cursor.getString(_cursorIndexOfSearchParam);
        _result = new EntityDataCatalog(_tmpId,_tmpData,_tmpDateModified,_tmpType,_tmpSearchParam);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
