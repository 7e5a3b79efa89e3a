/*
 * Shares a selected account number and payment details between observers through LiveData.
 */
package zw.co.afrosoft.instapay.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import zw.co.afrosoft.instapay.models.MobilePaymentDetails;

public class DetailsViewModel extends ViewModel{

    private MutableLiveData<String> selectedAccountNumber = new MutableLiveData<>();
    /**
     * Created lazily by whichever of getPaymentRequests or requestPayment runs first, so both hand
     * out the same instance.
     */
    private MutableLiveData<MobilePaymentDetails> paymentDetails;

    public LiveData<String> getSelectedAccountNumber() {
        return selectedAccountNumber;
    }

    public void selectAccountNumber(String selected) {
        // setValue must be called on the main thread, and observers receive only the latest value.
        selectedAccountNumber.setValue(selected);
    }

    public LiveData<MobilePaymentDetails> getPaymentRequests() {
        if (paymentDetails == null) {
            paymentDetails = new MutableLiveData<>();
        }
        return paymentDetails;
    }

    public void requestPayment(MobilePaymentDetails details) {
        if(paymentDetails == null)
            paymentDetails = new MutableLiveData<>();

        // Like setValue above, this must run on the main thread. Observers attached later still
        // receive this latest details object.
        paymentDetails.setValue(details);
    }
}
