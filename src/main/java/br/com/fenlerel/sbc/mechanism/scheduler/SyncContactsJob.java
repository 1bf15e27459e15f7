/*
 * Runs a background sync of received cards into the local database and schedules itself to repeat.
 * schedulePeriodic registers a periodic request under TAG, AbcJobCreator maps that tag back to a
 * new SyncContactsJob, and the job library then calls onRunJob. onRunJob syncs only when an active
 * non-mobile connection exists, and the listener passed to CardController saves each
 * CardFullSync's cards through CardBO.
 */
package br.com.fenlerel.sbc.mechanism.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.card.CardBO;
import br.com.fenlerel.sbc.controller.ControllerListener;
import br.com.fenlerel.sbc.controller.card.CardController;
import br.com.fenlerel.sbc.data.model.CardFullSync;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Periodic job for running in background to proactively SYNC contacts in local database
 */
public class SyncContactsJob extends Job {

    /**
     * Must match the case in AbcJobCreator, since the creator returns null for any other tag.
     */
    static final String TAG = "sync_contacts_job_tag";

    @Override
    protected @NonNull Result onRunJob(@NonNull Params params) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) AppApplication.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conMgr != null) {
                NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                // A null active network means no connection, and TYPE_MOBILE is rejected so mobile
                // data is not used, while any other active type passes.
                if (activeNetwork != null && activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE) { // connected, but not over mobile data

                    final CardController controller = new CardController();

                    ControllerListener<List<CardFullSync>> listener = new ControllerListener<List<CardFullSync>>() {
                        @Override
                        public void onSuccess(@NonNull List<CardFullSync> cardFullSyncList) {
                            if (!cardFullSyncList.isEmpty()) {
                                CardBO cardBO = new CardBO();
                                for (CardFullSync cardFullSync : cardFullSyncList) {
                                    cardBO.saveAllLocal(cardFullSync.getCards());
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull BusinessException businessException) {
                        }
                    };

                    // SUCCESS is returned as soon as this call returns, so the listener's outcome,
                    // including an error, does not change the job result.
                    controller.syncMyReceivedCards(listener);

                    return Result.SUCCESS;
                }
            }

            return Result.FAILURE;
        } catch (Exception ignored) {
            // Any exception in the connectivity check or sync setup becomes FAILURE instead of
            // escaping the job.
            return Result.FAILURE;
        }
    }

    public static void schedulePeriodic() {
        // Runs every twelve hours with a thirty minute flex window
        int twelveHours = 12;
        int thirtyMinutes = 30;

        // The period is twelve hours (43,200,000 ms) with a thirty minute flex (1,800,000 ms), and
        // setUpdateCurrent(true) replaces an existing request with the same tag, so repeated calls
        // keep a single request; CONNECTED only asks for some network, and the mobile check
        // happens in onRunJob.
        new JobRequest.Builder(SyncContactsJob.TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(twelveHours), TimeUnit.MINUTES.toMillis(thirtyMinutes))
                .setUpdateCurrent(true)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }
}
