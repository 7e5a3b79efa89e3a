/*
 * Declares no methods, so implementing it adds no required behaviour.
 */
package zw.co.afrosoft.instapay.listeners;

public interface OnRefreshProvidersListener {
}
