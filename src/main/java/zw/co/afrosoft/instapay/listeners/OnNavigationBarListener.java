package zw.co.afrosoft.instapay.listeners;

/**
 * Checked for on the attaching context in PickProviderStep.onAttach.
 */
public interface OnNavigationBarListener {
    /**
     * Enables or disables the end buttons of the navigation bar.
     */
    public void onChangeEndButtonsEnabled(boolean enable);
}
