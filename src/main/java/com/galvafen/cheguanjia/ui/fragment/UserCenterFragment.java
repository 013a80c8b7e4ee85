/*
 * Shows the user-centre screen: a two-column grid of menu entries filled by UserCenterPresenter,
 * and a header whose name, account, role badges and avatar depend on whether the App's current
 * User is logged in. initData builds the adapter and presenter, requests the menu and paints the
 * header. onResume asks the presenter for fresh user info, which returns through onUserInfoResult
 * and repaints the header via initUser. A "log_out" string posted on EventBus reruns initData, so
 * the header drops back to the logged-out layout. Header taps either pick and upload a new avatar
 * or route to other screens by path.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.App;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.User;
import com.galvafen.cheguanjia.multitype.UserMainMenuViewBinder;
import com.galvafen.cheguanjia.multitype.model.Service;
import com.galvafen.cheguanjia.ui.fragment.presenter.UserCenterPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.yanzhenjie.album.Album;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements UserCenterPresenter.View {
    @BindView(R.id.topBgIv)
    ImageView topBgIv;
    @BindView(R.id.msgIv)
    ImageView msgIv;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.authStatusTv)
    TextView authStatusTv;
    @BindView(R.id.accountTv)
    TextView accountTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.aboutUsTv)
    TextView aboutUsTv;
    @BindView(R.id.authTv)
    TextView authTv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    @BindView(R.id.authLl)
    LinearLayout authLl;


    @Override
    public int layoutRes() {
        return R.layout.frag_user_center;
    }

    /**
     * Receives the Service rows from onLoadResult; a new instance replaces it each time initData
     * runs.
     */
    MultiTypeAdapter adapter;
    @BindView(R.id.agentAuthTv)
    TextView agentAuthTv;
    @BindView(R.id.driverAuthTv)
    TextView driverAuthTv;
    @BindView(R.id.companyAuthTv)
    TextView companyAuthTv;

    /**
     * The adapter is created before presenter.load() so onLoadResult always has an adapter to
     * fill. The presenter must exist before onResume calls getUserInfo. Apart from super.initData,
     * nothing here reads view, so onMessageEvent passes null.
     */
    @Override
    protected void initData(View view) {
        super.initData(view);
        adapter = new MultiTypeAdapter();
        adapter.register(Service.class,new UserMainMenuViewBinder());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        presenter = new UserCenterPresenter(this);
        presenter.load();
        user = App.getInstance().getUser_2();
        initUser(user);
    }

    /**
     * Repaints the header from the given user, which may not be the user field: onUserInfoResult
     * passes its fresh copy. A null or logged-out user only gets the logged-out visibility and the
     * default avatar. Name, account and badges keep whatever they last showed.
     */
    private void initUser(User user){
        boolean isLogined = user != null && user.isLogined();
        // Must run before the badge logic. It shows authStatusTv for any logged-in user, and the
        // isNoAuth check below hides it again unless no role is set.
        changeViewStatus(isLogined);
        if (isLogined){
            nameTv.setText(user.getNickName());
            accountTv.setText("账号："+user.getAccount());
            setAuthStatus(user.getIs_agent(),agentAuthTv);
            setAuthStatus(user.getIs_company(),companyAuthTv);
            setAuthStatus(user.getIs_driver(),driverAuthTv);
            // Example: is_agent 1, is_company 0, is_driver 0 shows only the agent badge and hides
            // authStatusTv. All three at 0 shows authStatusTv with no badges.
            boolean isNoAuth = user.getIs_agent() == 0 && user.getIs_company() == 0 && user.getIs_driver() == 0;
            authStatusTv.setVisibility(isNoAuth ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(user.getAvatar())){
                avatarIv.setImageResource(R.drawable.ic_default);
            }else {
                Glide.with(getActivity()).load(user.getAvatar()).into(avatarIv);
            }
        }else {
            avatarIv.setImageResource(R.drawable.ic_default);
        }
    }

    /**
     * Any non-zero status shows the badge, not just 1.
     */
    private void setAuthStatus(int status,TextView view){
        view.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Created in initData; onResume and the click and result handlers assume it is already set.
     */
    UserCenterPresenter presenter;
    /**
     * Snapshot of App.getInstance().getUser_2(), reread in initData and onResume. It decides what
     * an avatar tap does, and onUserInfoResult takes its token.
     */
    User user;

    /**
     * Delivered on the main thread, so views can be touched directly. Only "log_out" acts:
     * rerunning initData replaces adapter and presenter, reloads the menu and rereads the user
     * from App.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event){
        if ("log_out".equals(event)){
            initData(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second onStart from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onStart; no "log_out" events arrive until onStart runs again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        user = App.getInstance().getUser_2();
        // Only a logged-in user triggers a refresh; the result comes back in onUserInfoResult.
        if (user != null && user.isLogined()){
            presenter.getUserInfo();
        }
    }

    /**
     * Sets just the header parts that depend on login state; initUser sets badges and the avatar
     * separately.
     */
    private void changeViewStatus(boolean logined){
        nameTv.setVisibility(logined ? View.VISIBLE : View.GONE);
        accountTv.setVisibility(logined ? View.VISIBLE : View.GONE);
        loginTv.setVisibility(logined ? View.GONE : View.VISIBLE);
        authLl.setVisibility(logined ? View.VISIBLE : View.GONE);
        authStatusTv.setVisibility(logined ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.avatarIv)
    void onAvatarCLick(){
        // A logged-in user picks one image and the first result is uploaded, with the outcome
        // returning in onUploadResult. Anyone else is routed to the login screen.
        if (user != null && user.isLogined()){
            Album.image(getActivity())
                    .singleChoice()
                    .onResult((requestCode, result) -> {
                        if (result != null && !result.isEmpty()){
                            presenter.uploadFile(result.get(0));
                        }
                    })
            .start();
        }else {
            ARouter.getInstance().build(
                    RouteUtils.createFragment("/pub/login").build())
                    .navigation(getActivity());
        }
    }

    @OnClick(R.id.loginTv)
    void onLoginClick(){
        ARouter.getInstance().build(
                RouteUtils.createFragment("/pub/login")
                .build()).navigation(getActivity());
    }

    @OnClick(R.id.aboutUsTv)
    void onAboutUsClick(){
        // Passes the extra "data" with value "A" to the protocol route.
        ARouter.getInstance().build(
                RouteUtils.createFragment("/pub/protocol").build())
                .withString("data", "A")
                .navigation(getActivity());
    }

    @OnClick(R.id.settingIv)
    void onSettingClick(){
        ARouter.getInstance().build(RouteUtils.createFragment("/user/setting").build())
                .navigation(getActivity());
    }

    @OnClick(R.id.feedbackTv)
    void onFeedbackClick(){
        ARouter.getInstance().build(RouteUtils.createFragment("/user/feedback").build())
                .navigation(getActivity());
    }

    @OnClick(R.id.addressTv)
    void onAddressManager(){
        ARouter.getInstance().build(RouteUtils.createFragment("/user/addressManager").build())
                .navigation(getActivity());
    }

    @OnClick(R.id.authTv)
    void onAuthClick(){
        ARouter.getInstance().build(RouteUtils.createFragment("/user/identity_auth").build())
                .navigation(getActivity());
    }

    @OnClick(R.id.msgIv)
    void onMsgClick(){
        ARouter.getInstance().build(RouteUtils.createFragment("/user/message").build())
                .navigation(getActivity());
    }

    /**
     * success and msg are ignored. Whatever items arrive replace the grid contents, and the whole
     * list is redrawn.
     */
    @Override
    public void onLoadResult(boolean success, Items items, String msg) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadResult(boolean success, String url, String msg) {
        // On success the returned URL is loaded straight into avatarIv. On failure the presenter's
        // message is toasted and the current avatar stays.
        if (success)
            Glide.with(getActivity()).load(url).apply(new ImageRequestOption()).into(avatarIv);
        else
            ToastUtils.showShort(msg);
    }

    @Override
    public void onUserInfoResult(boolean success, String msg, User user) {
        if (success){
            // Copies the token from the user read in onResume into the fresh User before
            // repainting. this.user itself is not replaced by the fresh copy.
            user.token = this.user.token;
            initUser(user);
        }else {
            ToastUtils.showShort(msg);
        }
    }
}
