/*
 * Client and company ids copied into payment, bill and feedback requests.
 */
package zw.co.afrosoft.instapay.network.model;

public interface Constants {

    String CLIENT_ID="YOUR_CLIENT_ID";


    String COMPANY_ID="YOUR_COMPANY_ID";
}
