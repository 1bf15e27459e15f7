package br.com.fenlerel.sbc.presentation.global.view.listener;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Lets a fragment receive its typed host activity when an adapter switches to it.
 */
public interface AdapterAwareFragment<T extends Activity> {

	void onAdapterChangedToThisFragment(@NonNull T container);

}
