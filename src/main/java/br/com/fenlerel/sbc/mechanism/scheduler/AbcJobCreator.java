package br.com.fenlerel.sbc.mechanism.scheduler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Scheduled & PeriodicJob creator implementation.
 * All tags[jobs] must be declared in this class
 */
public class AbcJobCreator implements JobCreator {

    @Override
    public
    @Nullable
    Job create(@NonNull String tag) {
        // Every scheduled tag must have a case here; for an unknown tag this returns null, so no
        // job is created for it.
        switch (tag) {
            case SyncContactsJob.TAG:
                return new SyncContactsJob();
            default:
                return null;
        }
    }
}
