package br.com.fenlerel.sbc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fenlerel.sbc.presentation.login.view.LoginActivity;
import br.com.fenlerel.sbc.presentation.tutorial.view.TutorialActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the replacement server, points the app at it and launches
 * the manifest's launcher activity as the launcher does, then prints each screen the app reaches
 * (activity and visible texts). The tutorial is walked with its "next" label, up to the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final long SCREEN_WAIT_MS = 5000;

    @Rule
    public final ServerRule mServer = new ServerRule();

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + System.getProperty("sbc.api.url")
                + " (ViaCEP " + System.getProperty("sbc.viacep.url") + ")");

        Activity activity = Ui.startApp();
        shadowOf(Looper.getMainLooper()).idle();
        while (activity != null) {
            print(activity);
            if (activity instanceof TutorialActivity) {
                walkTutorial(activity);
            }
            if (activity instanceof LoginActivity) {
                break;
            }
            Intent next = nextStarted();
            if (next == null) {
                System.out.println("(no further screen)");
                break;
            }
            activity = open(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the tutorial's label, printing each page, until it starts the next screen. */
    private static void walkTutorial(Activity activity) {
        while (!activity.isFinishing()) {
            TextView next = activity.findViewById(R.id.text_next_screen);
            System.out.println("  [tap \"" + next.getText() + "\"]");
            next.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!activity.isFinishing()) {
                System.out.println("  " + shownTexts(activity.getWindow().getDecorView()));
            }
        }
    }

    private static Intent nextStarted() {
        Application application = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + SCREEN_WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() != null) {
                    return started;
                }
                System.out.println("  [leaves the app: " + started + "]");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  dialog: " + Ui.visibleTexts(dialog.getWindow().getDecorView()));
                return null;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getClass().getName() + ")");
        System.out.println("  " + shownTexts(activity.getWindow().getDecorView()));
    }

    /** Ui.visibleTexts, but of a pager only the page showing (the others are laid out beside it). */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (pager.getWidth() > 0
                        && Math.round(page.getLeft() / (float) pager.getWidth()) == pager.getCurrentItem()) {
                    texts.addAll(shownTexts(page));
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(shownTexts(group.getChildAt(i)));
            }
        } else {
            texts.addAll(Ui.visibleTexts(view));
        }
        return texts;
    }
}
