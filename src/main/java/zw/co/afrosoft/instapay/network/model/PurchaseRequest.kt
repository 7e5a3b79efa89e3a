/*
 * Carries the application, company, Instapay and service module ids for a purchase.
 */
package zw.co.afrosoft.instapay.network.model

data class PurchaseRequest(
      val ApplicationId: String,
      val CompanyId: String,
      val InstapayId: Long,
      val ServiceModuleId: Long)
