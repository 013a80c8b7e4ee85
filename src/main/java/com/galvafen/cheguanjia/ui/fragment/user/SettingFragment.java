/*
 * Settings screen that shows the signed-in user's profile rows and handles their taps. Setup asks
 * the presenter for the service phone and the invite code. Both answers come back later through
 * the View callbacks and land in serviceTv and code, so the call and share taps do nothing until
 * they arrive. The user is read again from the application on every resume, and changes made here
 * or on screens opened for a result are written back into the rows. Logging out clears the stored
 * user, opens login, posts a log-out event and leaves this screen.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.miviro.base.widget.CenterToolbar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.model.City;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.UserProfilePresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.GlideCatchUtil;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.utils.ThirdPartUtil;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/setting")
public class SettingFragment extends ToolbarFragment implements UserProfilePresenter.View {
    @BindView(R.id.toolbar)
    CenterToolbar toolbar;
    @BindView(R.id.nickNameTv)
    PureRowTextView nickNameTv;
    @BindView(R.id.wechatTv)
    PureRowTextView wechatTv;
    @BindView(R.id.phoneTv)
    PureRowTextView phoneTv;
    @BindView(R.id.cacheTv)
    PureRowTextView cacheTv;
    @BindView(R.id.serviceTv)
    PureRowTextView serviceTv;
    @BindView(R.id.areaTv)
    PureRowTextView areaTv;
    @BindView(R.id.shareTv)
    PureRowTextView shareTv;
    /**
     * This is set on every onResume from the application, and the nickname and WeChat handlers
     * rely on the screen having resumed at least once.
     */
    User user;
    /**
     * Kept as a field because the confirm action's lambda reads the entered text back through it.
     */
    QMUIDialog.EditTextDialogBuilder builder;
    UserProfilePresenter profilePresenter;
    /**
     * Filled by onInviteCodeResult. If that request fails it stays null, which keeps the share row
     * inert.
     */
    String code;
    ClipboardManager myClipboard;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("设置");
        profilePresenter = new UserProfilePresenter(this);
        profilePresenter.getServicePhone();
        profilePresenter.getInviteCode();
        cacheTv.setText(GlideCatchUtil.getInstance().getCacheSize());
        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again each time so edits made on other screens show up when the user returns.
        user = App.getInstance().getUser_2();
        nickNameTv.setText(user.nickName);
        wechatTv.setText(TextUtils.isEmpty(user.getWeChatAccount()) ? "" : "已绑定");
        phoneTv.setText(user.getPhone());
        areaTv.setText(user.getCity());
    }

    @OnClick(R.id.phoneTv)
    void onPhoneClick() {
        // Request code 111 tells onActivityResult to treat the returned string extra as the new
        // phone number.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/changePhone").build()).navigation(getActivity(), 111);
    }

    @OnClick(R.id.areaTv)
    void onAreaClick() {
        ARouter.getInstance().build(RouteUtils.createFragment("/pub/select_city").build()).navigation(ActivityManager.getInstance().currentActivity(), 112);
    }

    @OnClick(R.id.shareTv)
    void onShareClick() {
        // The invite code arrives asynchronously, so an early tap does nothing rather than copying
        // a link without a code.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ClipData myClip;
        // The code is appended to the invite page address, so code ABC gives a link ending in
        // invite_code=ABC, which is then copied as plain text.
        String url = "http://invite.example/invitation/index.html#/?invite_code=" + code;
        myClip = ClipData.newPlainText("text", url);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showLong("分享链接复制成功，粘贴给你要分享的人吧");
    }

    @OnClick(R.id.wechatTv)
    void onWeChatClick() {
        // WeChat authorization starts only when no account is bound, and a tap on an already bound
        // row does nothing.
        if (TextUtils.isEmpty(user.getWeChatAccount())) {
            ThirdPartUtil.wxAuth("bind_wechat");
        }
    }

    @OnClick(R.id.serviceTv)
    void onServiceClick() {
        // The row stays empty until onCustomServiceResult succeeds, so the dialer opens only with
        // a number that was actually received.
        if (TextUtils.isEmpty(serviceTv.getText())) {
            return;
        }
        startActivity(IntentUtils.getDialIntent(serviceTv.getText().toString()));
    }

    @OnClick(R.id.exitBt)
    void onExitClick() {
        // The user is cleared first, so anything reacting to the log_out event already finds no
        // stored user. The back press at the end removes this settings screen.
        App.getInstance().setUser(null);
        // greenChannel bypasses ARouter interceptors for this navigation.
        ARouter.getInstance().build(RouteUtils.createFragment("/pub/login").build()).greenChannel().navigation(getActivity());
        EventBus.getDefault().post("log_out");
        getActivity().onBackPressed();
    }

    @OnClick(R.id.cacheTv)
    void onClearCacheClick() {
        DialogUtils.createConfirmDialog(getActivity(), "是否清除缓存?", new QMUIDialogAction(getActivity(), "确定", (dialog, index) -> {

            // Glide's disk cache has to be cleared off the main thread, so the work runs on the io
            // scheduler and only the size refresh returns to the main thread. bindToLifecycle ties
            // the subscription to the fragment's lifecycle.
            Observable.create(emitter -> {
                Glide.get(getActivity().getApplicationContext()).clearDiskCache();
                emitter.onNext("");
            }).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                cacheTv.setText(GlideCatchUtil.getInstance().getCacheSize());
            });
            // The dialog closes right away, and the size label updates only when the background
            // clear finishes.
            dialog.dismiss();
        })).show();
    }

    @OnClick(R.id.nickNameTv)
    void onNickNameClick() {
        builder = new QMUIDialog.EditTextDialogBuilder(getActivity())
                .setPlaceholder("请输入昵称")
                .setDefaultText(user.nickName)
                .addAction(new QMUIDialogAction(getActivity(), "取消", (dialog, index) -> dialog.dismiss()))
                .addAction(new QMUIDialogAction(getActivity(), "确定", (dialog, index) -> {
                    // An empty name keeps the dialog open with a prompt. Spaces alone count as
                    // non-empty and are sent.
                    if (TextUtils.isEmpty(builder.getEditText().getText().toString())) {
                        ToastUtils.showShort("请输入昵称");
                        return;
                    }
                    dialog.dismiss();
                    profilePresenter.updateNickName(builder.getEditText().getText().toString());
                }));
        builder.create().show();
    }

    @Override
    public void onUpdateProfileResult(boolean success, String username, String icon, String msg) {
        if (success) {
            // Failures and empty names leave the row unchanged, and no message is shown.
            if (!TextUtils.isEmpty(username)) {
                nickNameTv.setText(username);
            }
        }
    }

    @Override
    public void onCityResult(boolean success, String msg, String cityName) {
        if (success) {

            areaTv.setText(cityName);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onCustomServiceResult(boolean success, String msg, String phone) {
        if (success) {
            serviceTv.setText(phone);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onRemoveWeChatResult(boolean success, String msg) {
        if (success) {
            // The local user copy is updated too, so the label check just below reads it as
            // unbound.
            user.removeWechat();
            wechatTv.setText(TextUtils.isEmpty(user.getWeChatAccount()) ? "" : "已绑定");
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onInviteCodeResult(boolean success, String msg, String inviteCode) {
        if (success) {
            this.code = inviteCode;
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before any extra is read.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 111) {
            String phone = data.getStringExtra("data");
            phoneTv.setText(phone);
        } else {
            City city = data.getParcelableExtra("data");
            profilePresenter.updateCity(city.id, city.name);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_setting;
    }
}
