/*
 * Hosts a two-step annual-inspection form inside a FrameLayout and swaps a step-1 and a step-2
 * child fragment in place. Both children call back through IPublishOperate. onStep accumulates
 * their code-to-value maps into the shared map and nameMap, and onBack returns from step 2 to step
 * 1. After the second step the merged map is serialized to JSON and passed to the
 * station-selection route.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.ui.fragment.user.interf.IPublishOperate;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AddAnnualSurveyPresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

@Route(path = "/user/add/annual_survey")
public class AddAnnualSurveyMainFragment extends ToolbarFragment
    implements IPublishOperate, AddAnnualSurveyPresenter.View {

  @BindView(R.id.frameLayout)
  FrameLayout frameLayout;

  AddAnnualSurveyPresenter presenter;

  AddAnnualSurveyStep1Fragment step1Fragment;

  AddAnnualSurveyStep2Fragment step2Fragment;

  String type;

  /**
   * map holds the codes and values that are sent onward, and nameMap holds the raw value field
   * from step 1. Both persist across steps and are only ever added to.
   */
  Map<String, String> map = new HashMap<>();
  Map<String, String> nameMap = new HashMap<>();

  int step = 0;

  @Override protected void initData(View view) {
    super.initData(view);
    setTitle("年检服务");

    presenter = new AddAnnualSurveyPresenter(this);

    step1Fragment = new AddAnnualSurveyStep1Fragment();
    step2Fragment = new AddAnnualSurveyStep2Fragment();

    step1Fragment.setOperate(this);
    step2Fragment.setOperate(this);

    // Only step 1 receives this fragment's arguments, which carry the type string it loads its
    // form with; step 2 gets none.
    step1Fragment.setArguments(getArguments());

    // Uses the activity's fragment manager rather than a child manager, so the steps appear in the
    // activity's fragment list that onStep's size check reads.
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.frameLayout, step1Fragment)
        .commit();

    type = getArguments().getString("data");
  }

  @Override public int layoutRes() {
    return R.layout.frag_framelayout;
  }

  @Override public void onLoadResult(boolean success, Items items, String msg) {

  }

  /**
   * A failure only shows msg and leaves the form open with its stored values.
   */
  @Override public void onPublishResult(boolean success, String msg) {
    if (success) {
      ActivityManager.getInstance().pop();
      ActivityManager.getInstance().pop();
    } else {
      ToastUtils.showShort(msg);
    }
  }

  /**
   * step == 1 stores step-1 values and shows step 2. Any other value merges step-2 values and opens
   * station selection. putAll overwrites same-code keys, so later steps win.
   */
  @Override public void onStep(int step, Map<String, String> map, Map<String, String> nameMap) {
    this.step = step;

    if (step == 1) {
      this.nameMap.putAll(nameMap);
      this.map.putAll(map);
      // The swap to step 2 happens only when the activity's manager lists more than one fragment.
      // With one or none, the values are still stored, but step 1 stays on screen.
      if (getActivity().getSupportFragmentManager().getFragments().size() > 1) {
        getActivity().getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.frameLayout, step2Fragment)
            .commit();
      }
    } else {
      this.nameMap.putAll(nameMap);
      this.map.putAll(map);

      // Sends this.map, the merged values of both steps; nameMap is not sent. For example, step 1
      // {a:1} and step 2 {b:2} give JSON containing both a and b.
      ARouter.getInstance()
          .build(RouteUtils.createFragment("/user/annual_select_station").build())
          .withString("data", new Gson().toJson(this.map))
          .navigation(getActivity());
    }
  }

  /**
   * Shows step 1 again without clearing map, so earlier values remain until the next onStep
   * overwrites keys with the same code.
   */
  @Override public void onBack() {
    getActivity().getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.frameLayout, step1Fragment)
        .commit();
  }
}
