package br.com.fenlerel.sbc.business.event;

import android.support.annotation.NonNull;
import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.event.EventDAO;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.UserEvent;

import java.util.List;

public class EventBO {

    private static final String TAG = EventBO.class.getName();
    private final EventDAO mEventDAO;
    private final ConnectionBO mConnectionBO;

    public EventBO() {
        this.mEventDAO =  new EventDAO();
        this.mConnectionBO = new ConnectionBO();
    }

    /**
     * Gets all past events from the server
     * @throws BusinessException
     */
    public List<EventFull> requestPastEventList() throws BusinessException {
        // This call sits outside the try, so anything it throws reaches the caller unwrapped.
        mConnectionBO.assertInternetConnection();
        try {
            final CommonModel<List<EventFull>> responseModel = mEventDAO.requestPastEventListRemote();
            // An unsuccessful response is rethrown by a catch below. A PersistenceException maps
            // to EVENT_ERROR, and any other exception maps to GENERIC_ERROR.
            if (!responseModel.isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return responseModel.getReturnData();
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.EVENT_ERROR);
        } catch (Exception ex) {
            final String message = "Generic fetch past Event list error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Gets all future events from the server
     * @throws BusinessException
     */
    public List<EventFull> requestFutureEventList() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            // Same error mapping as the past list: a persistence failure gives EVENT_ERROR, and
            // anything else gives GENERIC_ERROR.
            final CommonModel<List<EventFull>> responseModel = mEventDAO.requestFutureEventListRemote();
            if (!responseModel.isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            return responseModel.getReturnData();
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.EVENT_ERROR);
        } catch (Exception ex) {
            final String message = "Generic fetch future Event list error " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }


    /**
     * Cancel a user register in an event
     */
    public Boolean cancelEventRegister(@NonNull UserEvent userEvent) throws BusinessException {
        // This call sits outside the try, so anything it throws reaches the caller without being
        // wrapped.
        mConnectionBO.assertInternetConnection();
        try {
            if (!mEventDAO.cancelRegister(userEvent).isRequestSuccessful()) {
                throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
            }

            // Returns true only when the server accepts the cancellation; every failure throws, so
            // the result is never false.
            return true;
        } catch (PersistenceException pEx) {
            throw new BusinessException(pEx.getMessage(), BusinessException.BusinessErrorCode.EVENT_ERROR);
        } catch (Exception ex) {
            final String message = "Generic cancel event register " + ex.getMessage();
            Log.e(TAG, message);
            throw new BusinessException(message, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

}
