/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with each method mapping to a path
 * relative to whatever base URL the building client was given. Nothing is sent until the returned
 * Call is executed or enqueued. Most responses are wrapped in CommonModel. The search method
 * instead returns a bare ViaCep, so it only makes sense on a client built with the ViaCEP base
 * URL, which ViaCepDAO does. No method takes a session token, because WebServiceClient adds a
 * token header to every request when a user is logged in.
 */
package br.com.fenlerel.sbc.data.api;

import br.com.fenlerel.sbc.data.api.address.ViaCep;
import br.com.fenlerel.sbc.data.model.AddContact;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.AppointmentsContact;
import br.com.fenlerel.sbc.data.model.Card;
import br.com.fenlerel.sbc.data.model.CardFullSync;
import br.com.fenlerel.sbc.data.model.CardId;
import br.com.fenlerel.sbc.data.model.CardReturn;
import br.com.fenlerel.sbc.data.model.CommonModel;
import br.com.fenlerel.sbc.data.model.ContactClassification;
import br.com.fenlerel.sbc.data.model.Email;
import br.com.fenlerel.sbc.data.model.EventFull;
import br.com.fenlerel.sbc.data.model.NewPassword;
import br.com.fenlerel.sbc.data.model.NotificationId;
import br.com.fenlerel.sbc.data.model.Notifications;
import br.com.fenlerel.sbc.data.model.TradingCardResponse;
import br.com.fenlerel.sbc.data.model.User;
import br.com.fenlerel.sbc.data.model.UserEvent;
import br.com.fenlerel.sbc.data.model.UserId;
import br.com.fenlerel.sbc.data.model.UserPersonalCard;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's last segment, such as
 * the "api/" that WebServiceClient appends.
 */
public interface WebService {

    /**
     * All four arguments travel as query parameters of a GET, and deviceType goes out as its
     * decimal text.
     */
    @GET("UserMobile/AuthenticateV2")
    Call<CommonModel<User>> authenticate(@Query("email") String email, @Query("password") String password,
                                         @Query("deviceId") String deviceId, @Query("deviceType") int deviceType);

    @GET("UserMobile/CheckByEmail")
    Call<CommonModel<Boolean>> checkByEmail(@Query("email") String email);

    @POST("UserMobile/Update")
    Call<CommonModel<User>> update(@Body User user);

    @POST("Card/DeleteAllCards")
    Call<CommonModel<Integer>> deleteAllCards(@Body UserId userId);

    @POST("Card/DeleteCard")
    Call<CommonModel<CardReturn>> deleteCard(@Body CardId cardId);

    /**
     * This endpoint and others without parameters identify the user only through the token header
     * added by WebServiceClient.
     */
    @GET("Card/MyRegisteredCards")
    Call<CommonModel<List<Card>>> getRegisteredCards();

    @GET("Card/MyReceivedCards")
    Call<CommonModel<List<Card>>> getReceivedCards();

    @POST("Card/Register")
    Call<CommonModel<UserPersonalCard>> register(@Body UserPersonalCard userPersonalCard);

    @POST("Card/SaveCard")
    Call<CommonModel<CardReturn>> updateOrCreate(@Body CardReturn cardReturn);

    @GET("Card/MyReceivedCardsFullAsync")
    Call<CommonModel<List<CardFullSync>>> syncMyReceivedCards();

    /**
     * The raw CommonModel gives callers no typed payload, only whatever the wrapper's own fields
     * carry.
     */
    @POST("v2/CardFriend2/UpdateClassification")
    Call<CommonModel> updateClassification(@Body ContactClassification contactClassification);

    @POST("v2/card2/Exchange")
    Call<CommonModel> addContactCards(@Body AddContact addContact);

    @POST("Agenda/SaveContactsAsync")
    Call<CommonModel> sendAppointmentsBookContacts(@Body AppointmentsContact appointmentsContact);

    @GET("Agenda/GetContacts")
    Call<CommonModel<List<AppointmentContactResponse>>> getAppointmentsBookContacts();

    @GET("{cep}/json/")
    Call<ViaCep> search(@Path("cep") String cep);

    @GET("Notification/MyNotifications")
    Call<CommonModel<Notifications>> getNotificationList();

    @GET("Notification/MyNewNotificationsCount")
    Call<CommonModel<Integer>> getNotificationCount();

    /**
     * Gson serializes the list as a JSON array of NotificationId objects in the request body.
     */
    @POST("Notification/Ack")
    Call<CommonModel> sendNotificationAck(@Body List<NotificationId> items);

    @GET("UserMobile/SendVerifyEmail")
    Call<CommonModel> sendVerifyEmail(@Query("email") String email);

    @GET("UserMobile/VerifyEmail")
    Call<CommonModel<Boolean>> verifyEmail();

    @POST("UserMobile/changePassword")
    Call<CommonModel<User>> changePassword(@Body NewPassword newPassword);

    /**
     * Void means Retrofit discards the response body, so callers can judge the outcome only by the
     * status code.
     */
    @POST("UserMobile/Recovery")
    Call<Void> recoveryPassword(@Body Email email);

    @GET("Event/MyFutureEvents")
    Call<CommonModel<List<EventFull>>> getFutureEventList();

    @GET("Event/MyPastEvents")
    Call<CommonModel<List<EventFull>>> getPastEventList();

    @POST("Event/cancelRegister")
    Call<CommonModel> cancelRegister(@Body UserEvent userEvent);

    @GET("Card/SearchByEmail")
    Call<CommonModel<List<Card>>> searchByEmail(@Query("email") String email);

    /**
     * Both the number and its dialing code are sent as separate query parameters.
     */
    @GET("Card/SearchByCellphone")
    Call<CommonModel<List<Card>>> searchByCellphone(@Query("cellphone") String cellphone,
                                                    @Query("ddi") String ddi);

    @GET("UserMobile/GetByPhone")
    Call<CommonModel<User>> getUserByPhone(@Query("phone") String phone);

    @GET("UserMobile/GetById")
    Call<CommonModel<User>> getUserById(@Query("userMobileId") Integer userMobileId);

    /**
     * Retrofit skips a query parameter whose value is null, so passing null for ignore leaves
     * refCardList out of the URL.
     */
    @GET("UserMobile/invite")
    Call<CommonModel<TradingCardResponse>> getTradingCards(@Query("refId") Integer contactId,
                                                           @Query("refCardList") String ignore);

    @GET("Card/MyReceivedCardsFromUser")
    Call<CommonModel<List<Card>>> getReceivedCardsFromUser(@Query("userMobileId") Integer userMobileId);
}
