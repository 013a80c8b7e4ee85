/*
 * Declares the backend's Retrofit endpoints. Each method is one POST to a path relative to the
 * base URL of the Retrofit instance that creates it. Each returns an RxJava Observable of a
 * Response wrapper, and the wrapper's type argument describes the payload to decode. Endpoints are
 * split into nested interfaces for user, car, company and agent calls, plus top-level methods on
 * Api itself, and ApiService hands each one out separately. Form data goes url-encoded, either one
 * field per @Field parameter or every entry of a @FieldMap, and file uploads go as multipart.
 * Nothing is sent until the returned Observable is subscribed, and each subscription issues its
 * own request.
 */
package com.galvafen.cheguanjia.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galvafen.cheguanjia.api.mode.AuthInfo;
import com.galvafen.cheguanjia.api.mode.CarConfig;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.Agent;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.multitype.model.AgentOrderDetail;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.AuthStatusWrapper;
import com.galvafen.cheguanjia.multitype.model.Banner;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.multitype.model.CarOrder;
import com.galvafen.cheguanjia.multitype.model.CarOrderDetail;
import com.galvafen.cheguanjia.multitype.model.Card;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.Coupon;
import com.galvafen.cheguanjia.multitype.model.IllegalInfo;
import com.galvafen.cheguanjia.multitype.model.Integral;
import com.galvafen.cheguanjia.multitype.model.IntegralHistory;
import com.galvafen.cheguanjia.multitype.model.Level;
import com.galvafen.cheguanjia.multitype.model.Message;
import com.galvafen.cheguanjia.multitype.model.OilCard;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.multitype.model.Plate;
import com.galvafen.cheguanjia.multitype.model.Product;
import com.galvafen.cheguanjia.multitype.model.Protocol;
import com.galvafen.cheguanjia.multitype.model.Recharge;
import com.galvafen.cheguanjia.multitype.model.ServiceInfo;
import com.galvafen.cheguanjia.multitype.model.Shop;
import com.galvafen.cheguanjia.multitype.model.Station;
import com.galvafen.cheguanjia.multitype.model.Tag;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The nested interfaces are separate Retrofit services: an Api instance only exposes the top-level
 * methods at the end of this interface, not the nested ones.
 */
public interface Api {
    String TRUCK = "truck/";
    String AUTH = "userauth/";


    /**
     * User-side calls: addresses, daily records, account binding, audits and their payment,
     * bookings, cards, passes, inspections, messages and recharges. Several entries share a path
     * or a method name with another entry, noted where they occur.
     */
    interface IUser {

        @POST("truck/genCode")
        Observable<Response<String>> genCode();

