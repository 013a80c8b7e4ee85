/*
 * Collects a truck company's verification form, submits it, and then sends the user to a deposit
 * payment. CarCompanyAuthPresenter supplies the rows and a price through onFormResult. The user
 * fills the rows and may pick an image, which the presenter uploads. onAuthClick validates every
 * coded row into map before calling presenter.auth. Route rows are filled from results returned to
 * onActivityResult. The shared map gathers both the uploaded image URL and the form values, so its
 * entries carry over between submit attempts.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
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
import com.galvafen.cheguanjia.ui.fragment.user.presenter.CarCompanyAuthPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.yanzhenjie.album.Album;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/car_company_auth")
public class CarCompanyAuthFragment extends ToolbarFragment implements CarCompanyAuthPresenter.View {
    @BindView(R.id.uploadIv)
    ImageView uploadIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Rows from the presenter must be one of the six classes registered with a binder in initData.
     */
    MultiTypeAdapter adapter;
    Items items;

    CarCompanyAuthPresenter presenter;

    /**
     * Deposit amount from onFormResult, handed to the deposit screen after a successful submit.
     */
    String price;
    /**
     * Request fields for presenter.auth: the "avatar" URL from onUploadResult plus one entry per
     * coded form row. Entries persist across attempts and are overwritten by key.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        setTitle("货车公司认证");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(FormNormal.class, new FormNormalViewBinder());
        adapter.register(FormInput.class, new FormInputViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormChoose.class, new FormChooseViewBinder());
        adapter.register(FormRoute.class, new FormRouteViewBinder());
        adapter.register(Blank.class, new BlankViewBinder());
        recyclerView.setAdapter(adapter);

        presenter = new CarCompanyAuthPresenter(this);
        presenter.loadForm();
    }

    @OnClick(R.id.publishBt)
    void onAuthClick() {
        for (Object item : adapter.getItems()) {
            if (item instanceof BaseForm) {
                BaseForm form = (BaseForm) item;

                // Rows without an itemCode carry no request field and are skipped.
                if (TextUtils.isEmpty(form.itemCode))
                    continue;

                // The first coded row with an empty value stops the submit and shows its hint;
                // rows already copied stay in map.
                if (TextUtils.isEmpty(form.getValue())) {
                    ToastUtils.showShort(form.hint);
                    return;
                }

                map.put(form.itemCode, form.getValue());
            }
        }

        // The avatar key is not checked here; it is present only once an upload has succeeded.
        presenter.auth(map);
    }

    @OnClick(R.id.uploadIv)
    void onAvatarCLick() {
        // Single choice means only result.get(0) is used; an empty result does nothing.
        Album.image(getActivity())
                .singleChoice()
                .onResult((requestCode, result) -> {
                    if (result != null && !result.isEmpty()) {
                        presenter.uploadFile(result.get(0));
                    }
                })
                .start();
    }

    @Override
    public void onFormResult(Items items, String price) {
        this.price = price;
        // The whole list is replaced, so the full dataset is redrawn.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadResult(boolean ok, String url, String msg) {
        if (ok) {
            Glide.with(getActivity()).load(url).apply(new ImageRequestOption().centerCrop()).into(uploadIv);
            // The image is shown only after a successful upload, and its URL goes out as "avatar"
            // on the next submit.
            map.put("avatar", url);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onAuthResult(boolean ok, String msg, String id) {
        if (ok){
            // The deposit screen receives the price, a fixed company-type label and the new id.
            // This activity then finishes so that going back does not return to the filled form.
            ARouter.getInstance().build(RouteUtils.createFragment("/user/pay_deposit").build())
                    .withString("data", price).withString("type", "货车公司").withString("id", id).navigation(getActivity());

            getActivity().finish();
        }else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the route row unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The result is expected to carry parallel "id" and "name" string lists.
        List<String> idList = data.getStringArrayListExtra("id");
        List<String> nameList = data.getStringArrayListExtra("name");

        // the request code is the position of the route row in the form
        FormRoute formRoute = (FormRoute) adapter.getItems().get(requestCode);
        String name = "";

        String id = "";
        int i = 0;
        // The ids are joined with commas, for example ["3","7","9"] gives "3,7,9"; an empty list
        // leaves an empty string.
        for (String item: idList){
            if (i == 0){
                id = item;
            }else {
                id = id + "," + item;
            }
            i++;
        }

        i = 0;
        // The names are joined the same way, so value and valueCode line up by position.
        for (String item: nameList){
            if (i == 0){
                name = item;
            }else {
                name = name + "," + item;
            }
            i++;
        }

        formRoute.value = name;
        formRoute.valueCode = id;

        // Only the changed route row is redrawn.
        adapter.notifyItemChanged(requestCode);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_car_company_auth;
    }
}
