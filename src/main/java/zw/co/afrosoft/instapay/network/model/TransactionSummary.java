/*
 * Status of one transaction as the transaction summary call returns it: account, amount,
 * instapayment id, date, receipt, reason, a refund flag and a raw Status string.
 * setStatusDescription turns a numeric Status into a display word and a longer description. Until
 * it runs, StatusDescription is empty and Status still holds the code.
 */
package zw.co.afrosoft.instapay.network.model;

public class TransactionSummary {

        private String AccountNumber;

        private double Amount;

        /**
         * The same long id type that the management status check and the summary lookup take.
         */
        private long InstapaymentId;

        private String PaymentDate;

        private String Receipt;

        private String Reason;

        private String Status;

        private String TransactionDescription;


        private boolean RefundConfirmed;

        private String StatusDescription;


        /**
         * Status arrives here as a numeric string so that setStatusDescription can parse it later.
         */
        public TransactionSummary(String accountNumber, double amount, long instapaymentId, String paymentDate, String receipt, String reason, String status, String transactionDescription, boolean refundConfirmed) {
                AccountNumber = accountNumber;
                Amount = amount;
                InstapaymentId = instapaymentId;
                PaymentDate = paymentDate;
                Receipt = receipt;
                Reason = reason;
                Status = status;
                RefundConfirmed = refundConfirmed;
                TransactionDescription = transactionDescription;

                // Starts non-null so getStatusDescription can be shown before the mapping runs.
                StatusDescription="";
        }

        public void setRefundConfirmed(boolean refundConfirmed) {
                RefundConfirmed = refundConfirmed;
        }

        public boolean getRefundConfirmed() {
                return RefundConfirmed;
        }

        public String getStatusDescription() {
                return StatusDescription;
        }

        public String getAccountNumber() {
                return AccountNumber;
        }

        public void setAccountNumber(String accountNumber) {
                AccountNumber = accountNumber;
        }

        public double getAmount() {
                return Amount;
        }

        public void setAmount(double amount) {
                Amount = amount;
        }

        public long getInstapaymentId() {
                return InstapaymentId;
        }

        public void setInstapaymentId(long instapaymentId) {
                InstapaymentId = instapaymentId;
        }

        public String getPaymentDate() {
                return PaymentDate;
        }

        public void setPaymentDate(String paymentDate) {
                PaymentDate = paymentDate;
        }

        public String getReceipt() {
                return Receipt;
        }

        public void setReceipt(String receipt) {
                Receipt = receipt;
        }

        public String getReason() {
                return Reason;
        }

        public void setReason(String reason) {
                Reason = reason;
        }

        public String getStatus() {
                return Status;
        }

        public void setStatus(String status) {
                Status = status;
        }

        public String getTransactionDescription() {
                return TransactionDescription;
        }

        public void setTransactionDescription(String transactionDescription) {
                TransactionDescription = transactionDescription;
        }

        // Replaces the numeric status code with a display status and sets its description.
        public void setStatusDescription() {
                // Status must still be a decimal code. After one call it holds a word such as
                // "Completed", so a second call throws NumberFormatException, and so does a null
                // or non-numeric Status.
                switch (Integer.parseInt(Status)) {
                        // Codes 1 and 2 both end as Completed and differ only in their
                        // description.
                        case 1:
                                StatusDescription = "Payment Success";
                                Status="Completed";
                                break;
                        case 2:
                                StatusDescription = "Transaction Completed";
                                Status="Completed";
                                break;

                        // Code 3 becomes Retrying, not Failed; only code 5 counts as a failure.
                        case 3:
                                StatusDescription = "Transaction Failed";
                                Status="Retrying";
                                break;
                        case 5:
                                StatusDescription = "Payment Failed";
                                Status="Failed";
                                break;
                        // Any other number lands here, such as 0, 4 or 6; for example, "4" gives
                        // Pending with "Transaction Processing".
                        default:
                                StatusDescription = "Transaction Processing";
                                Status="Pending";
                                break;
                }


        }
}
