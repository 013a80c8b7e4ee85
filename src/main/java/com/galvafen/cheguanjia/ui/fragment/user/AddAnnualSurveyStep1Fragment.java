/*
 * Shows the first page of the annual-inspection form as a RecyclerView of typed form rows and
 * hands the entered values to the host. AddAnnualSurveyPresenter loads the form using the type
 * string from the arguments, and the rows arrive through onLoadResult. Pressing publishBt walks
 * the rows, requires a value for every row that has an item code, and passes the collected maps to
 * the IPublishOperate given by setOperate. setOperate must be called before the first tap.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.miviro.base.BaseFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.BlankViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.interf.IPublishOperate;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddAnnualSurveyPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AddAnnualSurveyStep1Fragment extends BaseFragment
    implements AddAnnualSurveyPresenter.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.publishBt)
  Button publishBt;

  MultiTypeAdapter adapter;

  AddAnnualSurveyPresenter presenter;

  String type;

  IPublishOperate operate;

  @Override public int layoutRes() {
    return R.layout.frag_publish_used_car;
  }

  @Override protected void initData(View view) {
    super.initData(view);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Each row class in the loaded Items must be registered here, because MultiTypeAdapter cannot
    // bind a class that has no registered binder.
    adapter = new MultiTypeAdapter();
    adapter.register(FormNormal.class, new FormNormalViewBinder());
    adapter.register(FormInput.class, new FormInputViewBinder());
    adapter.register(FormChoose.class, new FormChooseViewBinder());
    adapter.register(FormRoute.class, new FormRouteViewBinder());
    adapter.register(FormDate.class, new FormDateViewBinder());
    adapter.register(Title.class, new TitleViewBinder());
    adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
    adapter.register(Blank.class, new BlankViewBinder());
    recyclerView.setAdapter(adapter);

    presenter = new AddAnnualSurveyPresenter(this);

    // getArguments() must not be null; the host copies its own arguments into this fragment before
    // showing it.
    type = getArguments().getString("data");

    presenter.loadForm(type);

    // throttleFirst drops taps that come within 200 ms of an accepted one, so a quick double tap
    // runs the check only once.
    RxView.clicks(publishBt)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          Items items = (Items) adapter.getItems();
          Map<String, String> map = new HashMap<>();
          Map<String, String> nameMap = new HashMap<>();
          for (Object object : items) {
            if (object instanceof BaseForm) {
              BaseForm baseForm = (BaseForm) object;
              // Rows with no item code take no part in validation or output.
              if (TextUtils.isEmpty(baseForm.itemCode)) {
                continue;
              }
              // Every coded row is required here, unlike in step 2. The first empty row shows its
              // hint and stops, so onStep is never reached. For example, with rows A filled, B
              // empty and C filled, B's hint is shown and nothing is passed on.
              if (TextUtils.isEmpty(baseForm.getValue())) {
                ToastUtils.showShort(baseForm.getHint());
                return;
              }

              // nameMap takes the value field and map takes getValue(), so the two maps differ
              // only where a row's getValue() returns something other than value.
              nameMap.put(baseForm.itemCode, baseForm.value);
              map.put(baseForm.itemCode, baseForm.getValue());
            }
          }
          operate.onStep(1, map, nameMap);
        });
  }

  public void setOperate(
      IPublishOperate operate) {
    this.operate = operate;
  }

  @Override public void onLoadResult(boolean success, Items items, String msg) {
    // A failed or null load shows msg and leaves the current list unchanged.
    if (!success || items == null) {
      ToastUtils.showShort(msg);
      return;
    }
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  @Override public void onPublishResult(boolean success, String msg) {
    ToastUtils.showShort(msg);
    if (success) getActivity().onBackPressed();
  }
}
