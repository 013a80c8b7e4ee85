/*
 * Collects the driver verification form and an avatar image, then submits both through
 * DriverAuthPresenter. initData registers binders and calls loadForm, whose items arrive in
 * onFormResult. Picking an image in onAvatarCLick uploads it, and onUploadResult shows the image
 * and stores its URL under "avatar" in map. onAuthClick adds every coded form value to the same
 * map and calls auth, and the answer comes back in onAuthResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.galvafen.cheguanjia.multitype.FormImageViewBinder2;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.DriverAuthPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.yanzhenjie.album.Album;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/driver_auth")
public class DriverAuthFragment extends ToolbarFragment implements DriverAuthPresenter.View{

    /**
     * Lives as long as the fragment, so the avatar URL from an upload is still present when
     * onAuthClick adds the form values. Entries are never removed, only overwritten by key.
     */
    Map<String, String> map = new HashMap<>();

    @BindView(R.id.uploadIv)
    ImageView uploadIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter;
    Items items;
    DriverAuthPresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("司机认证");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormImage2.class, new FormImageViewBinder2());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);

        presenter = new DriverAuthPresenter(this);
        presenter.loadForm();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_driver_auth;
    }

    @OnClick(R.id.publishBt)
    void onAuthClick() {
        Items items = (Items) adapter.getItems();
        for (Object o : items) {
            if (o instanceof BaseForm) {
                BaseForm form = (BaseForm)o;
                if (TextUtils.isEmpty(form.itemCode)) {
                    continue;
                }
                // Every form with an itemCode counts as required here, whatever its require flag;
                // the first empty one toasts its hint and stops the submit.
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                }
                map.put(form.itemCode, form.getValue());
            }
        }
        // The avatar is not checked here, so if no upload has succeeded, map simply has no
        // "avatar" key.
        presenter.auth(map);
    }

    @OnClick(R.id.uploadIv)
    void onAvatarCLick() {
        Album.image(getActivity())
            .singleChoice()
            .onResult((requestCode, result) -> {
                // singleChoice yields at most one file, and an empty or null result uploads
                // nothing.
                if (result != null && !result.isEmpty()) {
                    presenter.uploadFile(result.get(0));
                }
            })
            .start();
    }

    @Override
    public void onFormResult(Items items) {
        // Replaces the adapter's whole list with the loaded forms.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadResult(boolean success, String url, String msg) {
        if (success) {
            Glide.with(getActivity()).load(url).apply(new ImageRequestOption().centerCrop()).into(uploadIv);
            // A later successful upload replaces the stored URL under the same key.
            map.put("avatar", url);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onAuthResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("认证成功");
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
