/*
 * Lets a user see the order capacity of each verification level and start payment for the next
 * level. initData takes the current level from the "data" argument and asks AuthLevelPresenter for
 * the level list. onLevelResult caches that list and writes each level's count into the
 * current-level row and the two VIP rows. The click handlers check currLevel and the cached list
 * to decide whether to call presenter.pay.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Level;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AuthLevelPresenter;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import java.util.List;

@Route(path = "/user/auth_level")
public class AuthLevelFragment extends ToolbarFragment implements AuthLevelPresenter.View {
    @BindView(R.id.currLevelTv)
    PureRowTextView currLevelTv;
    @BindView(R.id.vip1Tv)
    PureRowTextView vip1Tv;
    @BindView(R.id.vip2Tv)
    PureRowTextView vip2Tv;

    AuthLevelPresenter presenter;

    /**
     * Defaults to 0; only levels 0 and 1 lead to a payment from the click handlers.
     */
    int currLevel = 0;
    List<Level> levels;

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        setTitle("认证等级");

        currLevel = getArguments().getInt("data");
        presenter = new AuthLevelPresenter(this);
        presenter.load();
    }

    @OnClick(R.id.vip1Tv)
    void onVip1Click() {
        // Tapping before the list has loaded does nothing; from level 0 only level 1 can be
        // bought, using the level number found in the loaded list.
        if (currLevel == 0 && levels != null){
            for (Level level: levels){
                if (level.level == 1){
                    presenter.pay("W", String.valueOf(level.level));
                }
            }
        }
    }

    @OnClick(R.id.vip2Tv)
    void onVip2Click() {
        // Level 2 is paid for with a fixed "2", without consulting the loaded list.
        if (currLevel == 1){
            presenter.pay("W", "2");
        }
    }

    @Override
    public void onLevelResult(boolean ok, String msg, List<Level> levels) {
        if (ok){
            this.levels = levels;

            for (Level level: levels){
                // With currLevel 1 and entries (level 1, count 5) and (level 2, count 10), the
                // current row and the VIP1 row both show 5 and the VIP2 row shows 10.
                if (currLevel == level.level)
                    currLevelTv.setPureText("可接单数：" + level.count);

                if (level.level == 1)
                    vip1Tv.setPureText("可接单数：" + level.count);
                else if (level.level == 2)
                    vip2Tv.setPureText("可接单数：" + level.count);
            }

        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_auth_level;
    }
}
