/*
 * Runs a postal-code lookup off the main thread and reports the outcome through a
 * ControllerListener. The search method starts a SearchControllerAsyncTask, which hands the
 * listener to BaseController and performs the lookup in its onBackground override via ViaCepBO.
 */
package br.com.fenlerel.sbc.data.api.address;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.controller.BaseController;
import br.com.fenlerel.sbc.controller.ControllerListener;

import com.crashlytics.android.Crashlytics;

public class ViaCepController {

    private static final String TAG = ViaCepController.class.getSimpleName();

    private final ViaCepBO mViaCepBO = new ViaCepBO();

    public void search(@NonNull String cep, @NonNull ControllerListener<ViaCep> listener) {
        Log.d(TAG, "Request to search");
        try {
            // THREAD_POOL_EXECUTOR lets several lookups run in parallel instead of queueing on
            // AsyncTask's serial default executor.
            new SearchControllerAsyncTask(cep, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch(Exception ex) {
            Log.e(TAG, "Error executing: search", ex);
            Crashlytics.logException(ex);
            // Only a failure to start the task is reported here; failures during the lookup happen
            // later on the background thread.
            listener.onError(new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR));
        }
    }

    private class SearchControllerAsyncTask extends BaseController<Object, Object, ViaCep> {

        private final String cep;

        SearchControllerAsyncTask(@NonNull String cep,
                                  @NonNull ControllerListener<ViaCep> listener) {
            super(listener);
            this.cep = cep;
        }

        @Override
        protected ViaCep onBackground() {
            // This override declares no throws clause, so the BusinessException that
            // ViaCepBO.search can throw must be unchecked and propagates to BaseController.
            return mViaCepBO.search(cep);
        }
    }
}
