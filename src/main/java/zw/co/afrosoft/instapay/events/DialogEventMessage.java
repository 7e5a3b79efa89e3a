/*
 * Holds a dialog message and an optional type; the constructor sets only the message, so the type
 * stays null until setType is called.
 */
package zw.co.afrosoft.instapay.events;

/**
 * Event carrying a dialog message and its type.
 */
public class DialogEventMessage {

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    private String Type;

    public DialogEventMessage(String full_msg){
        Message=full_msg;
    }
}
