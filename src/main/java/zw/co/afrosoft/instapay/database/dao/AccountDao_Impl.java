/*
 * Implements AccountDao on a RoomDatabase. The constructor builds an insertion, a deletion and an
 * update adapter, each pairing one SQL statement with a bind method that maps EntityAccount fields
 * to its placeholders. Every write method wraps its adapter call in a database transaction. Both
 * reads run the same SELECT: getAllAccounts runs it once and releases the statement, while
 * getAllSavedAccounts wraps it in a ComputableLiveData that reruns the query whenever the accounts
 * table is invalidated.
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

import zw.co.afrosoft.instapay.database.models.EntityAccount;

@SuppressWarnings("unchecked")
public class AccountDao_Impl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityAccount;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEntityAccount;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityAccount;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityAccount = new EntityInsertionAdapter<EntityAccount>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the primary key. Any
        // other id is inserted as given, and OR ABORT makes a duplicate key fail the statement.
        return "INSERT OR ABORT INTO `accounts`(`account_id`,`accountNumber`,`accountName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAccount value) {
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull rather than bindString. Placeholders 1 to 3 follow the
        // column order in the query above.
        if (value.getAccountNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountNumber());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
      }
    };
    this.__deletionAdapterOfEntityAccount = new EntityDeletionOrUpdateAdapter<EntityAccount>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the entity's other fields are ignored. An id that
        // has no row deletes nothing.
        return "DELETE FROM `accounts` WHERE `account_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAccount value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEntityAccount = new EntityDeletionOrUpdateAdapter<EntityAccount>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all three columns of the row whose id matches. The id is bound twice, as the
        // new value at 1 and as the WHERE key at 4, so the key never changes; if no row matches,
        // nothing is updated.
        return "UPDATE OR ABORT `accounts` SET `account_id` = ?,`accountNumber` = ?,`accountName` = ? WHERE `account_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityAccount value) {
        stmt.bindLong(1, value.getId());
        if (value.getAccountNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountNumber());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertAccount(EntityAccount nAccount) {
    // setTransactionSuccessful is reached only if the adapter returns normally. If it throws,
    // endTransaction rolls the write back, so the change is all or nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityAccount.insert(nAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccount(EntityAccount nAccount) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntityAccount.handle(nAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccount(EntityAccount nAccount) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEntityAccount.handle(nAccount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<EntityAccount>> getAllSavedAccounts() {
    final String _sql = "SELECT * FROM  accounts";
    // Acquired once and reused by every compute call, so it is released in finalize rather than
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityAccount>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityAccount> compute() {
        // The observer is registered on the first compute, and only weakly, so it stays alive
        // through this object's field. Any change to accounts calls invalidate, which schedules
        // compute again and posts a fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("accounts") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("account_id");
          final int _cursorIndexOfAccountNumber = _cursor.getColumnIndexOrThrow("accountNumber");
          final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("accountName");
          // Column indexes are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws. The list is presized to the row count.
          final List<EntityAccount> _result = new ArrayList<EntityAccount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityAccount _item;
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            // The constructor takes only the number and the name, so the id is set afterwards from
            // account_id.
            _item = new EntityAccount(_tmpAccountNumber,_tmpAccountName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay usable for later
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
  public List<EntityAccount> getAllAccounts() {
    final String _sql = "SELECT * FROM  accounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("account_id");
      final int _cursorIndexOfAccountNumber = _cursor.getColumnIndexOrThrow("accountNumber");
      final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("accountName");
      final List<EntityAccount> _result = new ArrayList<EntityAccount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityAccount _item;
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        _item = new EntityAccount(_tmpAccountNumber,_tmpAccountName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves a single read, so it goes back to the pool as soon as the cursor is
      // closed.
      _statement.release();
    }
  }
}
