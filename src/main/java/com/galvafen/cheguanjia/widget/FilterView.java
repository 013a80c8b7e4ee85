/*
 * Filter bar whose four text buttons each lead to a choice that is reported through
 * OnFilterResult.filterResult as a key, an id and a display name. Sort uses a fixed two-entry list
 * and a dialog built in the constructor. Size and type build their CommonBottomDialog on first tap
 * from CommonConfig lists "C" and "A". Brand opens a routed selection screen with request code
 * SELECT_BRAND, and setBrand reports a brand under the same key. The result listener has to be set
 * through setOnFiltreResult before any choice is confirmed, because every callback calls it
 * without a null check.
 */
package com.galvafen.cheguanjia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.CommonWheel;
import com.galvafen.cheguanjia.widget.interf.OnFilterResult;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.typeTv)
    TextView typeTv;

    /**
     * Fixed sort options; their ids "0" and "1" are sent as the value of the "by" key.
     */
    List<CommonWheel> sortList;
    CommonBottomDialog dialog;
    CommonBottomDialog dialog2;
    CommonBottomDialog dialog3;
    CommonBottomDialog dialog4;
    // 1- 排序  2-尺寸  3-品牌 4 类型
    OnFilterResult onFilterResult;
    Context mContext;
    /**
     * Request code passed to the routed brand screen, so the host's result handling can tell that
     * reply apart.
     */
    public static final int SELECT_BRAND = 1001;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates with this view as parent and attaches the result, so the bound text views
        // become children of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_filter, this, true);
        ButterKnife.bind(this, view);
        sortList = new ArrayList<>();
        sortList.add(new CommonWheel("0", "价格最低"));
        sortList.add(new CommonWheel("1", "价格最高"));
        // Built eagerly because the sort list is fixed. It is the only choice that also writes the
        // picked name into its own label.
        dialog = new CommonBottomDialog(context, new WheelChooseResultListener() {
            @Override
            public void onResult(IWheel data, int position) {
                sortTv.setText(data.getName());
                dialog.dismiss();
                onFilterResult.filterResult("by", data.getId(), data.getName());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }, sortList);
    }

    public void setOnFiltreResult(OnFilterResult result) {
        onFilterResult = result;
    }

    @OnClick(R.id.sortTv)
    void onSortClick() {
        dialog.show();
    }

    @OnClick(R.id.sizeTv)
    void onSizeClick() {
        initDialog2();
    }

    @OnClick(R.id.brandTv)
    void onBrandClick() {
      // Casts the context to Activity so the route can start for a result; the view therefore has
      // to be inflated with an Activity context.
      ARouter.getInstance().build(RouteUtils.createFragment("/pub/common_select").build())
              .withString("type", "E")
                .navigation((Activity) getContext(), SELECT_BRAND);
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        initDialog4();
    }

    private void initDialog2() {
        // Created once and reused, so the "C" config list is read only on the first tap.
        if (dialog2 == null) {
            dialog2 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel data, int position) {
                    dialog2.dismiss();
                    onFilterResult.filterResult("length_id", data.getId(), data.getName());
                }

                @Override
                public void onCancel() {
                    dialog2.dismiss();
                }
            }, CommonConfig.getCommonConfig("C",getContext()));
        }
        dialog2.show();
    }
    public void setBrand(CommonConfig brand){
        // Reports a brand from a CommonConfig using its id and value, under the same brand_id key
        // that initDialog3 uses.
        onFilterResult.filterResult("brand_id", brand.id, brand.value);
    }

    /**
     * Lazily builds a wheel of brands from config "E" and reports the pick as brand_id.
     */
    private void initDialog3() {
        if (dialog3 == null) {
            dialog3 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel data, int position) {
                    dialog3.dismiss();
                    onFilterResult.filterResult("brand_id", data.getId(), data.getName());
                }

                @Override
                public void onCancel() {
                    dialog3.dismiss();
                }
            }, CommonConfig.getCommonConfig("E",getContext()));
        }
        dialog3.show();
    }

    private void initDialog4() {
        // Created on the first type tap from config "A" and reused afterwards; the pick is
        // reported as class_id.
        if (dialog4 == null) {
            dialog4 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel data, int position) {
                    dialog4.dismiss();
                    onFilterResult.filterResult("class_id", data.getId(), data.getName());
                }

                @Override
                public void onCancel() {
                    dialog4.dismiss();
                }
            }, CommonConfig.getCommonConfig("A",getContext()));
        }
        dialog4.show();
    }
}
