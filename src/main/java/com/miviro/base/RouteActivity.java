/*
 * Host activity registered at /common/route that shows one routed fragment. It reads the
 * fragmentRoute extra and resolves the URI path through ARouter to a BaseFragment. The intent
 * extras and each query parameter are copied into the fragment's arguments, and the fragment is
 * placed in R.id.container. Back presses, activity results and resumes are then forwarded to it
 * through a weak reference.
 */
package com.miviro.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.Set;

@Route(path = "/common/route")
public class RouteActivity extends BaseActivity {

    @Autowired
    String fragmentRoute;

    public WeakReference<BaseFragment> mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_route);
        // Fills fragmentRoute from the intent, so the null check below depends on this call
        // running first.
        ARouter.getInstance().inject(this);
        if (fragmentRoute == null) {
            throw new RuntimeException("fragment route is not find, please check");
        }
        Uri uri = Uri.parse(fragmentRoute);
        // Only the path is used for the lookup; the query string is applied below as arguments.
        BaseFragment fragment = (BaseFragment) ARouter.getInstance().build(uri.getPath()).navigation();

        if (fragment == null) {
            throw new NullPointerException("can't get fragment by fragment route !!!");
        }

        mFragment = new WeakReference<>(fragment);

        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            bundle = new Bundle();
        }

        Set<String> sets = uri.getQueryParameterNames();

        if (sets != null && !sets.isEmpty()) {
            for (String key : sets) {
                // Query values are stored as strings and replace extras with the same key; for
                // example, /a/b?id=3 puts "3" under id.
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }

        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public BaseFragment getCurrentFragment() {
        return mFragment.get();
    }

    @Override
    public void onBackPressed() {

        // Default handling runs when the fragment is gone or its onBackPressed returns true.
        if (mFragment.get() != null && !mFragment.get().onBackPressed()) {
            return;
        }

        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mFragment.get() != null) {
            mFragment.get().onResume();
        }
    }
}
