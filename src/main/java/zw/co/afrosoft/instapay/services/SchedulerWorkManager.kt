/*
 * Schedules a one-off EcocashTransStatusWorker for a given payment id and returns LiveData so
 * callers can watch the work's state and output. The last enqueued request is kept in a field so
 * it can be cancelled later.
 */
package zw.co.afrosoft.instapay.services

import android.arch.lifecycle.LiveData

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import zw.co.afrosoft.instapay.utilities.Constants

class SchedulerWorkManager {
    /**
     * Only the most recent request is held. Cancel must not be called before perform has run once,
     * or the lateinit access throws.
     */
    private lateinit var ecocashStatusWorkerRequest: WorkRequest

    fun performEcocashStatusCheckBackGroundTask(instapaymentId: Long): LiveData<WorkInfo> {
        val constraints = getConstraints()
        val builder = Data.Builder()
        builder.putLong(Constants.INSTAPAYMENT_ID_KEY, instapaymentId)
        ecocashStatusWorkerRequest = OneTimeWorkRequest.Builder(EcocashTransStatusWorker::class.java)
            .setConstraints(constraints)
            .setInputData(builder.build())
            .build()
        val workManager = WorkManager.getInstance()
        workManager.enqueue(ecocashStatusWorkerRequest)
        return workManager.getWorkInfoByIdLiveData(ecocashStatusWorkerRequest.id)
    }

    fun cancelEcocashStatusCheckTask() {
        val workManager = WorkManager.getInstance()
        workManager.cancelWorkById(ecocashStatusWorkerRequest.id)
    }

    private fun getConstraints(): Constraints {
        // The worker may start in any network state.
        return Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
    }
}
