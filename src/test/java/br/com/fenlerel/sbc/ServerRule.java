package br.com.fenlerel.sbc;

import br.com.fenlerel.sbc.server.ReplacementServer;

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
}
