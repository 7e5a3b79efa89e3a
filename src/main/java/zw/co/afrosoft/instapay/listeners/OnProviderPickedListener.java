/*
 * Single callback receiving a provider name string and an int position.
 */
package zw.co.afrosoft.instapay.listeners;

public interface OnProviderPickedListener {
    void onProviderPicked(String providerName, int position);
}
