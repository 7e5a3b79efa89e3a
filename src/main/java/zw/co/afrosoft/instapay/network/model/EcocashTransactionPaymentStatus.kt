/*
 * Holds a payment status message and a flag saying whether it succeeded.
 */
package zw.co.afrosoft.instapay.network.model

data class EcocashTransactionPaymentStatus(
      val Message: String,
      val Success: Boolean
)
