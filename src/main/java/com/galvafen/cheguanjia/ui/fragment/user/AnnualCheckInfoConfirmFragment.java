/*
 * Shows the annual-inspection details gathered in earlier steps for the user to confirm, then
 * submits them. The screen receives a subtitle and a JSON object of string fields as arguments;
 * the JSON is parsed into a map that the presenter loads into the list. The publish button calls
 * the presenter's submit, and onSubmitResult either opens the success page with the phone number
 * from that same map or shows the error message.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ApplyAgentInfoViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyCommentViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyConfigViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyInfoViewBinder;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.model.ApplyAgentInfo;
import com.galvafen.cheguanjia.multitype.model.ApplyComment;
import com.galvafen.cheguanjia.multitype.model.ApplyConfig;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AnnualCheckInfoConfirmPresenter;

import java.util.Map;

@Route(path = "/user/annual_check_info_confirm")
public class AnnualCheckInfoConfirmFragment extends CommonTitleListFragment implements AnnualCheckInfoConfirmPresenter.View {

    AnnualCheckInfoConfirmPresenter presenter;
    /**
     * Built from the "data" argument in initData and read again after a successful submit, so it
     * lives for the whole screen.
     */
    Map<String,String> map;

    @BindView(R.id.topTv)
    TextView topTv;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("年检信息确认");
        topTv.setText(getArguments().getString("sub_title"));
        String json = getArguments().getString("data");
        presenter = new AnnualCheckInfoConfirmPresenter(this);
        // The anonymous TypeToken subclass keeps the Map<String,String> generic type, so Gson
        // builds a string-to-string map instead of a raw map of parsed values.
        map = new Gson().fromJson(json,new TypeToken<Map<String,String>>(){}.getType());
        presenter.load(map);
    }

    @OnClick(R.id.publishBt)
    void onPublishClick() {
        // Submission takes no arguments here, so whatever it sends comes from the presenter's
        // state after load.
        presenter.submit();
    }

    @Override
    protected void registerAdapter() {
        // Each model class is bound to exactly one binder, so items of these six classes render
        // with a fixed row layout and need no class linker.
        adapter.register(ApplyInfo.class,new ApplyInfoViewBinder());
        adapter.register(ApplyAgentInfo.class,new ApplyAgentInfoViewBinder());
        adapter.register(ApplyComment.class,new ApplyCommentViewBinder());
        adapter.register(ApplyConfig.class,new ApplyConfigViewBinder());
        adapter.register(FormImage.class,new FormImageViewBinder());
        adapter.register(Blank.class,new BlankViewBinder());
    }

    @Override
    public void onSubmitResult(boolean success, String msg) {
        if (success) {
            // On success the success page receives the "phone" entry of the parsed map under the
            // key "data"; if the map has no phone, null is passed.
            ARouter.getInstance().build(RouteUtils.createFragment("/user/addAnnual/success").build())
                    .withString("data",map.get("phone")).navigation(getContext());
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_info_confirm;
    }
}
