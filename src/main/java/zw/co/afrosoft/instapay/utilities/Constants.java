/*
 * Shared string constants, implicitly public static final as interface fields. They cover response
 * field keys, preference keys for the configurable URLs and timeout, redirect URL prefixes, and a
 * set of identifier strings.
 */
package zw.co.afrosoft.instapay.utilities;

public interface Constants {

    /**
     * Each value is the exact, case-sensitive string that code compares against, so changing a
     * value changes what every user of the constant matches.
     */
    String ContentTypeKey = "ContentType";
    String EcocashReferenceCodeKey = "ReferenceCode";
    String MessageKey = "Message";

    String SuccessKey = "Success";

    // Notifications Channel Constants
    String DEFAULT_CHANNEL_ID = "ipapo_channel";

    // Keys for changeable URLs and timeout values
    String BASE_URL = "base_url";
    String BASE_URL_TEST = "base_url_test";
    String TIMEOUT = "connection_timeout";
    String EVPSERVICE_URL_TEST = "evpservice_url_test";

    // Payment Redirect URL Constants
    String MASTERCARD_REDIRECT_URL = "https://checkout.example/PaymentInfo?MR=";

    String AFROPAY_REDIRECT_URL = "https://gateway.example/";

    String INSTAPAYMENT_ID_KEY = "InstapaymentId";
    String OPEN_ZETDC = "open_zetdc";
    String PURCHASE_ZETDC = "purchase_zetdc";
    String OPEN_AIRTIME = "open_airtime";
    String PURCHASE_AIRTIME = "purchase_airtime";
    String OPEN_BILLS = "open_bills";
    String PURCHASE_BILLS = "purchase_bills";
    String OPEN_FEEDBACK = "open_feedback";
    String OPEN_WA = "open_WA";

    String METRE_NUMBER = "14108972267";
    String NA = "N/A";
}
