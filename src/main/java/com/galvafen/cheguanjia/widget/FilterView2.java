/*
 * A filter bar of four text labels, each opening a bottom wheel dialog whose chosen entry is
 * forwarded to one OnFilterResult listener as a key, an id and a name. The sort dialog is built in
 * the constructor from four fixed entries. The other three dialogs are built on their first click
 * from CommonConfig lists and are reused after that. The listener is read only when a choice is
 * made, so setOnFiltreResult must be called before the user picks an entry.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.interf.IWheel;
import com.galvafen.cheguanjia.multitype.model.CommonWheel;
import com.galvafen.cheguanjia.widget.interf.OnFilterResult;
import com.galvafen.cheguanjia.widget.interf.WheelChooseResultListener;

import java.util.ArrayList;
import java.util.List;

public class FilterView2 extends LinearLayout {

    @BindView(R.id.sortTv)
    TextView sortTv;

    @BindView(R.id.sizeTv)
    TextView sizeTv;

    @BindView(R.id.brandTv)
    TextView brandTv;

    @BindView(R.id.typeTv)
    TextView typeTv;

    Context mContext;
    List<CommonWheel> sortList;
    CommonBottomDialog dialog;

    public FilterView2(Context context) {
        this(context, null);
    }

    public FilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with attachToRoot true puts the layout's views under this LinearLayout. The
        // bind call must come after it so the @BindView fields and @OnClick handlers can find
        // sortTv, sizeTv, brandTv and typeTv.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_filter, this, true);
        ButterKnife.bind(this, view);
        sortList = new ArrayList<>();

        // The brand label gets a fixed text here, while its dialog lists config "G" and reports
        // the choice under the key transferable_id.
        brandTv.setText("是否过户");
        // The ids "0" to "3" are passed on as the "by" value. For example, picking the second
        // entry sends ("by", "1", its name). The order of the adds is the order of the wheel.
        sortList.add(new CommonWheel("0", "价格最低"));
        sortList.add(new CommonWheel("1", "价格最高"));
        sortList.add(new CommonWheel("2", "车龄最短"));
        sortList.add(new CommonWheel("3", "行驶里程最短"));
        // The callbacks read the dialog field, which this statement assigns. That works because
        // the callbacks run only after a later click.
        dialog = new CommonBottomDialog(context, new WheelChooseResultListener() {
            @Override
            public void onResult(IWheel result, int position) {
                // Only the sort label is relabelled with the choice. The other three labels keep
                // their text after a selection.
                sortTv.setText(result.getName());
                dialog.dismiss();
                onFilterResult.filterResult("by", result.getId(), result.getName());
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }, sortList);
    }

    /**
     * Shared by all four dialogs and null until setOnFiltreResult runs.
     */
    OnFilterResult onFilterResult;

    public void setOnFiltreResult(OnFilterResult onFilterResult) {
        this.onFilterResult = onFilterResult;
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
        initDialog3();
    }

    @OnClick(R.id.typeTv)
    void onTypeClick() {
        initDialog4();
    }

    CommonBottomDialog dialog2;

    private void initDialog2() {
        // Because the dialog is created once, the CommonConfig list is fetched only on the first
        // click. Later clicks show the same dialog with the same entries.
        if (null == dialog2) {
            dialog2 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel result, int position) {
                    dialog2.dismiss();
                    // Each dialog reports under its own key: length_id here, transferable_id for
                    // dialog3, class_id for dialog4.
                    onFilterResult.filterResult("length_id", result.getId(), result.getName());
                }

                @Override
                public void onCancel() {
                    dialog2.dismiss();
                }
            }, CommonConfig.getCommonConfig("C", getContext()));
        }
        dialog2.show();
    }

    CommonBottomDialog dialog3;

    private void initDialog3() {
        if (null == dialog3) {
            dialog3 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel result, int position) {
                    dialog3.dismiss();
                    onFilterResult.filterResult("transferable_id", result.getId(), result.getName());
                }

                @Override
                public void onCancel() {
                    dialog3.dismiss();
                }
            }, CommonConfig.getCommonConfig("G", getContext()));
        }
        dialog3.show();
    }

    CommonBottomDialog dialog4;

    private void initDialog4() {
        if (null == dialog4) {
            dialog4 = new CommonBottomDialog(getContext(), new WheelChooseResultListener() {
                @Override
                public void onResult(IWheel result, int position) {
                    dialog4.dismiss();
                    onFilterResult.filterResult("class_id", result.getId(), result.getName());
                }

                @Override
                public void onCancel() {
                    dialog4.dismiss();
                }
            }, CommonConfig.getCommonConfig("A", getContext()));
        }
        dialog4.show();
    }



}
