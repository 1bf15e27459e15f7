package br.com.fenlerel.sbc.business.connection;

import br.com.fenlerel.sbc.AppApplication;
import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.mechanism.network.NetworkUtils;

public class ConnectionBO {

    /**
     * Throws INTERNET_CONNECTION_UNAVAILABLE when the device has no connected network.
     */
    public void assertInternetConnection() throws BusinessException {
        if (!NetworkUtils.isNetworkAvailable(AppApplication.getAppContext())) {
            throw new BusinessException(BusinessException.BusinessErrorCode.INTERNET_CONNECTION_UNAVAILABLE);
        }
    }
}
