/*
 * Background job that asks the payment service for the status of one Ecocash payment and reports
 * the answer through WorkManager output data. doWork reads the payment id from the input data and
 * makes a blocking call. Every outcome, whether success, an unsuccessful reply or an exception, is
 * packed into the same two output keys, a message string and a success flag, by the two
 * createOutputData overloads.
 */
package zw.co.afrosoft.instapay.services

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import zw.co.afrosoft.instapay.network.APIClientManager
import zw.co.afrosoft.instapay.network.model.EcocashTransactionPaymentStatus
import zw.co.afrosoft.instapay.utilities.Constants

class EcocashTransStatusWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val apiClientManager = APIClientManager()
        return try {
            // A missing id key falls back to 0, which is still sent to the service.
            val instapaymentId = inputData.getLong(
                Constants.INSTAPAYMENT_ID_KEY,
                0
            )

            val response =
                apiClientManager.instapayManagementService.checkEcocashStatus(
                    instapaymentId
                ).execute()
            // An unsuccessful reply yields a failure result carrying the response message and
            // false.
            if (response.isSuccessful) {
                val detail = response.body()!!
                Result.success(createOutputData(detail))
            } else Result.failure(
                createOutputData(
                    response.message(), response.isSuccessful
                )
            )
        } catch (e: Exception) {
            Result.failure(createOutputData(e.localizedMessage, false))
        }
    }

    private fun createOutputData(details: EcocashTransactionPaymentStatus): Data {
        return Data.Builder().putString(Constants.MessageKey, details.Message)
            .putBoolean(Constants.SuccessKey, details.Success)
            .build()
    }

    private fun createOutputData(message: String, success: Boolean): Data {
        return Data.Builder().putString(Constants.MessageKey, message)
            .putBoolean(Constants.SuccessKey, success)
            .build()
    }
}
