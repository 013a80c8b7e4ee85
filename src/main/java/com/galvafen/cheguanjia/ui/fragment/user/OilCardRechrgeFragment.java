/*
 * Recharge screen: the user picks a card number, picks an amount from a two-column grid, and pays
 * with a WeChat or Alipay code. The card number comes from the "data" argument, in which case the
 * field is locked. Otherwise it comes from the oil card list, opened in select mode with request
 * code 111 and returned through onActivityResult. The presenter loads the amounts into
 * onLoadResult, and the submit goes through pay, which answers in onRechargeResult.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.OilRechargeItemViewBinder;
import com.galvafen.cheguanjia.multitype.model.Recharge;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.OilCardRechargePresenter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/oil_card_recharge")
public class OilCardRechrgeFragment extends ToolbarFragment implements OilCardRechargePresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.wechatRb)
    RadioButton wechatRb;
    @BindView(R.id.alipayRb)
    RadioButton alipayRb;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.cardNoTv)
    TextView cardNoTv;

    MultiTypeAdapter adapter;
    /**
     * The one amount currently chosen. It is set by the first loaded item and by each grid tap,
     * and submit requires it.
     */
    Recharge selectedRecharge;
    OilCardRechargePresenter presenter;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("加油卡充值");
        String cardNo = getArguments().getString("data");
        // When a card number is passed in, the field is locked. Otherwise a right arrow is shown
        // and a tap opens the card list.
        if (!TextUtils.isEmpty(cardNo)) {
            cardNoTv.setText(cardNo);
            cardNoTv.setEnabled(false);
        } else {
            cardNoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        }
        presenter = new OilCardRechargePresenter(this);
        adapter = new MultiTypeAdapter();
        // Single choice: selectedRecharge holds the chosen amount. The old choice is cleared before
        // the new one is marked, then the whole grid is redrawn.
        adapter.register(Recharge.class, new OilRechargeItemViewBinder((recharge, position) -> {
            if (selectedRecharge != null) {
                selectedRecharge.select = false;
            }
            recharge.select = true;
            selectedRecharge = recharge;
            adapter.notifyDataSetChanged();
        }, 1));

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        presenter.load();
    }

    @OnClick(R.id.cardNoTv)
    void onCardNoClick() {
        // The list is opened in select mode with request code 111 so that it can return a card
        // number.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/oil_card_list").build())
                .withBoolean("select_mode", true)
                .navigation(getActivity(), 111);
    }

    @OnClick(R.id.submitBt)
    void onSubmitClick() {
        // Checks run in order: a missing card number shows the field's hint; a missing amount
        // shows a prompt.
        if (TextUtils.isEmpty(cardNoTv.getText())) {
            ToastUtils.showShort(cardNoTv.getHint());
            return;
        }
        if (selectedRecharge == null) {
            ToastUtils.showShort("请选择充值金额");
            return;
        }
        // Payment code is "W" when WeChat is checked, otherwise "A". The amount is sent as the
        // text of selectedRecharge.money.
        presenter.pay(cardNoTv.getText().toString(), wechatRb.isChecked() ? "W" : "A", String.valueOf(selectedRecharge.money));
    }

    @Override
    public void onLoadResult(boolean success, Items data, String msg) {
        if (data != null && !data.isEmpty()) {
            // The first loaded amount becomes selectedRecharge, so the user can submit without
            // tapping a cell. Its select flag is not set here.
            selectedRecharge = (Recharge) data.get(0);
        }
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRechargeResult(boolean success, String msg) {
        ToastUtils.showShort(msg);
        // The presenter's message is shown in both cases, but only a success closes the screen.
        if (success) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // requestCode is not checked, so any OK result's "data" string becomes the card number.
        cardNoTv.setText(data.getStringExtra("data"));
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_oil_card_recharge;
    }
}
