/*
 * Shows the detail screen for one booking and lets the company cancel, accept, complete or delete
 * it. initData sets up the toolbar, the item list and the presenter, then asks the presenter to
 * load the booking named by the "id" argument. onLoadResult stores the Passport, fills the list
 * and calls setPassport, which draws the status header and the bottom buttons. A status change is
 * written into the local passport before presenter.update is called, with the old value kept in
 * statusBeforeUpdate. onUpdateResult either redraws the screen or restores that old value.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ApplyCarViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyContactViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyProgressViewBinder;
import com.galvafen.cheguanjia.multitype.ApplyRemarkViewBinder;
import com.galvafen.cheguanjia.multitype.model.ApplyInfo;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.CompanyPassportDetailPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/company/passport_apply_detail")
public class PassportApplyDetailFragment extends ToolbarFragment implements CompanyPassportDetailPresenter.View {

    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;

    CompanyPassportDetailPresenter presenter;
    MultiTypeAdapter adapter;

    /**
     * Booking id read from the fragment arguments. It is used for the load, for the cancel update
     * and for the complete update.
     */
    String id;

    /**
     * Null until the first successful load. The toolbar delete handler and onRightClick return
     * early while it is null.
     */
    Passport passport;

    /**
     * Status the passport had before the latest local change, restored by onUpdateResult if the
     * update fails. Only one value is kept, so a second update started before the first returns
     * overwrites it.
     */
    private String statusBeforeUpdate;

    @Override
    protected void initData(View v) {
        super.initData(v);
        presenter = new CompanyPassportDetailPresenter(this);
        setTitle("预约详情");
        adapter = new MultiTypeAdapter();
        // This delete icon is added whatever the status is. Tapping it does nothing until a
        // passport has loaded. Once the user confirms, the presenter deletes by passport.id and
        // the answer arrives in onDeleteResult.
        toolbar.addImageMenu(R.drawable.ic_msg_delete, view -> {
            if (passport == null) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.sure_delete)
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        presenter.delete(String.valueOf(passport.id));
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        });
        // Pick the item layout from the info type; anything unknown is shown as a contact row
        adapter.register(ApplyInfo.class)
                .to(
                        new ApplyCarViewBinder(),
                        new ApplyContactViewBinder(),
                        new ApplyRemarkViewBinder(),
                        new ApplyProgressViewBinder())
                .withClassLinker((position, item) -> {
                    // Example: an item with type 6 is bound by the car binder and type 8 by the
                    // progress binder. Type 2, and any number other than 6, 7 or 8, falls through
                    // to the contact binder.
                    switch (item.type) {
                        case 6:
                            return ApplyCarViewBinder.class;
                        case 7:
                            return ApplyRemarkViewBinder.class;
                        case 8:
                            return ApplyProgressViewBinder.class;
                        case 2:
                        default:
                            return ApplyContactViewBinder.class;
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .size(QMUIDisplayHelper.dpToPx(1))
                .color(getResources().getColor(R.color.divider))
                .build());
        recyclerView.setAdapter(adapter);
        // The arguments must carry "id". load runs asynchronously from the screen's point of view,
        // and its result arrives in onLoadResult.
        id = getArguments().getString("id");
        presenter.load(id);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_company_passport_detail;
    }

    @OnClick({R.id.leftBt})
    void onLeftClick() {
        // The cancel dialog fills the map with its own fields. "id" is added here so the update
        // names this booking. Status "C" is set locally, as accept and complete do, so a
        // successful update redraws the screen as cancelled.
        DialogUtils.createCancelDialog(getActivity(), map -> {
            map.put("id", id);
            statusBeforeUpdate = passport.status;
            passport.status = "C";
            presenter.update(map);
        }).show();
    }


    /**
     * Reacts according to the current status. "A" asks for confirmation and moves the booking to
     * "B" (accepted). "B" opens the completion dialog and moves it to "D". Every other status
     * ignores the tap.
     */
    @OnClick({R.id.rightBt})
    void onRightClick() {
        if (passport == null) {
            return;
        }
        if ("A".equals(passport.status)) {
            new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage("确认接收预约?")
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        // The old status is saved before the local write so that a failed update
                        // can be undone in onUpdateResult.
                        statusBeforeUpdate = passport.status;
                        passport.status = "B";
                        Map<String, String> map = new HashMap<>();
                        // Accept takes the id from the loaded passport, while cancel and complete
                        // use the id from the arguments.
                        map.put("id", String.valueOf(passport.id));
                        map.put("status", "B");
                        presenter.update(map);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();

        } else if ("B".equals(passport.status)) {

            // The completion dialog puts its own fields into the map. "id" and status "D" are
            // added here before the update is sent.
            DialogUtils.createPassportDailog(getActivity(), (map -> {
                map.put("id", id);
                map.put("status", "D");
                statusBeforeUpdate = passport.status;
                passport.status = "D";
                presenter.update(map);
            }))
                    .show();

        }

    }


    /**
     * Redraws the status header, the bottom buttons and, for final states, the delete icon from
     * passport.status. It runs after a successful load and after a successful update.
     */
    private void setPassport() {
        if (passport.status.equals("C") || passport.status.equals("D")) {
            toolbar.addImageMenu(R.drawable.ic_msg_delete, view -> {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.sure_delete)
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            dialog.dismiss();
                            presenter.delete(String.valueOf(passport.id));
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            });
        }
        // The bottom bar is hidden first, so only "A" and "B" bring it back. Example: after an
        // accept succeeds, the status is "B" and the right button now reads "完成".
        bottomLl.setVisibility(View.GONE);
        switch (passport.status) {
            case "A":
                bottomLl.setVisibility(View.VISIBLE);
                leftBt.setText("取消订单");
                rightBt.setText("接受预约");

                break;
            case "B":
                bottomLl.setVisibility(View.VISIBLE);
                leftBt.setText("取消订单");
                rightBt.setText("完成");
                break;
        }
        // The header's text and background colour are both derived by Passport from its status.
        statusTv.setText(passport.getStatusStr());
        statusTv.setBackgroundColor(passport.getStatusColor());
    }

    @Override
    public void onLoadResult(boolean isSuccess, String errorMessage, Passport passport, Items items) {
        if (isSuccess) {
            // The passport is stored before setPassport runs because setPassport reads the field.
            this.passport = passport;
            setPassport();
            this.adapter.setItems(items);
            this.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(errorMessage);
        }
    }

    @Override
    public void onUpdateResult(boolean isSuccess, String errorMessage) {
        // On success the status written locally is kept and drawn. On failure it is reset to
        // statusBeforeUpdate without a redraw, so the screen keeps showing the state from before
        // the action.
        if (isSuccess) {
            setPassport();
        } else {
            passport.status = statusBeforeUpdate;
            ToastUtils.showShort(errorMessage);
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, String errorMessage) {
        if (isSuccess) {
            // Marks the host activity's result as OK before closing it, so the screen that opened
            // it can react to the deletion.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showShort(errorMessage);
        }
    }
}
