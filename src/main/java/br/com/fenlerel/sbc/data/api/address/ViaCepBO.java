/*
 * Looks up a Brazilian postal code. It first asserts there is an internet connection, then
 * delegates to ViaCepDAO, and turns any failure from the lookup into a BusinessException with
 * GENERIC_ERROR and the cause's message.
 */
package br.com.fenlerel.sbc.data.api.address;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;

public class ViaCepBO {

    private static final String TAG = ViaCepBO.class.getSimpleName();

    private final ConnectionBO mConnectionBO = new ConnectionBO();
    private final ViaCepDAO mViaCepDAO = new ViaCepDAO();

    public ViaCep search(@NonNull String cep) throws BusinessException {

        // This check runs before the try, so whatever it throws reaches the caller without being
        // rewrapped.
        mConnectionBO.assertInternetConnection();

        try {
            return mViaCepDAO.search(cep);
        } catch(Exception ex) {
            String msg = "Error search cep " + ex.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }
}
