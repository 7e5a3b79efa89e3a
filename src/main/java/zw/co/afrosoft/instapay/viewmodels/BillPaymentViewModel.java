/*
 * Keeps the state of a bill payment flow: the chosen provider, the transaction and the payment,
 * together with one service client built in the constructor. As a ViewModel it outlives
 * configuration changes. Its fields are plain, not LiveData, so screens must read them back
 * explicitly after they are set.
 */
package zw.co.afrosoft.instapay.viewmodels;

import android.arch.lifecycle.ViewModel;

import retrofit2.Call;

import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.api.ServiceModuleService;
import zw.co.afrosoft.instapay.network.model.BillTransaction;
import zw.co.afrosoft.instapay.network.model.Payment;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.network.model.ServiceModuleActionResult;

public class BillPaymentViewModel extends ViewModel {

    private ServiceModuleService serviceModuleService;
    private ServiceModule selectedBillProvider;

    private BillTransaction billTransaction;
    private Payment billPayment;

    public BillPaymentViewModel() {
        // Initialise and get Service Module Service
        serviceModuleService = new APIClientManager().getServiceModuleService();
    }

    /**
     * Returns an unexecuted Retrofit Call that the caller must execute or enqueue. Each invocation
     * builds a new Call, since a Retrofit Call can run only once.
     */
    public Call<ServiceModuleActionResult> getBillProviders(String moduleId){
        return serviceModuleService.getServiceModuleByCategoryId(moduleId);
    }

    public ServiceModule getSelectedBillProvider() {
        return selectedBillProvider;
    }

    public void selectBillProvider(ServiceModule item) {
        selectedBillProvider = item;
    }

    public void setTransaction(BillTransaction billTransaction) {
        this.billTransaction = billTransaction;
    }

    public BillTransaction getTransaction() {
        return billTransaction;
    }

    public void setPayment(Payment payment) {
        this.billPayment = payment;
    }

    public Payment getPayment(){
        return billPayment;
    }
}
