/*
 * Room entity for one stored message, made of a heading, a message text and a separate int id
 * passed in by the caller. The constructor takes only those three values, so the row key stays 0
 * until Room assigns one.
 */
package zw.co.afrosoft.instapay.database.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = EntityLightBulb.TABLE_NAME)
public class EntityLightBulb {
    public static final String TABLE_NAME = "lightBulb";
    public static final String COLUMN_ID = "light_bulb_id";
    /**
     * Because autoGenerate is set, an id of 0 counts as unset and Room assigns a new key on
     * insert; the caller never picks it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true, name = COLUMN_ID)
    private int id;
    private int Evpservice_lightBulb_id;
    private String Message;
    private String Heading;

    public EntityLightBulb(int evpservice_lightBulb_id, String message, String heading) {
        Evpservice_lightBulb_id = evpservice_lightBulb_id;
        Message = message;
        Heading = heading;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEvpservice_lightBulb_id() {
        return Evpservice_lightBulb_id;
    }

    public void setEvpservice_lightBulb_id(int evpservice_lightBulb_id) {
        Evpservice_lightBulb_id = evpservice_lightBulb_id;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getHeading() {
        return Heading;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }
}
