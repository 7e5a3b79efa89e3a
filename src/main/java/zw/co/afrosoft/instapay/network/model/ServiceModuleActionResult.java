/*
 * Wraps a list of ServiceModule with a message and a success flag; both the module lookup by
 * category and the table-update checks return it.
 */
package zw.co.afrosoft.instapay.network.model;

import java.util.List;

public class ServiceModuleActionResult {


        /**
         * Null when the reply carries no list, so callers should check it before iterating.
         */
        private List<ServiceModule> Data;

        private String Message;

        private boolean Success;


    public List<ServiceModule> getData() {
        return Data;
    }

    public void setData(List<ServiceModule> data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * The boolean getter is named get rather than is.
     */
    public boolean getSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
