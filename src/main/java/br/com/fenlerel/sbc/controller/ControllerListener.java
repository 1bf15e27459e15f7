/*
 * Callback contract the controllers report to: onSuccess receives the task's result of type T, and
 * onError receives the caught BusinessException.
 */
package br.com.fenlerel.sbc.controller;

import android.support.annotation.NonNull;

import br.com.fenlerel.sbc.business.BusinessException;

public interface ControllerListener<T> {
    void onSuccess(@NonNull T o);
    void onError(@NonNull BusinessException erroCode);

    interface Simple {
        void onSuccess();
        void onError();
   }
}
