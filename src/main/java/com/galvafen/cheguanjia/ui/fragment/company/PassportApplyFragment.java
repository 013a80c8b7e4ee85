/*
 * Shows the company's list of bookings, each drawn by a binder that reports which status the user
 * asked for. The callback builds an update map from that status and the item's id. Before sending
 * the map, it asks for cancel details for "C" and for confirmation for "B"; any other status is
 * sent directly. The new status is written into the item only after onAgentUpdate reports success,
 * through a runnable stored under the item's position.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.CompanyPassportViewBinder;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.PassportOrderPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PassportApplyFragment extends CommonPageFragment implements PassportOrderPresenter.View {

    PassportOrderPresenter presenter;

    /**
     * Maps a list position to the runnable that writes the requested status into that item. An
     * entry is added when an action starts and removed when the presenter answers. A second action
     * on the same position replaces the first one's entry.
     */
    private final Map<Integer, Runnable> pendingStatus = new HashMap<>();

    @Override
    protected void initData(View v) {
        super.initData(v);
        presenter = new PassportOrderPresenter(this);
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Passport.class, new CompanyPassportViewBinder((type, position, item) -> {
            Map<String, String> map = new HashMap<>();
            map.put("status", type);
            // The entry is recorded before any dialog appears. If the user backs out, the entry
            // stays until the next action or answer for that position.
            pendingStatus.put(position, () -> item.status = type);
            map.put("id", String.valueOf(item.id));
            if (type.equals("C")) {
                DialogUtils.createCancelDialog(getActivity(), (extra) -> {
                    // The cancel dialog's own fields are merged into the map, which already holds
                    // "status" and "id".
                    map.putAll(extra);
                    presenter.update(map, type, position);
                }).show();
            } else if (type.equals("B")) {
                new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage("确认接收预约?")
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            presenter.update(map, type, position);
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();

            } else {
                presenter.update(map, type, position);
            }
        }));
    }


    @Override
    public void onAgentUpdate(boolean isSuccess, String errorMessage, int position) {
        // The entry is removed on both outcomes, so after a failure the item keeps its old status.
        Runnable applyStatus = pendingStatus.remove(position);
        if (isSuccess) {
            if (applyStatus != null) {
                applyStatus.run();
            }
            // The whole list is redrawn so the status just written into the item shows.
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(errorMessage);
        }
    }
}
