package br.com.fenlerel.sbc.mechanism.firebase.rc;

import android.support.annotation.NonNull;

/**
 * The installed version code set against the remote block and warning version codes. A remote
 * code of 0 is off; otherwise a version code at or below it blocks (or warns), and block wins.
 * For example version code 3 with block 2 and warning 3 gives WARNING.
 */
public class VersionControl {

    private final long mVersionCode;
    private final long mBlockVersion;
    private final long mWarningVersion;

    public VersionControl(long versionCode, long blockVersion, long warningVersion) {
        mVersionCode = versionCode;
        mBlockVersion = blockVersion;
        mWarningVersion = warningVersion;
    }

    @NonNull
    public VersionBlockMode getBlockMode() {
        if (mBlockVersion > 0 && mVersionCode <= mBlockVersion) {
            return VersionBlockMode.BLOCK;
        }
        if (mWarningVersion > 0 && mVersionCode <= mWarningVersion) {
            return VersionBlockMode.WARNING;
        }
        return VersionBlockMode.NONE;
    }
}
