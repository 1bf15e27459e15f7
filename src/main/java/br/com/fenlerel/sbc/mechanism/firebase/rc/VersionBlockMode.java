package br.com.fenlerel.sbc.mechanism.firebase.rc;

/**
 * What the app does about its version: BLOCK stops it until it is updated, WARNING suggests an
 * update, NONE lets it go on.
 */
public enum VersionBlockMode {
    BLOCK, WARNING, NONE
}
