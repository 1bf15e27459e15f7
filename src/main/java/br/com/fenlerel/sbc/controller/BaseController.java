/*
 * Runs a subclass's onBackground work off the main thread through AsyncTask. A BusinessException
 * thrown there is stored rather than rethrown. onPostExecute then reports on the main thread,
 * either the result through onSuccess or the stored exception through onError.
 */
package br.com.fenlerel.sbc.controller;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;

public abstract class BaseController <Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * This is set only when onBackground throws a BusinessException, and a non-null value here is
     * what sends onPostExecute to onError.
     */
    private BusinessException mErrorCode = null;
    private ControllerListener mControllerListener = null;

    public BaseController(@NonNull ControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * This method is final, so subclasses cannot skip the error capture. Params are ignored, so
     * subclass inputs must arrive through their constructors.
     */
    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return onBackground();
        }
        catch (BusinessException ex) {
            this.mErrorCode = ex;

            return null;
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
        if(this.mControllerListener != null) {
        	if (this.mErrorCode == null) {
        		this.mControllerListener.onSuccess(result);
        	}
        	else {
        		this.mControllerListener.onError(this.mErrorCode);
        	}
        }
    }

    protected abstract Result onBackground();
}
