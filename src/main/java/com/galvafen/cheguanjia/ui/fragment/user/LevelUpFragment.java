/*
 * Shows the VIP level, price and count of a Level passed in the arguments under "data", next to
 * payment-method radio buttons and a pay button bound to onPayCLick.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miviro.base.ToolbarFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Level;

public class LevelUpFragment extends ToolbarFragment {
    @BindView(R.id.levelTv)
    TextView levelTv;

    @BindView(R.id.amountTv)
    TextView amountTv;

    @BindView(R.id.priceTv)
    TextView priceTv;

    @BindView(R.id.wechatRb)
    RadioButton wechatRb;

    @BindView(R.id.alipayRb)
    RadioButton alipayRb;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.payBt)
    Button payBt;

    Level level;
    @Override
    public int layoutRes() {
        return R.layout.frag_level_up;
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("VIP购买");
        // The arguments must hold a Level under "data". A level other than 1 or 2 leaves levelTv
        // with its layout text.
        level = getArguments().getParcelable("data");
        if (level.level == 1){
            levelTv.setText("VIP1");
        }else if (level.level == 2){
            levelTv.setText("VIP2");
        }
        priceTv.setText(String.valueOf(level.price));
        amountTv.setText(String.valueOf(level.count));
    }

    @OnClick(R.id.payBt)
    void onPayCLick(){

    }

}
