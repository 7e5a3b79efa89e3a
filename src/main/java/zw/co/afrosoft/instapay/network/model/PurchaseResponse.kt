/*
 * Holds the single message string of a purchase response.
 */
package zw.co.afrosoft.instapay.network.model

data class PurchaseResponse(val Message: String)
