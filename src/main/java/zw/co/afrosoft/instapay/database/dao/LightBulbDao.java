/*
 * Declares Room access to the lightBulb table: adding one entry, and reading back the entry with
 * the largest light_bulb_id, or null when the table is empty.
 */
package zw.co.afrosoft.instapay.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import zw.co.afrosoft.instapay.database.models.EntityLightBulb;

@Dao
public interface LightBulbDao {

    @Insert
    void insertLightBulb(EntityLightBulb lightBulb);

    @Query("SELECT * FROM lightBulb where light_bulb_id = (SELECT MAX(light_bulb_id)  FROM lightBulb)")
    public EntityLightBulb getLightBulbLastEntry();

}
