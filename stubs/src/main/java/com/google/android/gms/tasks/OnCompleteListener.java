// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), used by the Firebase stand-ins.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
