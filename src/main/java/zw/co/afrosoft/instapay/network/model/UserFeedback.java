/*
 * Feedback request body with a contact email and phone, a numeric feedback type and the message
 * text. The constructor fills ApplicationId with the client id from Constants, and
 * setApplicationId can replace it.
 */
package zw.co.afrosoft.instapay.network.model;

public class UserFeedback {

    private String ApplicationId;

    private  String Email;

    /**
     * A plain int; this class checks no range.
     */
    private int FeedBackType;

    private String Message;

    private  String PhoneNumber;


    public UserFeedback(String email, int feedBackType, String message, String phoneNumber) {
        // The client id is reused as the application id.
        ApplicationId= Constants.CLIENT_ID;
        Email = email;
        FeedBackType = feedBackType;
        Message = message;
        PhoneNumber = phoneNumber;
    }

    public String getApplicationId() {
        return ApplicationId;
    }

    public void setApplicationId(String applicationId) {
        ApplicationId = applicationId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getFeedBackType() {
        return FeedBackType;
    }

    public void setFeedBackType(int feedBackType) {
        FeedBackType = feedBackType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
