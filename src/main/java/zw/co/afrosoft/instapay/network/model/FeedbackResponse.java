/*
 * Reply to saving feedback; Success is held as a String and can be set but not read through this
 * class.
 */
package zw.co.afrosoft.instapay.network.model;

public class FeedbackResponse {

        String Message;

        String Success;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public void setSuccess(String success) {
            Success = success;
        }
}
