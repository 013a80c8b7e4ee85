/*
 * Builds an agent certification form from items supplied by the presenter, collects an avatar and
 * the filled-in values, and submits them. initData registers one binder per form item class and
 * asks the presenter for the form, which arrives in onFormResult. A picked image is uploaded, and
 * a successful upload stores its URL under "avatar" in the shared map. onAuthClick then adds each
 * coded form value to that map before calling presenter.auth. Route items are filled when a
 * chooser returns through onActivityResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AgentAuthPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.yanzhenjie.album.Album;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Opened through ARouter under this path.
 */
@Route(path = "/user/agent_auth")
public class AgentAuthFragment extends ToolbarFragment implements AgentAuthPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.uploadIv)
    ImageView uploadIv;
    @BindView(R.id.depositTv)
    TextView depositTv;
    MultiTypeAdapter adapter;
    Items items;

    AgentAuthPresenter presenter;
    /**
     * Request fields sent to auth. It is created once in the constructor and kept across submit
     * attempts, so the avatar URL and earlier values stay in it.
     */
    Map<String, String> map;

    public AgentAuthFragment() {
        map = new HashMap<>();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_auth;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("代办商认证");
        // Every item class the presenter puts in Items needs a binder registered here, because
        // MultiTypeAdapter cannot display an unregistered type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);
        presenter = new AgentAuthPresenter(this);
        presenter.loadForm();
    }

    @OnClick(R.id.uploadIv)
    void onAvatarCLick() {
        // Single-choice image picker; only the first returned path is uploaded, and a null or
        // empty result does nothing.
        Album.image(getActivity()).singleChoice()
                .onResult((requestCode, result) -> {
                    if (result != null && !result.isEmpty()) {
                        presenter.uploadFile(result.get(0));
                    }
                })
                .start();
    }

    @OnClick(R.id.publishBt)
    void onAuthClick() {
        // Items that are not BaseForm, or that have no itemCode, are skipped. The first coded item
        // with an empty value stops the submit and shows its hint, so auth is not called. For
        // example, a required input left blank shows its hint and nothing is sent.
        for (Object item : adapter.getItems()) {
            if (item instanceof BaseForm) {
                BaseForm form = (BaseForm) item;
                if (TextUtils.isEmpty(form.itemCode)) {
                    continue;
                }
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                } else {
                    // Entries from an earlier attempt are overwritten by item code; the "avatar"
                    // entry, if present, is kept.
                    map.put(form.itemCode, form.getValue());
                }
            }
        }
        presenter.auth(map);
    }

    @Override
    public void onFormResult(Items result) {
        // The whole list is replaced, so the adapter is told to redraw everything.
        adapter.setItems(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadResult(boolean success, String url, String msg) {
        if (success) {
            Glide.with(getActivity())
                    .load(url)
                    .apply(new ImageRequestOption().centerCrop())
                    .into(uploadIv);
            // The avatar URL enters the request only through a successful upload; without one the
            // "avatar" key is absent.
            map.put("avatar", url);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onAuthResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("认证成功");
            // On success the fragment closes itself by backing out of the host activity.
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onDepositResult(String deposit) {
        // The deposit string is inserted into the format_agent_deposit resource.
        depositTv.setText(getString(R.string.format_agent_deposit, deposit));
    }

    // The request code is the position of the route form item that started the chooser.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed choice leaves the item unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String name = data.getStringExtra("name");
        String id = data.getStringExtra("id");
        // Stores the returned id in valueCode and the name in value, then redraws only that row.
        FormRoute item = (FormRoute) adapter.getItems().get(requestCode);
        item.valueCode = id;
        item.value = name;
        adapter.notifyItemChanged(requestCode);
    }
}
