/*
 * Shows an oil card application form as a list of form rows, with a banner image above it, and
 * sends the filled values to OilCardApplyPresenter. initData creates the presenter and asks it to
 * load the form, and the presenter answers through onBannerResult and onSubmitResult. When the
 * user submits, the params map collects the value of each form row that has an item code. It also
 * holds the phone number taken from the address chosen in onActivityResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder2;
import com.galvafen.cheguanjia.multitype.FormReceiveInfoViewBinder;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormReceiveInfo;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.OilCardApplyPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/oil_card_apply")
public class OilCardApplyFragment extends CommonTitleListFragment implements OilCardApplyPresenter.View {

    @BindView(R.id.bannerView)
    ImageView convenientBanner;
    /**
     * Lives as long as the fragment and is never cleared, so keys from earlier attempts stay in
     * it. A submit stopped by validation keeps the entries it had already added.
     */
    Map<String, String> params = new HashMap<>();
    BannerModule banner;
    OilCardApplyPresenter presenter;
    /**
     * Taken from the first banner entry. While it is null or empty, a banner tap does nothing.
     */
    String route;

    @Override
    protected void initData(View view) {
        super.initData(view);
        recyclerView.setNestedScrollingEnabled(false);
        setTitle("加油卡办理");
        presenter = new OilCardApplyPresenter(this);
        presenter.loadForm();
    }

    @OnClick(R.id.publishBt)
    void onPublishClick() {
        // Checks items in adapter order and skips anything that is not a BaseForm or has an empty
        // itemCode. The first row with an empty value shows its hint and stops the submit, so
        // later rows are not checked. For example, if the second coded row is empty, only the
        // first row's value has been put into params.
        for (Object object : adapter.getItems()) {
            if (object instanceof BaseForm) {
                BaseForm baseForm = (BaseForm) object;
                if (TextUtils.isEmpty(baseForm.itemCode)) {
                    continue;
                }

                if (TextUtils.isEmpty(baseForm.getValue())) {
                    ToastUtils.showShort(baseForm.hint);
                    return;
                }
                params.put(baseForm.itemCode, baseForm.getValue());
            }
        }
        presenter.commit(params);
    }

    @OnClick(R.id.bannerView)
    void onBannerClick() {
        if (!TextUtils.isEmpty(route)) {
            IntentUtils.toWeb(route);
        }
    }


    @Override
    protected void registerAdapter() {
        adapter.register(Blank.class, new BlankViewBinder());
        adapter.register(FormImage.class, new FormImageViewBinder());
        adapter.register(FormImage2.class, new FormImageViewBinder2());
        adapter.register(FormReceiveInfo.class, new FormReceiveInfoViewBinder());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the row and params unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Address address = data.getParcelableExtra("data");
        // The request code is the adapter position of the row that opened the picker. The item at
        // that position must be a FormReceiveInfo, or the cast throws.
        FormReceiveInfo formReceiveInfo = (FormReceiveInfo) adapter.getItems().get(requestCode);
        formReceiveInfo.valueCode = address.id;
        // The visible value is the contact and the phone joined by two spaces, for example "Li
        // 138...". The phone is also stored separately under the "phone" key.
        formReceiveInfo.value = address.contact + "  " + address.phone;
        formReceiveInfo.address = address.address;
        params.put("phone", address.phone);
        adapter.notifyItemChanged(requestCode);
    }

    @Override
    public void onSubmitResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShort("申请成功");
            getActivity().onBackPressed();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onBannerResult(boolean success, BannerModule banner, String msg) {
        this.banner = banner;
        // Only the first banner is shown and only its route is kept. A null or empty result still
        // replaces the banner field but leaves the image and route as they were.
        if (banner != null && banner.banners != null && !banner.banners.isEmpty()) {
            Glide.with(getActivity())
                    .load(banner.banners.get(0).picture)
                    .apply(new ImageRequestOption())
                    .into(convenientBanner);
            route = banner.banners.get(0).route;
        }
    }


    @Override
    public int layoutRes() {
        return R.layout.frag_oil_card_apply;
    }
}
