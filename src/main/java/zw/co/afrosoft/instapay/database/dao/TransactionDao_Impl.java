/*
 * Keeps a `transactions` table in step with EntityTransaction objects through one RoomDatabase
 * handle shared by every method. Writes go through two adapters built once in the constructor,
 * which bind each entity field to a numbered placeholder in a fixed column order, and run inside a
 * begin/success/end transaction. Three reads return LiveData whose compute step registers a table
 * observer on first run and re-queries whenever `transactions` is invalidated, so writes made by
 * insert or updateTransaction reach active observers without any explicit refresh. One read,
 * getTransactionStatus, runs once on the calling thread and returns a plain list.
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
import java.util.Date;
import java.util.List;
import java.util.Set;

import zw.co.afrosoft.instapay.database.TypeConverters.DateConverter;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;

/**
 * Every method maps a row to an entity the same way: columns are looked up by name, eight values
 * go to the constructor, and receipt and reasonForFailure are applied afterwards through setters.
 */
public class TransactionDao_Impl implements TransactionDao {
  /**
   * Shared by both adapters, each write transaction, the invalidation tracker used by the LiveData
   * queries, and every query call.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT statement for EntityTransaction; the constructor creates it and
   * insert() uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEntityTransaction;

  /**
   * Holds the prepared UPDATE statement keyed on transaction_id; the constructor creates it and
   * updateTransaction() uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEntityTransaction;

  /**
   * Both adapters must exist before any write method runs, so they are built here from the same
   * database they will write to.
   */
  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must match the column list in createQuery exactly: placeholder 1 is
    // transaction_id, 2 is amount, and so on up to 10 for paymentMethod.
    this.__insertionAdapterOfEntityTransaction = new EntityInsertionAdapter<EntityTransaction>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation, such as a repeated key, stops the statement with
        // an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `transactions`(`transaction_id`,`amount`,`description`,`receipt`,`reasonForFailure`,`receiptAccount`,`status`,`transactionDate`,`moduleType`,`paymentMethod`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityTransaction value) {
        // Placeholders are 1-based; transaction_id, amount, receiptAccount and moduleType come
        // from primitive getters and are always bound as values, never NULL.
        stmt.bindLong(1, value.getTransactionId());
        stmt.bindDouble(2, value.getAmount());
        // Each nullable String column gets an explicit bindNull when the field is null, so a value
        // left over from an earlier bind never stays on the reused statement.
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getReceipt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceipt());
        }
        if (value.getReasonForFailure() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReasonForFailure());
        }
        // receiptAccount is a long in the table even though it sits between two text columns in
        // the list.
        stmt.bindLong(6, value.getReceiptAccount());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        // The date is stored as a number: DateConverter turns the Date into a Long, and a null
        // result is written as SQL NULL rather than unboxed.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getTransactionDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        stmt.bindLong(9, value.getModuleType());
        if (value.getPaymentMethod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPaymentMethod());
        }
      }
    };
    // Same ten bindings as the insert adapter, plus an eleventh placeholder for the WHERE clause.
    this.__updateAdapterOfEntityTransaction = new EntityDeletionOrUpdateAdapter<EntityTransaction>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites transaction_id too, but it is given the same value as the WHERE
        // key, so the row keeps its id.
        return "UPDATE OR ABORT `transactions` SET `transaction_id` = ?,`amount` = ?,`description` = ?,`receipt` = ?,`reasonForFailure` = ?,`receiptAccount` = ?,`status` = ?,`transactionDate` = ?,`moduleType` = ?,`paymentMethod` = ? WHERE `transaction_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityTransaction value) {
        // Fields 1 to 10 are bound exactly as in the insert adapter; a change to one bind method
        // has to be mirrored in the other.
        stmt.bindLong(1, value.getTransactionId());
        stmt.bindDouble(2, value.getAmount());
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getReceipt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceipt());
        }
        if (value.getReasonForFailure() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReasonForFailure());
        }
        stmt.bindLong(6, value.getReceiptAccount());
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getTransactionDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        stmt.bindLong(9, value.getModuleType());
        if (value.getPaymentMethod() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPaymentMethod());
        }
        // Placeholder 11 feeds the WHERE clause; if no row has this id the update changes zero
        // rows and raises no error.
        stmt.bindLong(11, value.getTransactionId());
      }
    };
  }

  /**
   * Wrapping the single insert in a transaction means that if the adapter throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(EntityTransaction transaction) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityTransaction.insert(transaction);
      // Must come after the insert and before endTransaction; without it the row would be
      // discarded when the transaction ends.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the database is never left with an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose transaction_id matches entityTransaction. The write is wrapped in a
   * transaction the same way as insert.
   */
  @Override
  public void updateTransaction(EntityTransaction entityTransaction) {
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the UPDATE; the count of changed rows it returns is
      // not passed back to the caller.
      __updateAdapterOfEntityTransaction.handle(entityTransaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row, newest id first; the list is recomputed each time the transactions table is
   * invalidated while the LiveData is being observed.
   */
  @Override
  public LiveData<List<EntityTransaction>> getAllTransaction() {
    final String _sql = "SELECT * FROM transactions order by transaction_id desc ";
    // Zero arguments are acquired because the SQL has no placeholders; the same statement object
    // is reused for every recompute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute when the LiveData first becomes active and again after
    // invalidate(), so each emission is a fresh list read from the table.
    return new ComputableLiveData<List<EntityTransaction>>() {
      // Created lazily on the first compute and then kept, so the tracker registration happens
      // only once per returned LiveData.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityTransaction> compute() {
        // Registering before the first query means a write landing between registration and the
        // read still triggers another compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transactions") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The observer is added weakly, so the tracker alone does not keep this LiveData alive;
          // once it is collected no further recomputes happen.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor lives only for this compute call; every row is copied into entities before it
        // is closed.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looking up indexes by name keeps the mapping correct whatever order SELECT * returns
          // the columns in; a missing column throws instead of silently reading the wrong one.
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfReceipt = _cursor.getColumnIndexOrThrow("receipt");
          final int _cursorIndexOfReasonForFailure = _cursor.getColumnIndexOrThrow("reasonForFailure");
          final int _cursorIndexOfReceiptAccount = _cursor.getColumnIndexOrThrow("receiptAccount");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTransactionDate = _cursor.getColumnIndexOrThrow("transactionDate");
          final int _cursorIndexOfModuleType = _cursor.getColumnIndexOrThrow("moduleType");
          final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
          // Presized to the row count, so an empty table yields an empty list, never null.
          final List<EntityTransaction> _result = new ArrayList<EntityTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityTransaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpReceiptAccount;
            _tmpReceiptAccount = _cursor.getLong(_cursorIndexOfReceiptAccount);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpTransactionDate;
            final Long _tmp;
            // The NULL check comes first because getLong would read a NULL column as 0, which the
            // converter would treat as a real timestamp rather than a missing date.
            if (_cursor.isNull(_cursorIndexOfTransactionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTransactionDate);
            }
            _tmpTransactionDate = DateConverter.toDate(_tmp);
            final int _tmpModuleType;
            _tmpModuleType = _cursor.getInt(_cursorIndexOfModuleType);
            final String _tmpPaymentMethod;
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            // The constructor takes eight values; receipt and reasonForFailure are not among them,
            // so they are filled in by the setters that follow.
            _item = new EntityTransaction(_tmpTransactionId,_tmpAmount,_tmpDescription,_tmpReceiptAccount,_tmpStatus,_tmpTransactionDate,_tmpModuleType,_tmpPaymentMethod);
            final String _tmpReceipt;
            _tmpReceipt = _cursor.getString(_cursorIndexOfReceipt);
            // Either setter may receive null, since getString returns null for a NULL column.
            _item.setReceipt(_tmpReceipt);
            final String _tmpReasonForFailure;
            _tmpReasonForFailure = _cursor.getString(_cursorIndexOfReasonForFailure);
            _item.setReasonForFailure(_tmpReasonForFailure);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or conversion throws
          // partway through the rows.
          _cursor.close();
        }
      }

      // The query statement is released only when this computing object is finalized, because
      // every recompute reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same mapping and refresh behaviour as getAllTransaction, limited to rows whose moduleType is 5
   * or 8.
   */
  @Override
  public LiveData<List<EntityTransaction>> getZEDTCTransactions() {
    // The two module values are written into the SQL, so the statement needs no bound arguments;
    // the observer still watches the whole table, and a change to any row, even one outside these
    // modules, triggers a recompute.
    final String _sql = "SELECT * FROM transactions where moduleType = 5 or moduleType = 8  order by transaction_id desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EntityTransaction>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityTransaction> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transactions") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfReceipt = _cursor.getColumnIndexOrThrow("receipt");
          final int _cursorIndexOfReasonForFailure = _cursor.getColumnIndexOrThrow("reasonForFailure");
          final int _cursorIndexOfReceiptAccount = _cursor.getColumnIndexOrThrow("receiptAccount");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTransactionDate = _cursor.getColumnIndexOrThrow("transactionDate");
          final int _cursorIndexOfModuleType = _cursor.getColumnIndexOrThrow("moduleType");
          final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
          final List<EntityTransaction> _result = new ArrayList<EntityTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityTransaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpReceiptAccount;
            _tmpReceiptAccount = _cursor.getLong(_cursorIndexOfReceiptAccount);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpTransactionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTransactionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTransactionDate);
            }
            _tmpTransactionDate = DateConverter.toDate(_tmp);
            final int _tmpModuleType;
            _tmpModuleType = _cursor.getInt(_cursorIndexOfModuleType);
            final String _tmpPaymentMethod;
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            _item = new EntityTransaction(_tmpTransactionId,_tmpAmount,_tmpDescription,_tmpReceiptAccount,_tmpStatus,_tmpTransactionDate,_tmpModuleType,_tmpPaymentMethod);
            final String _tmpReceipt;
            _tmpReceipt = _cursor.getString(_cursorIndexOfReceipt);
            _item.setReceipt(_tmpReceipt);
            final String _tmpReasonForFailure;
            _tmpReasonForFailure = _cursor.getString(_cursorIndexOfReasonForFailure);
            _item.setReasonForFailure(_tmpReasonForFailure);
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

  /**
   * Filters on a caller-supplied moduleType; the value is bound once here, before the LiveData is
   * created, so every recompute reuses the same filter.
   */
  @Override
  public LiveData<List<EntityTransaction>> getTransactionByModule(int moduleType) {
    final String _sql = "SELECT * FROM transactions where moduleType = ?  order by transaction_id desc ";
    // One argument slot is acquired to match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding; a module value no row has simply gives an empty
    // list.
    _statement.bindLong(_argIndex, moduleType);
    return new ComputableLiveData<List<EntityTransaction>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EntityTransaction> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("transactions") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfReceipt = _cursor.getColumnIndexOrThrow("receipt");
          final int _cursorIndexOfReasonForFailure = _cursor.getColumnIndexOrThrow("reasonForFailure");
          final int _cursorIndexOfReceiptAccount = _cursor.getColumnIndexOrThrow("receiptAccount");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfTransactionDate = _cursor.getColumnIndexOrThrow("transactionDate");
          final int _cursorIndexOfModuleType = _cursor.getColumnIndexOrThrow("moduleType");
          final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
          final List<EntityTransaction> _result = new ArrayList<EntityTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityTransaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpReceiptAccount;
            _tmpReceiptAccount = _cursor.getLong(_cursorIndexOfReceiptAccount);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final Date _tmpTransactionDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTransactionDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTransactionDate);
            }
            _tmpTransactionDate = DateConverter.toDate(_tmp);
            final int _tmpModuleType;
            _tmpModuleType = _cursor.getInt(_cursorIndexOfModuleType);
            final String _tmpPaymentMethod;
            _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
            _item = new EntityTransaction(_tmpTransactionId,_tmpAmount,_tmpDescription,_tmpReceiptAccount,_tmpStatus,_tmpTransactionDate,_tmpModuleType,_tmpPaymentMethod);
            final String _tmpReceipt;
            _tmpReceipt = _cursor.getString(_cursorIndexOfReceipt);
            _item.setReceipt(_tmpReceipt);
            final String _tmpReasonForFailure;
            _tmpReasonForFailure = _cursor.getString(_cursorIndexOfReasonForFailure);
            _item.setReasonForFailure(_tmpReasonForFailure);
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

  /**
   * Unlike the other reads this runs the query at once on the calling thread and returns a
   * snapshot list that does not update later.
   */
  @Override
  public List<EntityTransaction> getTransactionStatus(String status) {
    // No ORDER BY is given, so the row order is whatever SQLite returns and may differ from the id
    // order the other reads use.
    final String _sql = "SELECT * FROM transactions where STATUS = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status is bound as SQL NULL; since `= NULL` is never true in SQL, that call returns
    // an empty list rather than rows with a NULL status.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // The query runs directly against the database with no transaction or observer; a write racing
    // with it is seen or not depending on timing.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transaction_id");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfReceipt = _cursor.getColumnIndexOrThrow("receipt");
      final int _cursorIndexOfReasonForFailure = _cursor.getColumnIndexOrThrow("reasonForFailure");
      final int _cursorIndexOfReceiptAccount = _cursor.getColumnIndexOrThrow("receiptAccount");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTransactionDate = _cursor.getColumnIndexOrThrow("transactionDate");
      final int _cursorIndexOfModuleType = _cursor.getColumnIndexOrThrow("moduleType");
      final int _cursorIndexOfPaymentMethod = _cursor.getColumnIndexOrThrow("paymentMethod");
      // The row mapping below is identical to the LiveData queries, including the NULL check on
      // transactionDate and the setters applied after construction.
      final List<EntityTransaction> _result = new ArrayList<EntityTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntityTransaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfTransactionId);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final long _tmpReceiptAccount;
        _tmpReceiptAccount = _cursor.getLong(_cursorIndexOfReceiptAccount);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final Date _tmpTransactionDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfTransactionDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfTransactionDate);
        }
        _tmpTransactionDate = DateConverter.toDate(_tmp);
        final int _tmpModuleType;
        _tmpModuleType = _cursor.getInt(_cursorIndexOfModuleType);
        final String _tmpPaymentMethod;
        _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
        _item = new EntityTransaction(_tmpTransactionId,_tmpAmount,_tmpDescription,_tmpReceiptAccount,_tmpStatus,_tmpTransactionDate,_tmpModuleType,_tmpPaymentMethod);
        final String _tmpReceipt;
        _tmpReceipt = _cursor.getString(_cursorIndexOfReceipt);
        _item.setReceipt(_tmpReceipt);
        final String _tmpReasonForFailure;
        _tmpReasonForFailure = _cursor.getString(_cursorIndexOfReasonForFailure);
        _item.setReasonForFailure(_tmpReasonForFailure);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are freed here, because nothing holds this statement
      // once the method returns.
      _cursor.close();
      _statement.release();
    }
  }
}
