/*
 * Titled list screen that reads "title" and "type" from its arguments and asks
 * ServiceInfoPresenter to load the entries for that type. Each entry is rendered with
 * ServiceInfoViewBinder.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvafen.cheguanjia.multitype.ServiceInfoViewBinder;
import com.galvafen.cheguanjia.multitype.model.ServiceInfo;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.ServiceInfoPresenter;

@Route(path = "/pub/service_info")
public class ServiceInfoFragment extends CommonTitlePageFragment {
    ServiceInfoPresenter presenter;


    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle(getArguments().getString("title", ""));
        presenter = new ServiceInfoPresenter(this);
        // A missing "type" falls back to "A"; the arguments bundle itself must be present, or
        // getArguments() returns null and this throws.
        String serviceType = getArguments().getString("type", "A");
        presenter.load(serviceType);
    }

    @Override
    protected void registerAdapter() {
        adapter.register(ServiceInfo.class, new ServiceInfoViewBinder());
    }
}
