/*
 * A service module category's id, name, description and enabled flag, with its ServiceModule list.
 */
package zw.co.afrosoft.instapay.network.model

data class ServiceModuleCategoryNested(
      val Description: String,
      val Id: Long,
      val IsEnabled: Boolean,
      val Name: String,
      val ServiceModules: List<ServiceModule>
                                      )
