/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementation from these
 * annotations and resolves each path against the base URL it is given. Every method returns a Call
 * of raw ResponseBody, so callers run it with execute or enqueue and parse the text themselves,
 * for example into the @Expose entity classes through GsonHelper.deserializeData. Most calls take
 * the access token as the Authorization header. The auth calls post form fields, and the rest send
 * JSON or multipart bodies, or fill path and query values.
 */
package com.valdaro.vitaapp.interfaces;

import com.valdaro.vitaapp.entities.BiTaksiPromotionRequestItem;
import com.valdaro.vitaapp.entities.CardReaderTallyRequestModel;
import com.valdaro.vitaapp.entities.CardRequestModel;
import com.valdaro.vitaapp.entities.ChangePasswordRequestModel;
import com.valdaro.vitaapp.entities.FavoriteServiceRequestModel;
import com.valdaro.vitaapp.entities.HomeLocationNotificationItem;
import com.valdaro.vitaapp.entities.NFCDataRequestItem;
import com.valdaro.vitaapp.entities.NotificationItem;
import com.valdaro.vitaapp.entities.NotificationRequestItem;
import com.valdaro.vitaapp.entities.ProfileAddressRequestModel;
import com.valdaro.vitaapp.entities.ProfileModel;
import com.valdaro.vitaapp.entities.PushTokenRequestModel;
import com.valdaro.vitaapp.entities.QRRequestItem;
import com.valdaro.vitaapp.entities.RatingAndCommentModel;
import com.valdaro.vitaapp.entities.SaveHourRequestModel;
import com.valdaro.vitaapp.entities.ServiceNoUseDeleteItem;
import com.valdaro.vitaapp.entities.ServiceNoUseItem;
import com.valdaro.vitaapp.entities.ServiceNoUsePostItem;
import com.valdaro.vitaapp.entities.StopNodeRequestModel;
import com.valdaro.vitaapp.entities.SuggestionItem;
import com.valdaro.vitaapp.entities.SurveyAnswers;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DataService
{
    @POST("register")
    @FormUrlEncoded
    Call<ResponseBody> postSecondFactorAuth(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * Needs no Authorization header, so it can run before a token exists. The parameters tcno and
     * phone are sent under the keys identity_number and parent_phone.
     */
    @POST("auth/student")
    @FormUrlEncoded
    Call<ResponseBody> postDataStudentFirstFactorAuth(@Field("identity_number") String tcno, @Field("parent_phone") String phone);

    /**
     * Same fields and keys as the call above, posted to a different endpoint.
     */
    @POST("auth/studentnosms")
    @FormUrlEncoded
    Call<ResponseBody> postDataStudentNoSmsFactorAuth(@Field("identity_number") String tcno, @Field("parent_phone") String phone);

    /**
     * Six form fields. The key strings are spelled personel and differ from the Java parameter
     * names, so renaming parameters changes nothing on the wire, while editing a key string
     * changes the request.
     */
    @POST("auth/personel")
    @FormUrlEncoded
    Call<ResponseBody> postDataPersonnelFirstFactorAuth(@Field("facility_code") String facilityCode, @Field("facility_password") String facilityPassword,
                                                        @Field("personel_phone") String personnelPhone, @Field("personel_name") String personnelName,
                                                        @Field("personel_email") String personnelEmail, @Field("login_type") String logintype);

    /**
     * The token string is sent as given, so any scheme prefix it needs must already be part of it.
     * A null token drops the header entirely.
     */
    @POST("auth/resetpassword")
    Call<ResponseBody> updatePassword(@Header("Authorization") String token, @Body ChangePasswordRequestModel changePasswordRequestModel);

    @POST("profile/update")
    Call<ResponseBody> updateProfile(@Header("Authorization") String token, @Body ProfileModel profileModel);

    @POST("profile/addressrequest")
    Call<ResponseBody> updateProfileAddress(@Header("Authorization") String token, @Body ProfileAddressRequestModel profileAddressRequestModel);

    @POST("auth/getdata")
    Call<ResponseBody> getAddressData(@Header("Authorization") String token);

    @POST("profile/savestopnode")
    Call<ResponseBody> saveStopNode(@Header("Authorization") String token, @Body StopNodeRequestModel stopNodeRequestModel);

    /**
     * The Boolean enters the path through its string form, so getProfileHour(token, true) requests
     * profile/getfacilityserviceworkhours/true. A null value makes Retrofit throw when the request
     * is built.
     */
    @GET("profile/getfacilityserviceworkhours/{dayperiod}")
    Call<ResponseBody> getProfileHour(@Header("Authorization") String token, @Path(value = "dayperiod") Boolean servicePeriod);

    @POST("profile/savepersonelworkhourtransaction")
    Call<ResponseBody> saveHour(@Header("Authorization") String token, @Body SaveHourRequestModel hourRequestModel);

    @Multipart
    @POST("profile/uploadprofilepicture")
    Call<ResponseBody> uploadFile(@Header("Authorization") String token, @Part MultipartBody.Part file);

    @GET("profile/getcommonstops")
    Call<ResponseBody> getCommonStops(@Header("Authorization") String token);

    @GET("profile")
    Call<ResponseBody> getProfile(@Header("Authorization") String token);


    /**
     * Shares the services path with getServiceList; page and search go in the query string. A null
     * keyword leaves search out, so the request then matches getServiceList.
     */
    @GET("services")
    Call<ResponseBody> getServiceSearchList(@Header("Authorization") String token, @Query("page") int page, @Query("search") String keyword);


    @GET("services")
    Call<ResponseBody> getServiceList(@Header("Authorization") String token, @Query("page") int page);


    @GET("services/getFavouriteService")
    Call<ResponseBody> getFavouriteService(@Header("Authorization") String token);

    /**
     * Fills four path segments in order. Each value is URL-encoded and the Boolean appears as true
     * or false. Example: serviceId 7, date x, false and shift 1 give services/7/x/false/1. A null
     * in any of them throws before sending.
     */
    @GET("services/{service_id}/{date}/{dayperiod}/{shift}")
    Call<ResponseBody> getDetailData(@Header("Authorization") String token, @Path(value = "service_id") String serviceId, @Path(value = "date") String date, @Path(value = "dayperiod") Boolean servicePeriod, @Path(value = "shift") String shift);

    @GET("StudentPayment")
    Call<ResponseBody> getStudentPaymentData(@Header("Authorization") String token);

    @GET("suggestion/sendalldata")
    Call<ResponseBody> getSuggestionData(@Header("Authorization") String token);

    /**
     * The whole relative address comes from the caller but fills one path segment, so it is
     * URL-encoded. A slash inside it is sent as %2F rather than splitting the path.
     */
    @GET("{url}")
    Call<ResponseBody> getData(@Header("Authorization") String token, @Path(value = "url") String url);

    /**
     * Sends the body as JSON. The Content-type given here overrides the media type the body
     * converter would supply.
     */
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    @POST("auth/token")
    Call<ResponseBody> postToken(@Header("Authorization") String token, @Body PushTokenRequestModel pushTokenRequestModel);

    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    @POST("cardreader/data")
    Call<ResponseBody> postCardReadURL(@Header("Authorization") String token, @Body CardRequestModel cardRequestModel);

    @GET("facility")
    Call<ResponseBody> getFacilityList(@Header("Authorization") String token);

    /**
     * Uses the same path as getFacilityServiceList. The facility id fills the path while page and
     * search go in the query, and a null search is omitted.
     */
    @GET("facility/{facility_id}")
    Call<ResponseBody> getFacilityServiceSearchList(@Header("Authorization") String token, @Path(value = "facility_id") String facilityId, @Query("page") int page, @Query("search") String keyword);


    @GET("facility/{facility_id}")
    Call<ResponseBody> getFacilityServiceList(@Header("Authorization") String token, @Path(value = "facility_id") String facilityid, @Query("page") int page);

    @GET("services/destinations")
    Call<ResponseBody> getDestinationSearchList(@Header("Authorization") String token, @Query("page") int page, @Query("search") String keyword);

    @GET("services/destinations")
    Call<ResponseBody> getDestinationList(@Header("Authorization") String token, @Query("page") int page);

    @GET("services/serviceLocationCard/{service_id}/{date}/{dayperiod}/{shift}")
    Call<ResponseBody> getServiceLocationCard(@Header("Authorization") String token, @Path(value = "service_id") String serviceId, @Path(value = "date") String date, @Path(value = "dayperiod") Boolean servicePeriod, @Path(value = "shift") String shift);

    /**
     * The path order here is id, shift, then the fixed word location, unlike the longer detail
     * paths above.
     */
    @GET("services/{service_id}/{shift}/location")
    Call<ResponseBody> getServiceLocationData(@Header("Authorization") String token, @Path(value = "service_id") String serviceId, @Path(value = "shift") String shift);


    /**
     * Latitude and longitude are passed as strings and placed in the path unchanged apart from
     * URL-encoding, so a decimal point stays as written.
     */
    @GET("services/getServiceStops/{service_id}/{date}/{dayperiod}/{shift}/{lat}/{lng}")
    Call<ResponseBody> getServiceStops(@Header("Authorization") String token, @Path(value = "service_id") String serviceId, @Path(value = "date") String date, @Path(value = "dayperiod") Boolean servicePeriod, @Path(value = "shift") String shift, @Path(value = "lat") String latitude, @Path(value = "lng") String longitude);

    /**
     * Posts an array, so the JSON body is a list. postNotificationData below uses the same path
     * with a single object instead.
     */
    @Headers("Content-type: application/json")
    @POST("notification/data")
    Call<ResponseBody> postDataNotifications(@Header("Authorization") String token, @Body NotificationItem[] notificationItem);

    @POST("survey/answer")
    @Headers("Content-type: application/json")
    Call<ResponseBody> postDataSurveyAnswers(@Header("Authorization") String token, @Body SurveyAnswers surveyAnswers);

    @Headers("Content-type: application/json")
    @POST("suggestion/data")
    Call<ResponseBody> postDataSuggestion(@Header("Authorization") String token, @Body SuggestionItem suggestionItem);

    @Headers("Content-type: application/json")
    @POST("nfc/data")
    Call<ResponseBody> NFCDataRequest(@Header("Authorization") String token, @Body NFCDataRequestItem nfcDataRequestItem);

    @Headers("Content-type: application/json")
    @POST("notification/data")
    Call<ResponseBody> postNotificationData(@Header("Authorization") String token, @Body NotificationRequestItem notificationRequestItem);

    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    @POST("qr3/data")
    Call<ResponseBody> postQRBarcode(@Header("Authorization") String token, @Body QRRequestItem qrRequestItem);

    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    @POST("cardreader/tally/data")
    Call<ResponseBody> postCard(@Header("Authorization") String token, @Body CardReaderTallyRequestModel cardReaderTallyRequestModel);

    @POST("services/saveFavouriteService")
    @Headers("Content-type: application/json")
    Call<ResponseBody> postSaveFavoriteService(@Header("Authorization") String token, @Body FavoriteServiceRequestModel favoriteServiceRequestModel);

    /**
     * No Content-type header is set here, so the body's media type comes from the converter
     * Retrofit was built with.
     */
    @POST("serviceusage/usage/data")
    Call<ResponseBody> postNoUseRequest(@Header("Authorization") String token, @Body ServiceNoUseItem serviceNoUseItem);

    @POST("serviceusage/delete/data")
    @Headers("Content-type: application/json")
    Call<ResponseBody> postDeleteNoUseData(@Header("Authorization") String token, @Body ServiceNoUseDeleteItem serviceNoUseDeleteItem);

    /**
     * Sends the whole list in one request body, serialized as an array of items.
     */
    @POST("serviceusage/nouse/data")
    @Headers("Content-type: application/json")
    Call<ResponseBody> postDataServiceNoUse(@Header("Authorization") String token, @Body ArrayList<ServiceNoUsePostItem> serviceNoUsePostItemList);

    @POST("suggestion/driverrating")
    Call<ResponseBody> postRatingAndComment(@Header("Authorization") String token, @Body RatingAndCommentModel ratingAndCommentModel);

    @GET("notification")
    Call<ResponseBody> getNotificationPerodListDataService(@Header("Authorization") String token);

    @GET("notification/list")
    Call<ResponseBody> getNotificationList(@Header("Authorization") String token);

    @GET("notification/userserviceusages")
    Call<ResponseBody> getVehicleBoarding(@Header("Authorization") String token);

    /**
     * Takes no token, like the four form-encoded auth calls, so it can be called before any login.
     */
    @GET("content/help")
    Call<ResponseBody> getHelpData();


    @GET("content/tranferurl")
    Call<ResponseBody> getTransferRequest(@Header("Authorization") String token);

    @Headers("Content-type: application/json")
    @POST("notification/location/data")
    Call<ResponseBody> postDataHomeLocationNotif(@Header("Authorization") String token, @Body HomeLocationNotificationItem item);

    @Headers("Content-type: application/json")
    @POST("taxitransfer/data")
    Call<ResponseBody> postBiTaksiPromotionRequest(@Header("Authorization") String token, @Body BiTaksiPromotionRequestItem item);

}
