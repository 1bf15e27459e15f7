package br.com.fenlerel.sbc.business.email;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.email.EmailDAO;
import br.com.fenlerel.sbc.data.model.CommonModel;

public class EmailBO {

    private static final String TAG = EmailBO.class.getSimpleName();
    private final EmailDAO mEmailDAO;
    private final ConnectionBO mConnectionBO;

    public EmailBO() {
        this.mEmailDAO = new EmailDAO();
        this.mConnectionBO = new ConnectionBO();
    }

    /**
     * Check if email is verified
     *
     * @throws {@link BusinessException}
     */
    public Boolean verifyEmail() throws BusinessException {
        // This call sits outside the try, so anything it throws reaches the caller without being
        // wrapped.
        mConnectionBO.assertInternetConnection();
        try {
            final CommonModel<Boolean> responseModel = mEmailDAO.verifyEmail();
            if (!responseModel.isRequestSuccessful()) {
                // An unsuccessful response is caught by a catch below and rethrown with
                // GENERIC_ERROR.
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return responseModel.getReturnData();
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception ex) {
            final String message = "Generic error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Send a request to verify that email
     *
     * @throws {@link BusinessException}
     */
    public Boolean sendVerifyEmail(@NonNull String email) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            if (!mEmailDAO.sendVerifyEmail(email).isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            // Success is the only path that returns, so the result is never false; failures throw.
            return true;

        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception ex) {
            final String message = "Generic error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Asks the server about the given email address. Connection checks and error wrapping work the
     * same way as in verifyEmail.
     */
    public Boolean checkEmail(@NonNull String email) throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            final CommonModel<Boolean> responseModel = mEmailDAO.checkEmail(email);
            if (!responseModel.isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return responseModel.getReturnData();
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (Exception ex) {
            final String message = "Generic error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }
}
