/*
 * Declares two no-argument callbacks; implementers must provide both methods.
 */
package zw.co.afrosoft.instapay.listeners;

public interface PaymentFinishedListener {
    void GoToFeedBack();
    void GoToMainMenu();
}
