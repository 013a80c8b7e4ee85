/*
 * Adds a vehicle either from a plate photo or by going straight to plate verification. A photo
 * chosen from the album goes to AddCarPlatePresenter.upload. The presenter's onLoadResult then
 * shows its message and, on success, opens the verification route with the returned plate as data.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddCarPlatePresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

@Route(path = "/user/add_car_plate")
public class AddCarPlateFragment extends ToolbarFragment implements AddCarPlatePresenter.View {

  @BindView(R.id.addBt)
  Button addBt;

  Dialog dialog;

  AddCarPlatePresenter presenter;

  @Override protected void initData(View view) {
    super.initData(view);

    setTitle("添加车辆");

    presenter = new AddCarPlatePresenter(this);
  }

  @Override public int layoutRes() {
    return R.layout.frag_add_car_plate;
  }

  @OnClick(R.id.uploadIv) void onScanClick() {
    // The dialog is built once and reused, and its click handler dismisses it before opening the
    // album.
    if (dialog == null) {
      dialog = DialogUtils.createPlateDialog(getActivity(), view -> {
        dialog.dismiss();

        Album.image(getActivity()).singleChoice().onResult((requestCode, result) -> {
          // singleChoice gives at most one file, so only the first entry is used; a null or empty
          // result uploads nothing.
          if (result != null && !result.isEmpty()) {
            AlbumFile albumFile = result.get(0);
            presenter.upload(albumFile);
          }
        }).start();
      });
    }
    dialog.show();
  }

  /**
   * The manual path opens verification without a plate argument, unlike onLoadResult.
   */
  @OnClick(R.id.addBt) void onAddClick() {
    ARouter.getInstance()
        .build(RouteUtils.createFragment("/user/add_plate_verify").build())
        .navigation(getActivity());
  }

  @Override public void onLoadResult(boolean success, String msg, String plate) {
    ToastUtils.showShort(msg);
    if (success) {
      // 跳转车牌验证页
      ARouter.getInstance()
          .build(RouteUtils.createFragment("/user/add_plate_verify").build())
          .withString("data", plate)
          .navigation(getActivity());
    }
  }
}
