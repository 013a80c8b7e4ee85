/*
 * Displays one onboarding page. newInstance packs the position, image URL and last-page flag into
 * the arguments, and initData reads them back. An empty URL picks a bundled drawable by position;
 * otherwise Glide loads the URL center-cropped. On the last page, a tap saves "true" under the
 * "welcome" preference, which SplashActivity checks to skip the guide next time, and then opens
 * the main screen.
 */
package com.galvafen.cheguanjia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.BaseFragment;
import com.miviro.base.store.StringPreferenceLoader;
import com.miviro.base.utils.RouteUtils;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

public class GuideFragment extends BaseFragment {
    int position;
    boolean isLast;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * The keys "id", "data" and "is_last" must match the ones read in initData.
     */
    public static GuideFragment newInstance(int position, String data, boolean isLast) {
        Bundle bundle = new Bundle();
        GuideFragment fragment = new GuideFragment();
        bundle.putInt("id", position);
        bundle.putString("data", data);
        bundle.putBoolean("is_last", isLast);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_guide;
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        this.position = getArguments().getInt("id");
        boolean isLast = getArguments().getBoolean("is_last");
        String imgUrl = getArguments().getString("data");
        // TextUtils.isEmpty treats both null and "" as empty, so either one selects a bundled
        // drawable.
        if (TextUtils.isEmpty(imgUrl)) {
            // Starting from guide1 covers positions outside 0 to 2; for example, position 5 shows
            // guide1.
            int drawableId = R.drawable.guide1;
            switch (position){
                case 0:
                    drawableId = R.drawable.guide1;
                    break;
                case 1:
                    drawableId = R.drawable.guide2;
                    break;
                case 2:
                    drawableId = R.drawable.guide3;
                    break;
            }
            iv.setImageResource(drawableId);
        } else {
            Glide.with(this).load(imgUrl).apply(new ImageRequestOption().centerCrop()).into(iv);
        }

        if (isLast) {
            iv.setOnClickListener(v->{
                // The flag is saved before navigating, so a later launch goes straight to the main
                // screen.
                new StringPreferenceLoader(getActivity(), "welcome").save("true");
                ARouter.getInstance().build(RouteUtils.create("/app/main").build()).navigation(getActivity());
                // Called after navigation to the main route has been started.
                onBackPressed();
            });
        }
    }
}
