/*
 * Supplies ConvenientBanner with the item_banner_image layout and a page holder. The holder finds
 * the ImageView once in initView, then loads each Banner's picture into it with Glide in updateUI.
 */
package com.galvafen.cheguanjia.multitype.holder;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.Banner;
import com.galvafen.cheguanjia.utils.ImageRequestOption;

/**
 * Makes the banner pages: each shows its banner's picture.
 */
public class BannerViewHolderCreator implements CBViewHolderCreator {

    @Override
    public Holder createHolder(View itemView) {
        return new Holder<Banner>(itemView) {
            ImageView iv;

            @Override
            protected void initView(View itemView) {
                iv = itemView.findViewById(R.id.iv);
            }

            @Override
            public void updateUI(Banner data) {
                // A recycled page reuses iv, and Glide clears the earlier request on that view
                // before loading the new picture.
                Glide.with(iv.getContext()).load(data.picture).apply(new ImageRequestOption()).into(iv);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_image;
    }
}
