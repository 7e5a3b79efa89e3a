/*
 * Room entity for one block of data kept from the server: the data string, its type, a search
 * parameter and the time it was last changed, in the dataCatalog table under a generated id. Room
 * builds rows through the single constructor, whose parameter names match the fields, and reads
 * them back through the getters.
 */
package zw.co.afrosoft.instapay.database.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Data kept from the server by type (see DataCatalogType), with the time it was changed.
 */
@Entity(tableName = EntityDataCatalog.TABLE_NAME)
public class EntityDataCatalog {
    public static final String TABLE_NAME = "dataCatalog";

    /**
     * An id of 0 on insert makes Room assign the next one.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true, name = "dataCatalog_id")
    private int id;
    private String data;
    private long dateModified;
    private String type;
    private String searchParam;

    public EntityDataCatalog(int id, String data, long dateModified, String type, String searchParam) {
        this.id = id;
        this.data = data;
        this.dateModified = dateModified;
        this.type = type;
        this.searchParam = searchParam;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public long getDateModified() {
        return dateModified;
    }

    public String getType() {
        return type;
    }

    public String getSearchParam() {
        return searchParam;
    }
}
