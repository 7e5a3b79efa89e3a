/*
 * A message with a heading and two integer ids, returned in lists by LightBulbService.
 */
package zw.co.afrosoft.instapay.network.model;

public class LightBulb  {


    /**
     * Kept apart from Id with its own accessors; nothing in this class links the two values.
     */
    private  int Evpservice_lightBulb_id;

    /**
     * Both ids are plain ints and default to 0 until set.
     */
    private  int Id;

    private String Heading;


    private String Message;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setEvpservice_lightBulb_id(int evpservice_lightBulb_id) {
        Evpservice_lightBulb_id = evpservice_lightBulb_id;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public void setHeading(String heading) {
        Heading = heading;
    }

    public String getHeading() {
        return Heading;
    }

    public int getEvpservice_lightBulb_id() {
        return Evpservice_lightBulb_id;
    }
}
