/*
 * Fills the local preference cache with server data in three independent background chains:
 * comment tags, cities, and nine common configs. Each successful payload is serialized with Gson
 * and saved through StringPreferenceLoader under its own key. Nothing is reported back to a
 * caller, and failures are only logged under the tag "initData", so a failed chain saves nothing
 * for its keys on this call. Every chain subscribes on the io scheduler and has no observeOn, so
 * the saves run off the main thread.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.miviro.base.store.StringPreferenceLoader;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.mode.CarConfig;
import com.galvafen.cheguanjia.api.mode.Response;
import com.galvafen.cheguanjia.multitype.model.Tag;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InitPresenter {
    public void load() {
        //初始化数据，逐个请求各项配置并缓存
        getCommentTag();
        loadCity();
        // Each letter is both the request parameter and the preference key its config is saved
        // under.
        String[] keys={"A","B","C","D","E","F","G","H","I"};
        // concatMap subscribes to each key's config request only after the previous one completes,
        // so the keys are fetched one at a time from A to I.
        Observable.fromArray(keys)
                .concatMap((Function<String, ObservableSource<Response<CarConfig>>>) key -> {
                    // The field records the key of the request being made, and the subscriber
                    // reads it to name the preference entry; note that response.data.data is
                    // saved, not response.data.
                    this.key=key;
                    return ApiService.api().getCommonConfig(key);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess()){
                        new StringPreferenceLoader(App.getInstance(),key).save(new Gson().toJson(response.data.data));
                    }
                },e->{
                    // An error from any one request ends the whole concatMap chain, so the keys
                    // after the failing one are not fetched on this run.
                    Log.e("initData",e.getMessage());
                });
    }

    String key;
    public void getCommentTag(){
        // zip waits for all three tag requests and saves only when all three succeed, so a single
        // failure leaves all three tag keys unsaved; C goes to tag_company, D to tag_driver, A to
        // tag_agent.
        Observable.zip(ApiService.api().getTags("C"),
                ApiService.api().getTags("D"),
                ApiService.api().getTags("A"), new Function3<Response<List<Tag>>, Response<List<Tag>>, Response<List<Tag>>, Object>() {
            @Override
            public Object apply(Response<List<Tag>> response, Response<List<Tag>> response2, Response<List<Tag>> response3) throws Exception {
                if (response.isSuccess() && response2.isSuccess() && response3.isSuccess()) {
                    new StringPreferenceLoader(App.getInstance(),"tag_company").save(new Gson().toJson(response.data));
                    new StringPreferenceLoader(App.getInstance(),"tag_driver").save(new Gson().toJson(response2.data));
                    new StringPreferenceLoader(App.getInstance(),"tag_agent").save(new Gson().toJson(response3.data));
                }
                // The value itself is ignored by the empty onNext, but a non-null value is needed
                // because RxJava 2 rejects null emissions.
                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, e -> Log.e("initData", String.valueOf(e.getMessage())));
    }

    private void loadCity(){
        ApiService.api().getCities()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // The city list is saved only when the response reports success.
                    if (response.isSuccess()){
                        new StringPreferenceLoader(App.getInstance(),"city").save(new Gson().toJson(response.data));
                    }
                }, e -> Log.e("initData", String.valueOf(e.getMessage())));
    }
}
