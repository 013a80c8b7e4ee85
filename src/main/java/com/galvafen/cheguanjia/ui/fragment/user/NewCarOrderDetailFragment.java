/*
 * Shows one new-car reservation. initData reads the id from the "data" argument and asks the
 * presenter to load it; onLoadResult stores the detail and fills every view from it. The contact
 * button dials the service number once a detail with one has arrived, and the cancel section is
 * shown only when the status is "C".
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.CarOrderDetail;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.NewCarOrderDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;

@Route(path = "/user/myNewCarOrderDetail")
public class NewCarOrderDetailFragment extends ToolbarFragment implements NewCarOrderDetailPresenter.View {
    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.carNameTv)
    TextView carNameTv;
    @BindView(R.id.truckPriceTv)
    TextView truckPriceTv;
    @BindView(R.id.personTv)
    TextView personTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.shopNameTv)
    TextView shopNameTv;
    @BindView(R.id.couponTv)
    TextView couponTv;
    @BindView(R.id.cancelReasonTv)
    TextView cancelReasonTv;
    @BindView(R.id.orderTimeTv)
    TextView orderTimeTv;
    @BindView(R.id.cancelCl)
    ConstraintLayout cancelCl;

    NewCarOrderDetailPresenter presenter;

    /**
     * Null until the first load result; onContactClick checks it before use.
     */
    CarOrderDetail detail;
    @Override
    protected void initData(View v) {
        super.initData(v);
        setTitle("预约详情");
        presenter = new NewCarOrderDetailPresenter(this);
        // The id must be passed under the key "data"; getArguments() is null if no arguments were
        // set, and this call would then throw.
        String id = getArguments().getString("data");
        presenter.load(id);
    }

    @OnClick(R.id.contactTv)
    void onContactClick(){
        // Does nothing before a detail arrives or when it carries no service number.
        if (detail == null || TextUtils.isEmpty(detail.service_number)){
            return;
        }
        startActivity(IntentUtils.getDialIntent(detail.service_number));
    }

    private void setCarDetail(){
        // The image is loaded only when an avatar address is present; otherwise avatarIv keeps
        // what it showed before.
        String truckAvatar = detail.getTruckAvatar();
        if (!TextUtils.isEmpty(truckAvatar)){
            // Corners are rounded by 4dp converted to pixels.
            Glide.with(getActivity()).load(truckAvatar).apply(new ImageRequestOption()
                    .transform(new RoundedCorners(QMUIDisplayHelper.dpToPx(4)))).into(avatarIv);
        }

        statusTv.setBackgroundColor(detail.getStatusBgColor());
        statusTv.setText(detail.id);
        statusTv.setPureText(detail.getStatusStr());
        carNameTv.setText(detail.truck_name);
        truckPriceTv.setText(detail.getTruckPrice());
        // The label is joined by string concatenation, so a null contact or phone shows as the
        // text "null".
        personTv.setText("预约人："+detail.contact);
        phoneTv.setText("电话号："+detail.phone);
        shopNameTv.setText(detail.getDiscountShop());
        couponTv.setText(detail.getDiscountPrice());
        // Written as "C".equals so a null status gives false and hides the cancel section.
        boolean cancel = "C".equals(detail.status);
        cancelCl.setVisibility(cancel?View.VISIBLE:View.GONE);
        // The reason text is set even when its section is hidden.
        cancelReasonTv.setText(detail.cancel_reason);
        orderTimeTv.setText(detail.create_time);
    }
    @Override
    public void onLoadResult(boolean success, String msg, CarOrderDetail detail) {
        // Stored before success is checked, so a failed result replaces any earlier detail with
        // whatever was passed, and onContactClick then uses that value.
        this.detail = detail;
        if (success){
            // setCarDetail reads the field, so the assignment above must come first.
            setCarDetail();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_new_car_order_detail;
    }
}
