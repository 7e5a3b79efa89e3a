package zw.co.afrosoft.instapay.network.model;

/**
 * Request body of the table update check.
 */
public class TableUpdate {
}
