/*
 * Navigation and update-dialog callbacks that the splash presenter invokes on its screen.
 */
package br.com.fenlerel.sbc.presentation.splash.view;

public interface SplashActivityView {

    void startHomeActivity();

    void startTutorialActivity();

    void showWarningUpdate();

    void showBlockUpdate();
}
