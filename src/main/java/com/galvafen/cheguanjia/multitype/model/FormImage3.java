package com.galvafen.cheguanjia.multitype.model;

import com.galvafen.cheguanjia.widget.UploadImageView2;

import java.util.List;

/**
 * Fixed picture slots, one per defaultIcon drawable, for max pictures; tip follows the title and a
 * non-empty url shows a link to a template. onlyCamera takes the pictures with the camera only.
 */
public class FormImage3 extends BaseForm {
    public int max;
    public String tip;
    public List<Integer> defaultIcon;
    public String url;
    public boolean watchMode;
    public boolean onlyCamera;
    private UploadImageView2 uploadView;

    public FormImage3(boolean require, String itemCode, String itemName, String value, int max, String tip,
                      List<Integer> defaultIcon, String url, boolean onlyCamera) {
        this(require, itemCode, itemName, value, max, tip, defaultIcon, url, false, onlyCamera);
    }

    public FormImage3(boolean require, String itemCode, String itemName, String value, int max, String tip,
                      List<Integer> defaultIcon, String url, boolean watchMode, boolean onlyCamera) {
        super(itemCode, itemName, value, "请上传" + itemName);
        this.require = require;
        this.max = max;
        this.tip = tip;
        this.defaultIcon = defaultIcon;
        this.url = url;
        this.watchMode = watchMode;
        this.onlyCamera = onlyCamera;
    }

    /**
     * Called by the binder with the view that shows this row; the row reads its pictures from it.
     */
    public void bindUploadView(UploadImageView2 uploadView) {
        this.uploadView = uploadView;
        uploadView.titleTv.setText(tip == null ? itemName : itemName + tip);
    }

    @Override
    public String getValue() {
        return uploadView == null ? value : uploadView.getPictures(false);
    }

    @Override
    public String getHint() {
        return "请上传" + itemName;
    }
}
