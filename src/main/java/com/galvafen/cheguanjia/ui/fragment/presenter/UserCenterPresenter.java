/*
 * Drives the user centre screen: a fixed menu list, avatar upload and refreshing the cached user
 * profile. uploadFile compresses the picked image with Luban and uploads it as a multipart file.
 * On success it passes the server's returned value to updateAvatar, which saves it on the profile
 * and in the App's cached user. getUserInfo replaces the cached user with the server's profile but
 * keeps the existing token.
 */
package com.galvafen.cheguanjia.ui.fragment.presenter;

import com.miviro.base.BasePresenter;
import com.miviro.base.IListView;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.ApiService;
import com.galvafen.cheguanjia.api.AppTransformer;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.Service;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserCenterPresenter extends BasePresenter<UserCenterPresenter.View> {

    public UserCenterPresenter(View view) {
        super(view);
    }

    /**
     * The menu is built on the device with no request, so the result arrives at once and always
     * reports success.
     */
    public void load() {
        Items items = new Items();
        items.add(new Service("我的收藏", "", R.drawable.icon_user_save));
        items.add(new Service("我的发布", "", R.drawable.icon_user_publish));
        items.add(new Service("我是公司", "", R.drawable.icon_user_company));
        items.add(new Service("我是代办商", "", R.drawable.icon_user_agent));
        getView().onLoadResult(true, items, "");
    }

    public void uploadFile(AlbumFile albumFile) {
        getView().showProgress(true);
        // ignoreBy(100) is Luban's size threshold in kilobytes; smaller files are not compressed.
        Luban.with(getView().context())
                .load(albumFile.getPath())
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Sent as a generic binary stream under the form field "file", using the
                        // compressed file's own name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        ApiService.api().uploadFile(part)
                                .compose(new AppTransformer<>(getView()))
                                .subscribe((response) -> {
                                    if (response.isSuccess()) {
                                        // The upload's data is used as the avatar value and sent
                                        // on to updateAvatar, which shows progress again and
                                        // reports the final result. A failed upload reports
                                        // failure with an empty avatar.
                                        updateAvatar(response.data);
                                    } else {
                                        getView().onUploadResult(false, "", response.msg);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error never reaches the server. Progress is turned off
                        // here and the error's message is passed to the view.
                        getView().showProgress(false);
                        getView().onUploadResult(false, "", e.getLocalizedMessage());
                    }
                }).launch();
    }

    public void updateAvatar(String avatar) {
        getView().showProgress(true);
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        ApiService.api().updateProfile(map)
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    if (response.isSuccess()) {
                        // The cached user changes only after the server accepts the update, so a
                        // failed update leaves the local avatar as it was.
                        User user = App.getInstance().getUser_2();
                        user.setAvatar(avatar);
                        App.getInstance().setUser(user);
                    }
                    getView().onUploadResult(response.isSuccess(), avatar, response.msg);

                });
    }

    public void getUserInfo() {
        ApiService.api().getUserProfile()
                .compose(new AppTransformer<>(getView()))
                .subscribe((response) -> {
                    if (response.isSuccess() && response.data != null) {
                        User user = App.getInstance().getUser_2();
                        // The current cached token is copied into the server profile before it
                        // replaces the cached user, so the session token is kept.
                        response.data.token = user.token;
                        App.getInstance().setUser(response.data);
                    }

                    // data is forwarded even on failure, when it may be null.
                    getView().onUserInfoResult(response.isSuccess(), response.msg, response.data);
                });
    }

    public interface View extends IListView {

        void onUploadResult(boolean success, String avatar, String msg);

        void onUserInfoResult(boolean success, String msg, User data);
    }
}
