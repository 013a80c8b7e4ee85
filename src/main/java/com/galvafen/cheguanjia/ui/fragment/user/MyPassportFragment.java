/*
 * Lists the user's passports with a status filter. The first load passes an empty state; tapping
 * statusTv drops down a popup of four options, and picking one copies its text into statusTv and
 * reloads with the state held in that option's tag. The popup is built on the first tap and reused
 * afterwards, and loadMore forwards paging to the presenter.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.MyPassportViewBinder;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MyPassportPresenter;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

@Route(path = "/user/myPassport")
public class MyPassportFragment extends CommonTitlePageFragment {

    MyPassportPresenter passportPresenter;
    /**
     * Null until the first status tap; built once in initPop.
     */
    PopupWindow popupWindow;
    @BindView(R.id.statusTv)
    TextView statusTv;

    @Override
    protected void initData(View v) {
        super.initData(v);
        passportPresenter = new MyPassportPresenter(this);
        setTitle("我的通行证");
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(QMUIDisplayHelper.dpToPx(5))
                .color(getResources().getColor(R.color.systemBg))
                .build());
        passportPresenter.load("");
    }

    @OnClick(R.id.statusTv)
    void onStatusClick(){
            initPop();
    }

    private void initPop() {
        // Built only once; later taps just show the same window again.
        if (popupWindow == null){
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_passport_status, null, false);
            // The popup layout must contain TextViews with ids tv1 to tv4, or setPopListener fails
            // on a null or wrongly typed view.
            setPopListener(v.findViewById(R.id.tv1));
            setPopListener(v.findViewById(R.id.tv2));
            setPopListener(v.findViewById(R.id.tv3));
            setPopListener(v.findViewById(R.id.tv4));
            // Full width, height sized to the options.
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Giving the popup a background drawable lets it close on an outside touch on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        // Drops down anchored below the status text.
        popupWindow.showAsDropDown(statusTv);
    }

    private void setPopListener(TextView tv) {
        // The lambda reads popupWindow at click time, by which point it is set, since the window
        // is assigned before it can be shown.
        tv.setOnClickListener(v->{
            popupWindow.dismiss();
            statusTv.setText(tv.getText());
            // Every option needs a tag set in the layout; a null tag would throw on toString.
            String state = tv.getTag().toString();
            // Reloads the list from the presenter using the chosen state.
            passportPresenter.load(state);
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
        passportPresenter.loadMore();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Passport.class,new MyPassportViewBinder());
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_my_passport;
    }
}
