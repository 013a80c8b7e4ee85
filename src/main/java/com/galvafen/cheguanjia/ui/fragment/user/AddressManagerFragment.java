/*
 * Lists the user's addresses with a delete action and an add menu. initData reads select_mode,
 * creates the presenter and then lets the base list setup run; onResume reloads the list each time
 * the screen returns, such as after adding an address. A delete asks for confirmation, calls
 * presenter.delete with the row's position, and onDeleteResult removes that row or shows the
 * error.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.AddressManagerViewBinder;
import com.galvafen.cheguanjia.multitype.model.Address;
import com.galvafen.cheguanjia.ui.fragment.CommonTitleListFragment;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddressManagerPresenter;

@Route(path = "/user/addressManager")
public class AddressManagerFragment extends CommonTitleListFragment implements AddressManagerPresenter.View {


    AddressManagerPresenter presenter;
    String selectMode = null;

    @Override
    protected void initData(View view) {
        // Read before super.initData, and an empty string when the argument is absent;
        // registerAdapter passes it to the binder.
        selectMode = getArguments().getString("select_mode", "");
        presenter = new AddressManagerPresenter(this);
        super.initData(view);
        AddressManagerFragment fragment = this;
        toolbar.addImageMenu(R.drawable.ic_add, view1 -> {
            ARouter.getInstance().build(RouteUtils.createFragment("/user/edit_address").build())
                    .withBoolean("edit", false)
                    .navigation(fragment.getActivity());
        });
        setTitle("地址管理");
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        AddressManagerFragment fragment = this;
        adapter.register(Address.class, new AddressManagerViewBinder((address, position) -> {
            AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("确认删除?")
                    .setPositiveButton(R.string.sure, (dialog1, which) -> {
                        dialog1.dismiss();
                        // The row's position is passed through so that onDeleteResult can remove
                        // the same row.
                        fragment.presenter.delete(address.id, position);
                    })
                    .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                    .create();
            dialog.show();
        }, selectMode));
    }

    @Override
    public void onDeleteResult(boolean succeed, String error, int position) {
        if (succeed) {
            // The row is removed from the adapter's list and animated out instead of reloading the
            // whole list.
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ToastUtils.showShort(error);
        }
    }
}
