/*
 * Declares the Room operations on the dataCatalog table: insert, update by key, read all rows, and
 * fetch one row by type alone or by type and search parameter. Each call runs synchronously on the
 * caller's thread.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import zw.co.afrosoft.instapay.database.models.EntityDataCatalog;

@Dao
public interface DataCatalogDao {

    @Insert
    void insert(EntityDataCatalog dataCatalog);

    @Update
    public void updateDataCatalog(EntityDataCatalog dataCatalog);

    @Query("SELECT * FROM  dataCatalog")
    List<EntityDataCatalog> getAllDataCatalog();

    @Query("SELECT * FROM dataCatalog where Type = :type")
    EntityDataCatalog getDataCatalogByType(String type);

    @Query("SELECT * FROM dataCatalog where Type = :type and SearchParam=:searchParam")
    EntityDataCatalog getDataCatalogByTypeAndSearch(String type,String searchParam);

}
