package zw.co.afrosoft.instapay.network.model

/**
 * A category without its service modules.
 */
data class ServiceModuleCatergory(
      val Description: String,
      val Id: Long,
      val IsEnabled: Boolean,
      val Name: String
)
