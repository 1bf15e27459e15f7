/*
 * Fetches a ViaCEP address synchronously. It builds its own WebServiceClient pointed at the ViaCEP
 * base URL and uses only that client's search endpoint. Unsuccessful replies, IO errors and
 * replies without a cep all become PersistenceException. Because execute blocks, search must run
 * off the main thread, as ViaCepController arranges.
 */
package br.com.fenlerel.sbc.data.api.address;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.data.api.WebService;
import br.com.fenlerel.sbc.data.api.WebServiceClient;
import br.com.fenlerel.sbc.data.dao.PersistenceException;

import java.io.IOException;

import retrofit2.Response;

public class ViaCepDAO {

    private static final String TAG = ViaCepDAO.class.getName();

    /**
     * This client shares WebServiceClient's interceptors, so ViaCEP requests also carry the JSON
     * headers and, when logged in, the session token.
     */
    private final WebService mWebService = new WebServiceClient(System.getProperty("sbc.viacep.url", "https://www.viacep.com.br/ws/")).getService();

    public ViaCep search(@NonNull String cep) throws PersistenceException {

        try {
            // execute performs the HTTP call on the current thread and blocks until the response
            // or the timeout.
            Response<ViaCep> response = mWebService.search(cep).execute();

            // ViaCEP answers an unknown code with {"erro": true}, which has no cep.
            if(response.isSuccessful() && response.body() != null && response.body().getCep() != null) {
                return response.body();
            } else {
                throw new PersistenceException("Webservice Error");
            }
        } catch(IOException ex) {
            String msg = "IOException - Webservice Error, cannot register: " + ex.getMessage();
            Log.e(TAG, msg);
            throw new PersistenceException(msg);
        }

    }

}
