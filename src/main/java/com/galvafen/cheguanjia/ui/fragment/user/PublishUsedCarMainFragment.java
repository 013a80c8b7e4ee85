/*
 * Runs a two-step used-car publishing form inside one frame. Step one is shown first and is
 * swapped for step two when it reports in. Both steps call back through onStep, and their values
 * are merged into the shared map (submitted parameters) and nameMap (display names). After step
 * two, a listing name is built from nameMap and map goes to the presenter. It is published as new
 * when no car_info argument exists, or sent as an edit of that car otherwise.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.ActivityManager;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.CommonConfig;
import com.galvafen.cheguanjia.multitype.model.CarInfo;
import com.galvafen.cheguanjia.ui.fragment.user.interf.IPublishOperate;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.PublishUsedCarPresenter;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

@Route(path = "/user/publishUsedCar")
public class PublishUsedCarMainFragment extends ToolbarFragment implements IPublishOperate, PublishUsedCarPresenter.View{

  @BindView(R.id.frameLayout)
  FrameLayout frameLayout;

    PublishUsedCarStep1Fragment step1Fragment;
    PublishUsedCarStep2Fragment step2Fragment;

    PublishUsedCarPresenter presenter;

    /**
     * Parameters gathered across both steps; a later put with the same key overwrites the earlier
     * value.
     */
    Map<String,String> map = new HashMap<>();
    /**
     * Display names keyed like map, read only to build the listing name.
     */
    Map<String,String> nameMap = new HashMap<>();

    int step = 0;

    CarInfo carInfo;
    CommonConfig type;

    @Override
    protected void initData(View view) {
        super.initData(view);

        setTitle("发布二手车");
        presenter = new PublishUsedCarPresenter(this);

        carInfo = getArguments().getParcelable("car_info");
        type = getArguments().getParcelable("data");

        // class_id comes from the chosen category when one was passed, otherwise from the car
        // being edited.
        if(type!=null){
            map.put("class_id",type.getId());
        }else{
            map.put("class_id",carInfo.class_id);
        }

       step1Fragment = PublishUsedCarStep1Fragment.newInstance(carInfo,type);
       step2Fragment = PublishUsedCarStep2Fragment.newInstance(carInfo);

       // Both steps report through these callbacks, so they are set before the first step is
       // shown.
       step1Fragment.setOperate(this);
       step2Fragment.setOperate(this);

       getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,step1Fragment).commit();
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_framelayout;
    }

    @Override
    public void onStep(int step, Map<String, String> map, Map<String, String> nameMap) {
        this.step = step;
        if(step==1){
            this.nameMap.putAll(nameMap);
            this.map.putAll(map);
            // Step two replaces step one only when the fragment manager already holds more than
            // one fragment.
            if(getActivity().getSupportFragmentManager().getFragments().size()>1) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, step2Fragment).commit();
            }
        }else{
            this.nameMap.putAll(nameMap);
            this.map.putAll(map);
            // listing title built from the display names of the chosen options
            this.map.put("name",this.nameMap.get("brand_id")+this.type.value+" "+this.nameMap.get("length_id")+this.nameMap.get("register_date")+this.nameMap.get("effluent_id")+"("+this.nameMap.get("transferable_id")+")");

            if(carInfo==null) {
                presenter.publish(this.map);
            }else{
                // Editing adds the existing car's id to the same parameters before calling edit.
                this.map.put("id",carInfo.id);
                presenter.edit(this.map);
            }
        }
    }

    @Override
    public void onBack() {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,step1Fragment).commit();
    }

    @Override
    public void onLoadResult(boolean success, Items item, String msg) {

    }

    @Override
    public void onPublishResult(boolean success, String msg) {

        if(success){
            // On success, two entries are popped off the activity stack.
            ActivityManager.getInstance().pop();
            ActivityManager.getInstance().pop();
        }else{
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to whichever step currently fills the frame, and that step reads
        // requestCode as a list position.
        getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(requestCode, resultCode,data);
    }
}
