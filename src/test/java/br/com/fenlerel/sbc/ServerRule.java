package br.com.fenlerel.sbc;

import br.com.fenlerel.sbc.business.email.EmailBO;
import br.com.fenlerel.sbc.server.ReplacementServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.rules.ExternalResource;

/** Starts the replacement server in-process and points the app's two settings at it. */
public class ServerRule extends ExternalResource {

    public final ReplacementServer server = new ReplacementServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("sbc.api.url", server.getApiUrl());
        System.setProperty("sbc.viacep.url", server.getViaCepUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Asks for the verification mail as the app does, then follows its link as the user does; gives what the app got. */
    public Boolean verify(String email) {
        Boolean sent = new EmailBO().sendVerifyEmail(email);
        try (InputStream in = new URL(server.getOutbox().lastTo(email).firstLink()).openStream()) {
            in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return sent;
    }
}
