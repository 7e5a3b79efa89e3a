package zw.co.afrosoft.instapay.listeners;

/**
 * PickProviderStep takes this from its context to skip single-provider lists.
 */
public interface OnProceedListener {
    /**
     * Takes the user on to the next step, e.g. when only one
     * provider is being sent to the steps.
     */
    public void onProceed();
}
