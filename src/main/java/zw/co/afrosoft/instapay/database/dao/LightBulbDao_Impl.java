/*
 * Writes and reads lightBulb rows through a Room database with blocking calls. Inserts use an
 * adapter built once in the constructor and run in their own transaction. The single query returns
 * the row with the highest key, builds it from three columns, and then gives it its id through a
 * setter.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import zw.co.afrosoft.instapay.database.models.EntityLightBulb;

public class LightBulbDao_Impl implements LightBulbDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEntityLightBulb;

  public LightBulbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityLightBulb = new EntityInsertionAdapter<EntityLightBulb>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes in as NULL through nullif, so SQLite assigns the key when light_bulb_id
        // is an integer primary key; OR ABORT undoes only this statement on a constraint failure.
        return "INSERT OR ABORT INTO `lightBulb`(`light_bulb_id`,`Message`,`Heading`,`Evpservice_lightBulb_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntityLightBulb value) {
        stmt.bindLong(1, value.getId());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        if (value.getHeading() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeading());
        }
        stmt.bindLong(4, value.getEvpservice_lightBulb_id());
      }
    };
  }

  @Override
  public void insertLightBulb(EntityLightBulb lightBulb) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityLightBulb.insert(lightBulb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EntityLightBulb getLightBulbLastEntry() {
    // On an empty table MAX returns NULL, the comparison is never true, and the method returns
    // null rather than throwing.
    final String _sql = "SELECT * FROM lightBulb where light_bulb_id = (SELECT MAX(light_bulb_id)  FROM lightBulb)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("light_bulb_id");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("Message");
      final int _cursorIndexOfHeading = _cursor.getColumnIndexOrThrow("Heading");
      final int _cursorIndexOfEvpserviceLightBulbId = _cursor.getColumnIndexOrThrow("Evpservice_lightBulb_id");
      final EntityLightBulb _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final String _tmpHeading;
        _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
        final int _tmpEvpservice_lightBulb_id;
        _tmpEvpservice_lightBulb_id = _cursor.getInt(_cursorIndexOfEvpserviceLightBulbId);
        // The constructor takes no id, so the key is read after construction and applied with
        // setId. For a row with light_bulb_id 12, the result's id is 12.
        _result = new EntityLightBulb(_tmpEvpservice_lightBulb_id,_tmpMessage,_tmpHeading);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, so the pooled statement is returned even if reading a column throws.
      _statement.release();
    }
  }
}
