/*
 * Holds a chosen payment method together with an OTP value and a requesting mobile number, all set
 * once in the constructor. The fields have package access and no setters, so only code in the
 * models package can change them.
 */
package zw.co.afrosoft.instapay.models;

import zw.co.afrosoft.instapay.utilities.Utility;

public class MobilePaymentDetails {
    Utility.PAYMENT_METHOD payment_method ;
    String otpValue ;
    String requestMobile ;

    public MobilePaymentDetails(Utility.PAYMENT_METHOD payment_method, String otpValue, String requestMobile) {
        this.payment_method = payment_method;
        this.otpValue = otpValue;
        this.requestMobile = requestMobile;
    }

    public Utility.PAYMENT_METHOD getPayment_method() {
        return payment_method;
    }

    public String getOtpValue() {
        return otpValue;
    }

    public String getRequestMobile() {
        return requestMobile;
    }
}
