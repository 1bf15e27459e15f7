/*
 * Fetches the notification list and the notification count from the server, and acknowledges
 * notifications back to it, all through NotificationDAO. Each method first asserts connectivity
 * through ConnectionBO outside its try block, so a failure from that check reaches the caller
 * unchanged. Inside the try block, three cases each become a BusinessException: a response whose
 * request did not succeed, a PersistenceException, and any other exception. Only the last of these
 * is logged.
 */
package br.com.fenlerel.sbc.business.notification;

import android.util.Log;

import br.com.fenlerel.sbc.business.BusinessException;
import br.com.fenlerel.sbc.business.connection.ConnectionBO;
import br.com.fenlerel.sbc.data.dao.PersistenceException;
import br.com.fenlerel.sbc.data.dao.notification.NotificationDAO;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.data.model.NotificationId;
import br.com.fenlerel.sbc.data.model.Notifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationBO {

    private static final String TAG = NotificationBO.class.getName();

    private final NotificationDAO mNotificationDAO;
    private final ConnectionBO mConnectionBO;

    public NotificationBO() {
        mNotificationDAO = new NotificationDAO();
        mConnectionBO = new ConnectionBO();
    }

    /**
     * Returns the notification list from the response payload. The BusinessException thrown for an
     * unsuccessful response is caught by the last handler below, so the caller gets GENERIC_ERROR
     * with the logged "Generic fetch" message.
     */
    public List<Notification> requestNotificationList() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<Notifications> notificationsCommonModel = mNotificationDAO.requestNotificationListRemote();
            if (notificationsCommonModel.isRequestSuccessful()) {
                return notificationsCommonModel.getReturnData().getNotificationList();
            }
            throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            // Persistence failures keep the DAO's message but are tagged NOTIFICATION_ERROR
            // instead of GENERIC_ERROR.
            throw new BusinessException(e.getMessage(), BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        } catch (Exception e) {
            String msg = "Generic fetch store Notifications error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Builds one NotificationId per given notification and sends them all in a single request.
     * Returns true on success and otherwise throws, so it never returns false. An empty list still
     * sends a request that carries no ids.
     */
    public boolean sendNotificationAck(List<Notification> notifications) throws BusinessException{
        mConnectionBO.assertInternetConnection();
        try {
            List<NotificationId> notificationsList = new ArrayList<>();
            for (Notification notification : notifications)
                notificationsList.add(new NotificationId(notification.getId()));
            if (mNotificationDAO.sendNotificationAck(notificationsList).isRequestSuccessful())
                return true;
            throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        } catch (Exception e) {
            String msg = "Generic fetch store Notifications error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }

    /**
     * Returns the count as the response payload carries it. Error mapping is the same as in
     * requestNotificationList.
     */
    public Integer requestNotificationCount() throws BusinessException {
        mConnectionBO.assertInternetConnection();
        try {
            CommonModel<Integer> commonModelNotificationCount = mNotificationDAO.requestNotificationCountRemote();
            if (commonModelNotificationCount.isRequestSuccessful()) {
                return commonModelNotificationCount.getReturnData();
            }
            throw new BusinessException(BusinessException.BusinessErrorCode.GENERIC_ERROR);
        } catch (PersistenceException e) {
            throw new BusinessException(e.getMessage(), BusinessException.BusinessErrorCode.NOTIFICATION_ERROR);
        } catch (Exception e) {
            String msg = "Generic fetch store Notifications error " + e.getMessage();
            Log.e(TAG, msg);
            throw new BusinessException(msg, BusinessException.BusinessErrorCode.GENERIC_ERROR);
        }
    }
}
