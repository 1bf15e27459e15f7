package br.com.fenlerel.sbc.mechanism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import br.com.fenlerel.sbc.Ui;
import br.com.fenlerel.sbc.mechanism.firebase.rc.RemoteConfig;
import br.com.fenlerel.sbc.mechanism.firebase.rc.VersionBlockMode;
import br.com.fenlerel.sbc.mechanism.view.NumberEditTextMask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the mechanism classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MechanismRulesTest {

    @Test
    public void maskFormatsDigitsAndUnmaskKeepsThem() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new NumberEditTextMask(field, "(##) #####-####"));
        field.setText("11987654321");
        assertEquals("(11) 98765-4321", field.getText().toString());
        field.setText("11a98");
        assertEquals("(11) 98", field.getText().toString());
        assertEquals("11987654321", NumberEditTextMask.unmask("(11) 98765-4321"));
    }

    @Test
    public void md5EmailAndPostalCodeChecks() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.md5("123456"));
        assertTrue(Util.isValidEmail("ana@example.com"));
        assertFalse(Util.isValidEmail("ana@"));
        assertTrue(Util.isValidCEP("01001-000"));
        assertFalse(Util.isValidCEP("01001000"));
    }

    @Test
    public void publishedVersionsBlockOrWarnThisVersion() {
        assertEquals(VersionBlockMode.NONE, RemoteConfig.retrieveRemoteVersion().getBlockMode());

        FirebaseRemoteConfig.setConsoleValue("android_warning_version", "1");
        RemoteConfig.retrieveRemoteVersion();
        Ui.waitFor(() -> FirebaseRemoteConfig.getInstance().getLong("android_warning_version") == 1);
        assertEquals(VersionBlockMode.WARNING, RemoteConfig.retrieveRemoteVersion().getBlockMode());

        FirebaseRemoteConfig.setConsoleValue("android_block_version", "1");
        RemoteConfig.retrieveRemoteVersion();
        Ui.waitFor(() -> FirebaseRemoteConfig.getInstance().getLong("android_block_version") == 1);
        assertEquals(VersionBlockMode.BLOCK, RemoteConfig.retrieveRemoteVersion().getBlockMode());
    }
}