        /**
         * Retrofit sends every map entry as a form field and throws IllegalArgumentException when
         * the map holds a null key or value, so callers must drop empty entries rather than put
         * nulls.
         */
        @FormUrlEncoded
        @POST("truck/editAddress")
        Observable<Response> editAddress(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/deleteAddress")
        Observable<Response> deleteAddress(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/addAddress")
        Observable<Response> addAddress(@FieldMap Map<String, String> map);

        @POST("truck/addressList")
        Observable<Response<List<Address>>> getAddressList();

        /**
         * Only asks whether a record of the given type exists and decodes a Boolean; sign posts
         * the same type field to add the record.
         */
        @FormUrlEncoded
        @POST("truck/point/detectRecord")
        Observable<Response<Boolean>> detectSign(@Field("type") String type);

        @FormUrlEncoded
        @POST("truck/point/addRecord")
        Observable<Response> sign(@Field("type") String type);

        @FormUrlEncoded
        @POST("truck/deleteCollect")
        Observable<Response> deleteCollect(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/addCollect")
        Observable<Response> addCollect(@Field("type") String type, @Field("goods_id") String goodsId);

        /**
         * Paging values go as strings, so callers format the numbers themselves, for example page
         * "1" and pageSize "20".
         */
        @FormUrlEncoded
        @POST("truck/point/recordList")
        Observable<Response<PageInfo<Integral>>> getMyIntegrals(@Field("page") String page,@Field("pageSize") String pageSize);

        /**
         * Uses the userauth prefix rather than truck, so these binding calls hit a different path
         * group from the surrounding calls.
         */
        @FormUrlEncoded
        @POST("userauth/bindById")
        Observable<Response> bindAccount(@FieldMap Map<String, String> map);

        /**
         * The token travels as a form field here, unlike the header overload of getUserProfile.
         */
        @FormUrlEncoded
        @POST("userauth/changeBind")
        Observable<Response> changeBind(@Field("token") String token, @Field("type") String type,
                                        @Field("name") String name, @Field("code") String code);

        @FormUrlEncoded
        @POST("userauth/removeWechat")
        Observable<Response> removeWeChat(@Field("token") String token, @Field("code") String code);


        @FormUrlEncoded
        @POST("truck/addFeedback")
        Observable<Response> addFeedback(@FieldMap Map<String, String> map);

        /**
         * Returned as a raw JsonObject, so callers read the result fields by name instead of
         * through a model class.
         */
        @FormUrlEncoded
        @POST("truck/audit/driver")
        Observable<Response<JsonObject>> auditDriver(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/audit/agent")
        Observable<Response<JsonObject>> auditAgent(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/auditDetail")
        Observable<Response<AuthInfo>> getAuthDetail(@Field("id") String id);

        /**
         * levelUp posts the same audit_id and pay_type fields to this same path; only the Java
         * parameter order differs, so arguments must be checked at each call site.
         */
        @FormUrlEncoded
        @POST("truck/audit/pay")
        Observable<Response<JsonObject>> auditPay(@Field("audit_id") String auditId, @Field("pay_type") String payType);

        @FormUrlEncoded
        @POST("truck/audit/refund")
        Observable<Response> auditRefund(@Field("audit_id") String auditId);

        @FormUrlEncoded
        @POST("truck/reserveDetail")
        Observable<Response<CarOrderDetail>> getCarOrderDetail(@Field("id") String id);


        @FormUrlEncoded
        @POST("truck/reserveList")
        Observable<Response<PageInfo<CarOrder>>> reserveList(@FieldMap Map<String, String> map);

        /**
         * Overloaded with the map version below, which posts to truck/affiliateList instead; the
         * compiler picks by argument type, so passing a String or a Map decides the endpoint. A
         * null id is skipped by Retrofit rather than sent.
         */
        @FormUrlEncoded
        @POST("truck/agentList")
        Observable<Response<PageInfo<Agent>>> getAgentList(@Field("garage_id") String id);

        @FormUrlEncoded
        @POST("truck/inviteCompany")
        Observable<Response> inviteCompany(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/annualInspect")
        Observable<Response<JsonObject>> annualInspect(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/affiliateList")
        Observable<Response<PageInfo<AgentHistory>>> getAgentList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/companyAffiliateList")
        Observable<Response<PageInfo<AgentHistory>>> getCompanyAgentList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/affiliateDetail")
        Observable<Response<AgentOrderDetail>> agentCompanyDetail(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/point/exchangeList")
        Observable<Response<PageInfo<IntegralHistory>>> getExchangeList(@FieldMap Map<String, String> map);


        /**
         * JsonElement lets the payload be an object, array or primitive, since the decoded type is
         * not fixed to an object.
         */
        @FormUrlEncoded
        @POST("truck/point/exchange")
        Observable<Response<JsonElement>> productExchange(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/audit/company")
        Observable<Response<JsonObject>> carCompanyAuth(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/companyPassList")
        Observable<Response<PageInfo<Passport>>> getCompanyPassList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/point/exchangeConfirm")
        Observable<Response> exchangeConfirm(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/point/exchangeDelete")
        Observable<Response> exchangeDelete(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/point/exchangeDetail")
        Observable<Response<IntegralHistory>> exchangeDetail(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/companyAffiliateUpdate")
        Observable<Response> updateCompanyAgent(@FieldMap Map<String, String> map);


        /**
         * Same contact and phone pair as orderTruck below, with the target sent as company_id here
         * and truck_id there.
         */
        @FormUrlEncoded
        @POST("truck/affiliate")
        Observable<Response> orderCompany(@Field("company_id") String companyId, @Field("contact") String contact,
                                          @Field("phone") String phone);

        @FormUrlEncoded
        @POST("truck/reserve")
        Observable<Response> orderTruck(@Field("truck_id") String truckId, @Field("contact") String contact,
                                        @Field("phone") String phone);

        @FormUrlEncoded
        @POST("truck/deleteUsedTruck")
        Observable<Response> deleteUsedTruck(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/cardDetail")
        Observable<Response<Card>> getCardDetail(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/updateCompany")
        Observable<Response> updateCompany(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/addCoupon")
        Observable<Response> addCoupon(@Field("type") String type, @Field("from_id") String from_id,
                                       @Field("price") String price);

        @FormUrlEncoded
        @POST("truck/repay")
        Observable<Response<JsonObject>> repay(@Field("order_no") String orderNo);

        /**
         * Retrofit sends one field per list element under the same name, so types ["1","2"]
         * becomes type[]=1&type[]=2 alongside the map entries.
         */
        @FormUrlEncoded
        @POST("truck/cardList")
        Observable<Response<PageInfo<Card>>> getCardList(@FieldMap Map<String, String> map,@Field("type[]")List<String> types);

        @FormUrlEncoded
        @POST("truck/truckDetail")
        Observable<Response<Plate>> getPlateDetail(@Field("id") String id);

        /**
         * getPointRate and getAuthLevel post to this same path; the col value picks the config
         * section, and each method's declared type decides how the payload is decoded, a
         * JsonObject here and a List of Level for getAuthLevel.
         */
        @FormUrlEncoded
        @POST("truck/common/config")
        Observable<Response<JsonObject>> getCommonConfig(@Field("col")String col);

        @FormUrlEncoded
        @POST("truck/common/config")
        Observable<Response<JsonObject>> getPointRate(@Field("col")String col);

        @POST("truck/violateList")
        Observable<Response<List<IllegalInfo>>> getIllegalList();

        @FormUrlEncoded
        @POST("truck/affiliateDelete")
        Observable<Response> affiliateDelete(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/affiliateUpdate")
        Observable<Response> affiliateUpdate(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/addGarage")
        Observable<Response> addGarage(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/inspectList")
        Observable<Response<PageInfo<AnnualHistory>>> getAnnualList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/inspectDetail")
        Observable<Response<AnnualHistory>> getAnnualDetail(@Field("id") String id);

        /**
         * The explicit id field and the map entries are both sent, so a map that also contains
         * "id" puts two id fields in the body.
         */
        @FormUrlEncoded
        @POST("truck/inspectUpdate")
        Observable<Response> inspectUpdate(@Field("id")String id,@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/applyPass")
        Observable<Response> applyPassport(@FieldMap Map<String, String> map);

        /**
         * Recharge result comes back as raw JSON, read by field name like the other payment calls.
         */
        @FormUrlEncoded
        @POST("truck/point/recharge")
        Observable<Response<JsonObject>> integralRecharge(@Field("pay_type")String type,@Field("price")String price);

        @FormUrlEncoded
        @POST("truck/rechargeList")
        Observable<Response<PageInfo<Recharge>>> getRechargeHistories(@Field("page")String page,@Field("pageSize")String pageSize);

        @POST("truck/cardNoList")
        Observable<Response<List<OilCard>>> getOilCardList();

        @FormUrlEncoded
        @POST("truck/payTest")
        Observable<Response<JsonObject>> payTest(@FieldMap Map<String,String> map);

        /**
         * Same path and fields as auditPay, but declared with pay_type first.
         */
        @FormUrlEncoded
        @POST("truck/audit/pay")
        Observable<Response<JsonObject>> levelUp(@Field("pay_type")String type,@Field("audit_id")String id);

        @FormUrlEncoded
        @POST("truck/common/config")
        Observable<Response<List<Level>>> getAuthLevel(@Field("col")String col);

        @FormUrlEncoded
        @POST("truck/deleteNotify")
        Observable<Response> deleteNotify(@Field("id")String id);

        /**
         * Each id becomes its own id[] field; an empty list sends no id field at all.
         */
        @FormUrlEncoded
        @POST("truck/readNotify")
        Observable<Response> readMessage(@Field("id[]") List<String> idList);

        @FormUrlEncoded
        @POST("truck/notifyDetail")
        Observable<Response<Message>> getMsgDetail(@Field("id")String id);

        @FormUrlEncoded
        @POST("truck/couponList")
        Observable<Response<List<Coupon>>> couponList(@Field("type")String type);

        @POST("truck/auditList")
        Observable<Response<AuthStatusWrapper>> getAuthStatus();

        @FormUrlEncoded
        @POST("truck/notifyList")
        Observable<Response<PageInfo<Message>>>  getMyMessages(@Field("page") String page, @Field("pageSize") String pageSize);

        @FormUrlEncoded
        @POST("truck/passList")
        Observable<Response<PageInfo<Passport>>> getMyPassports(@FieldMap Map<String,String> map);

        @FormUrlEncoded
        @POST("truck/passDetail")
        Observable<Response<Passport>> getPassDetail(@Field("id")String id);

        /**
         * ICompany declares a method of the same name and path, so either interface can send this
         * update.
         */
        @FormUrlEncoded
        @POST("truck/companyPassUpdate")
        Observable<Response> companyPassUpdate(@FieldMap Map<String,String> map);

        @FormUrlEncoded
        @POST("truck/garageDistance")
        Observable<Response<PageInfo<Station>>> getStations(@FieldMap Map<String,String> map);

        @FormUrlEncoded
        @POST("truck/garageDetail")
        Observable<Response<Station>> getStationDetail(@Field("id")String id);

        /**
         * Shares its name with CAR.getUsedCars, which posts a map to truck/usedTruckList instead
         * of paging fields to truck/user/usedTruck.
         */
        @FormUrlEncoded
        @POST("truck/user/usedTruck")
        Observable<Response<PageInfo<CarInfo>>> getUsedCars(@Field("page")String page,@Field("pageSize")String pageSize);

        /**
         * Posts card data but decodes the result as an Agent.
         */
        @FormUrlEncoded
        @POST("truck/addCard")
        Observable<Response<Agent>> addCard(@FieldMap Map<String, String> map);


    }


    /**
     * Car listing, detail, favourites and plate management, plus oil-card recharge.
     */
    interface CAR {
        @FormUrlEncoded
        @POST("truck/newTruckList")
        Observable<Response<PageInfo<CarInfo>>> getCars(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/newTruckDetail")
        Observable<Response<CarInfo>> getCarDetail(@Field("id") String id);

        /**
         * Integer ids are converted to strings by Retrofit and sent one id[] field per element.
         */
        @FormUrlEncoded
        @POST("truck/newTruckShop")
        Observable<Response<List<Shop>>> getShops(@Field("id[]") List<Integer> shopId);

        @FormUrlEncoded
        @POST("truck/collectList")
        Observable<Response<List<CarInfo>>> getMyCollectCar(@Field("type") String type);

        @FormUrlEncoded
        @POST("truck/usedTruckDetail")
        Observable<Response<CarInfo>> getUsedCarDetail(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/addTruck")
        Observable<Response> addTruck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/editTruck")
        Observable<Response> editTruck(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("truck/deleteTruck")
        Observable<Response> deleteTruck(@Field("id") String id);

        /**
         * Plate list comes back unpaged, as a plain List.
         */
        @POST("truck/truckList")
        Observable<Response<List<Plate>>> getMyPlates();

        @FormUrlEncoded
        @POST("truck/usedTruckList")
        Observable<Response<PageInfo<CarInfo>>> getUsedCars(@FieldMap Map<String, String> params);

        /**
         * Card number, pay type and price are all strings the caller formats; the payment result
         * comes back as raw JSON.
         */
        @FormUrlEncoded
        @POST("truck/cardRecharge")
        Observable<Response<JsonObject>> oilCardRecharge(@Field("card_no")String cardNo,@Field("pay_type")String payType,@Field("price")String price);
    }

    /**
     * Company-side pass, discount and affiliate calls.
     */
    interface ICompany {

        @FormUrlEncoded
        @POST("truck/companyPassDelete")
        Observable<Response> companyPassDelete(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/companyPassUpdate")
        Observable<Response> companyPassUpdate(@FieldMap Map<String, String> map);

        /**
         * Shares its name with IUser.couponList but posts paging fields to
         * truck/companyDiscountList and decodes a paged result instead of a plain List.
         */
        @FormUrlEncoded
        @POST("truck/companyDiscountList")
        Observable<Response<PageInfo<Coupon>>> couponList(@Field("page") String page, @Field("pageSize") String pageSize);

        @FormUrlEncoded
        @POST("truck/companyAffiliateDelete")
        Observable<Response> companyAffiliateDelete(@Field("id") String id);

    }

    /**
     * Agent-side detail, profile edit and inspection calls.
     */
    interface IAgent {
        @FormUrlEncoded
        @POST("truck/agentDetail")
        Observable<Response<Agent>> getAgentDetail(@Field("id") String id);

        /**
         * The whole agent profile goes in one agent_info field, so the caller serializes it into
         * that string before the call.
         */
        @FormUrlEncoded
        @POST("truck/updateAgent")
        Observable<Response> editAgentInfo(@Field("agent_info") String info);

        @FormUrlEncoded
        @POST("truck/agentInspectDelete")
        Observable<Response> agentInspectDelete(@Field("id")String id);

        @FormUrlEncoded
        @POST("truck/agentInspectList")
        Observable<Response<PageInfo<AgentHistory>>> agentInspectList(@Field("page") String page,@Field("pageSize") String pageSize);

        /**
         * Posts to truck/inspectDelete, not to the truck/agentInspectDelete path used by
         * agentInspectDelete.
         */
        @FormUrlEncoded
        @POST("truck/inspectDelete")
        Observable<Response> deleteAnnualAgenet(@Field("id") String id);

        @FormUrlEncoded
        @POST("truck/agentInspectUpdate")
        Observable<Response> agentInspectUpdate(@FieldMap Map<String, String> map);
    }

    /**
     * Overloaded with the next method: this one adds no per-call header, while the next adds a
     * token header carrying the value passed in.
     */
    @POST("truck/user/profile")
    Observable<Response<User>> getUserProfile();

    @POST("truck/user/profile")
    Observable<Response<User>> getUserProfile(@Header("token") String token);

    @POST("truck/common/address")
    Observable<Response<List<City>>> getCities();

    @FormUrlEncoded
    @POST("truck/companyDistance")
    Observable<Response<PageInfo<Company>>> getHomeCompany(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("truck/common/tag")
    Observable<Response<List<Tag>>> getTags(@Field("type") String tagType);

    @FormUrlEncoded
    @POST("truck/point/goodsList")
    Observable<Response<PageInfo<Product>>> getProducts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("truck/user/update")
    Observable<Response> updateProfile(@FieldMap Map<String, String> params);

    /**
     * Same name as IUser.getCommonConfig, but this top-level method posts a type field to
     * truck/common/truckSelect and decodes a CarConfig.
     */
    @FormUrlEncoded
    @POST("truck/common/truckSelect")
    Observable<Response<CarConfig>> getCommonConfig(@Field("type") String configType);

    @FormUrlEncoded
    @POST("truck/serviceList")
    Observable<Response<PageInfo<ServiceInfo>>> getServices(@Field("type") String serviceType);

    @FormUrlEncoded
    @POST("truck/bannerList")
    Observable<Response<List<Banner>>> getBanners(@Field("type") String position);

    /**
     * The phone argument is sent under the field name "name". The login result is raw JSON that
     * the caller reads by field name.
     */
    @FormUrlEncoded
    @POST("userauth/login")
    Observable<Response<JsonObject>> getToken(@Field("name") String phone, @Field("code") String code, @Field("type") String type);

    /**
     * Sends the token as a form field and decodes the user directly from the result.
     */
    @FormUrlEncoded
    @POST("userauth/checkLogin")
    Observable<Response<User>> checkLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("userauth/sendCode")
    Observable<Response> getVerifyCode(@Field("name") String phone, @Field("auth_type") String type);

    @Multipart
    @POST("truck/upload")
    Observable<Response<String>> uploadFile(@Part MultipartBody.Part image);

    /**
     * Same multipart shape as uploadFile, but the result is raw JSON instead of a String.
     */
    @Multipart
    @POST("truck/recognize")
    Observable<Response<JsonObject>> recognizeCard(@Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("truck/common/document")
    Observable<Response<List<Protocol>>> getProtocol(@Field("type") String type);

    @FormUrlEncoded
    @POST("truck/companyDetail")
    Observable<Response<Company>> getCompanyDetail(@Field("id") String companyId);

    @FormUrlEncoded
    @POST("truck/point/goodsDetail")
    Observable<Response<Product>> getProductDetail(@Field("id") String productId);

    @FormUrlEncoded
    @POST("truck/addUsedTruck")
    Observable<Response> addUsedCar(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("truck/editUsedTruck")
    Observable<Response> editUsedTruck(@FieldMap Map<String, String> map);

}
