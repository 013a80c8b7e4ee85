/*
 * Router injector for RouteActivity that copies the fragmentRoute intent extra into the activity's
 * field. The field stays null when the extra is absent.
 */
package com.miviro.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RouteActivity substitute = (RouteActivity)target;
    substitute.fragmentRoute = substitute.getIntent().getStringExtra("fragmentRoute");
  }
}
