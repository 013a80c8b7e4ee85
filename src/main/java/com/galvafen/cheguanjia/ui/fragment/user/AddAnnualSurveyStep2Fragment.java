/*
 * Shows the second page of the annual-inspection form and passes its values to the host. The
 * presenter's loadForm2 fills the adapter without a type argument. The button, relabelled as the
 * next step, collects values from rows that have an item code and requires a value only in rows
 * flagged require. Results go to the IPublishOperate given by setOperate as step 2 with an empty
 * name map, and a back press asks the host to show step 1 again.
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
import com.galvafen.cheguanjia.multitype.FormAddressViewBinder;
import com.galvafen.cheguanjia.multitype.FormChooseViewBinder;
import com.galvafen.cheguanjia.multitype.FormDateViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder2;
import com.galvafen.cheguanjia.multitype.FormImageViewBinder3;
import com.galvafen.cheguanjia.multitype.FormInputLargeViewBinder;
import com.galvafen.cheguanjia.multitype.FormInputViewBinder;
import com.galvafen.cheguanjia.multitype.FormNormalViewBinder;
import com.galvafen.cheguanjia.multitype.FormRouteViewBinder;
import com.galvafen.cheguanjia.multitype.FormTipViewBinder;
import com.galvafen.cheguanjia.multitype.TitleViewBinder;
import com.galvafen.cheguanjia.multitype.model.BaseForm;
import com.galvafen.cheguanjia.multitype.model.Blank;
import com.galvafen.cheguanjia.multitype.model.FormAddress;
import com.galvafen.cheguanjia.multitype.model.FormChoose;
import com.galvafen.cheguanjia.multitype.model.FormDate;
import com.galvafen.cheguanjia.multitype.model.FormImage;
import com.galvafen.cheguanjia.multitype.model.FormImage2;
import com.galvafen.cheguanjia.multitype.model.FormImage3;
import com.galvafen.cheguanjia.multitype.model.FormInput;
import com.galvafen.cheguanjia.multitype.model.FormInputLarge;
import com.galvafen.cheguanjia.multitype.model.FormNormal;
import com.galvafen.cheguanjia.multitype.model.FormRoute;
import com.galvafen.cheguanjia.multitype.model.FormTip;
import com.galvafen.cheguanjia.multitype.model.Title;
import com.galvafen.cheguanjia.ui.fragment.user.interf.IPublishOperate;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddAnnualSurveyPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AddAnnualSurveyStep2Fragment extends BaseFragment
    implements AddAnnualSurveyPresenter.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.publishBt)
  Button publishBt;

  MultiTypeAdapter adapter;

  AddAnnualSurveyPresenter presenter;

  IPublishOperate operate;

  @Override public int layoutRes() {
    return R.layout.frag_publish_used_car;
  }

  @Override protected void initData(View view) {
    super.initData(view);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Besides step 1's row classes, this adapter can bind image, address and tip rows; any other
    // class in the loaded items cannot be bound.
    adapter = new MultiTypeAdapter();
    adapter.register(FormNormal.class, new FormNormalViewBinder());
    adapter.register(FormInput.class, new FormInputViewBinder());
    adapter.register(FormChoose.class, new FormChooseViewBinder());
    adapter.register(FormRoute.class, new FormRouteViewBinder());
    adapter.register(FormDate.class, new FormDateViewBinder());
    adapter.register(Title.class, new TitleViewBinder());
    adapter.register(FormImage.class, new FormImageViewBinder());
    adapter.register(FormImage2.class, new FormImageViewBinder2());
    adapter.register(FormImage3.class, new FormImageViewBinder3());
    adapter.register(FormAddress.class, new FormAddressViewBinder());
    adapter.register(FormInputLarge.class, new FormInputLargeViewBinder());
    adapter.register(FormTip.class, new FormTipViewBinder());
    adapter.register(Blank.class, new BlankViewBinder());
    recyclerView.setAdapter(adapter);

    presenter = new AddAnnualSurveyPresenter(this);

    presenter.loadForm2();

    // Overrides the button label from the frag_publish_used_car layout, which step 1 also uses.
    publishBt.setText("下一步");

    // Uses the same 200 ms throttle as step 1 against double taps.
    RxView.clicks(publishBt)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          Items items = (Items) adapter.getItems();
          Map<String, String> map = new HashMap<>();
          for (Object object : items) {
            if (object instanceof BaseForm) {
              BaseForm baseForm = (BaseForm) object;
              if (TextUtils.isEmpty(baseForm.itemCode)) {
                continue;
              }
              // Only rows with require set stop on an empty value. An optional empty row is still
              // put into map with its empty or null value, and in the host it replaces any step-1
              // value stored under the same code.
              if(baseForm.require){
                if (TextUtils.isEmpty(baseForm.getValue())) {
                  ToastUtils.showShort(baseForm.getHint());
                  return;
                }
              }
              map.put(baseForm.itemCode, baseForm.getValue());
            }
          }
          // Passes an empty nameMap because the host sends only map onward; any step number other
          // than 1 makes the host open station selection.
          operate.onStep(2, map, new HashMap<>());
        });
  }

  public void setOperate(
      IPublishOperate operate) {
    this.operate = operate;
  }

  /**
   * success and msg are not checked here; whatever items arrive replace the list.
   */
  @Override public void onLoadResult(boolean success, Items items, String msg) {
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  @Override public void onPublishResult(boolean success, String msg) {
    ToastUtils.showShort(msg);
    if (success) getActivity().onBackPressed();
  }

  /**
   * Hands the back press to the host, which puts step 1 back in place with its stored values kept.
   */
  @Override protected boolean onBackPressed() {
    operate.onBack();
    return false;
  }
}
