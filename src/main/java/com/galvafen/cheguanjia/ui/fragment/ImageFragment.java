/*
 * Full-screen preview of one image. Glide loads the string from the data argument into the view
 * with centre cropping, and the back button closes the host activity.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.miviro.base.BaseFragment;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

@Route(path = "/pub/image_preview")
public class ImageFragment extends BaseFragment {
    @BindView(R.id.iv)
    ImageView imageView;

    @Override
    protected void initData(View view) {
        super.initData(view);
        String data = getArguments().getString("data");
        Glide.with(getActivity()).load(data).apply(new ImageRequestOption().centerCrop()).into(imageView);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_image;
    }

    @OnClick(R.id.backIv)
    void onBackClick() {
        // Finishes the host activity rather than popping this fragment.
        getActivity().finish();
    }
}
