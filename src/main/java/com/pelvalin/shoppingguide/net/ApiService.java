/*
 * Retrofit interface for the shop API. Every method is a GET on the same path and differs only in
 * its declared answer type, which Gson parses into. The route is chosen by the "r" parameter, and
 * the parameters come from ApiSigner.sign. Each call returns an Observable, and the request runs
 * when it is subscribed.
 */
package com.pelvalin.shoppingguide.net;

import com.pelvalin.shoppingguide.model.ActivityEntranceBean;
import com.pelvalin.shoppingguide.model.AppVersionBean;
import com.pelvalin.shoppingguide.model.NineIndexBean;
import com.pelvalin.shoppingguide.model.RushBuyRoundBean;
import com.pelvalin.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalin.shoppingguide.model.db.Today_Classify;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.model.response.ResponseGoods;
import com.pelvalin.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shop API: one address, the route in the "r" parameter. Values come encoded by ApiSigner.
 */
public interface ApiService {

    /**
     * encoded = true sends values as given; since ApiSigner already encoded them, a value such as
     * "search%2Frelated" is not encoded a second time into "%252F".
     */
    @GET("api")
    Observable<ResponseGoods> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Same page shape as getGoodsList, so one total and cac_id handling serves both.
     */
    @GET("api")
    Observable<ResponseGoods> getFeaturedGoods(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The search screen calls this with route "home/today-classify" and shows the names as
     * category tags.
     */
    @GET("api")
    Observable<ResponseData<List<Today_Classify>>> getTodayClassify(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The search screen calls this with route "home/hot-words" and shows each word's name as a
     * tag.
     */
    @GET("api")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> getHotWords(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseData<ActivityEntranceBean>> getActivityEntrance(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseData<List<RushBuyRoundBean>>> getRushBuyRounds(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Goods of one rush-buy round, in the same page shape as the other goods lists.
     */
    @GET("api")
    Observable<ResponseGoods> getRushBuyGoods(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseData<NineIndexBean>> getNineIndex(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseGoods> getNineGoods(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The search screen calls this with route "search/related" and a keyword while the user types.
     */
    @GET("api")
    Observable<ResponseData<List<String>>> getRelatedWords(@QueryMap(encoded = true) Map<String, String> params);

    @GET("api")
    Observable<ResponseGoods> getSearchGoods(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The latest app version, read into AppVersionBean.
     */
    @GET("api")
    Observable<ResponseData<AppVersionBean>> getAppVersion(@QueryMap(encoded = true) Map<String, String> params);
}
