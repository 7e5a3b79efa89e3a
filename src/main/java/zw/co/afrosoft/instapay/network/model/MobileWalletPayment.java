/*
 * A Payment that adds an account number and an integer OTP, sent as the body of the EcoCash,
 * TeleCash and generic payment calls.
 */
package zw.co.afrosoft.instapay.network.model;

public class MobileWalletPayment extends Payment {

    private String AccountNumber;
    /**
     * Stays 0 until setOtp is called.
     */
    private int Otp;

    public void setOtp(int otp) {
        Otp = otp;
    }

    public MobileWalletPayment(String customerId) {
        super(customerId);
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public int getOtp() {
        return Otp;
    }
}
