package com.galvafen.cheguanjia.multitype.model;

import com.google.gson.Gson;
import com.galvafen.cheguanjia.widget.UploadImageView;

import java.util.List;

/**
 * A grid of up to max pictures, either uploaded by the user or shown read-only (watchMode).
 * pictures prefills the grid; bigImage hides its bottom line. The value sent is a JSON array of the
 * picture URLs, or the one URL when the row is single.
 */
public class FormImage extends BaseForm {
    public int max;
    public List<String> pictures;
    public boolean watchMode;
    public boolean bigImage;
    private boolean single;
    private UploadImageView uploadView;

    public FormImage(boolean watchMode, String itemName, List<String> pictures) {
        this(watchMode, itemName, pictures, false);
    }

    public FormImage(boolean watchMode, String itemName, List<String> pictures, boolean bigImage) {
        super(null, itemName, null, null);
        this.watchMode = watchMode;
        this.pictures = pictures;
        this.bigImage = bigImage;
        this.max = pictures == null ? 0 : pictures.size();
    }

    public FormImage(boolean require, String itemCode, String itemName, String value, int max) {
        this(require, itemCode, itemName, value, max, (List<String>) null);
    }

    public FormImage(boolean require, String itemCode, String itemName, String value, int max, boolean single) {
        this(require, itemCode, itemName, value, max);
        this.single = single;
    }

    public FormImage(boolean require, String itemCode, String itemName, String value, int max, List<String> pictures) {
        this(require, itemCode, itemName, value, max, pictures, "请上传" + itemName);
    }

    public FormImage(boolean require, String itemCode, String itemName, String value, int max,
                     List<String> pictures, String hint) {
        super(itemCode, itemName, value, hint);
        this.require = require;
        this.max = max;
        this.pictures = pictures;
    }

    /**
     * Called by the binder with the view that shows this row; the row reads its pictures from it.
     */
    public void bindUploadView(UploadImageView uploadView) {
        this.uploadView = uploadView;
        uploadView.setTitle(itemName);
    }

    @Override
    public String getValue() {
        if (uploadView != null) {
            String result = uploadView.getPictures(single);
            return "[]".equals(result) ? "" : result;
        }
        if (pictures == null || pictures.isEmpty()) {
            return "";
        }
        return single ? pictures.get(0) : new Gson().toJson(pictures);
    }

    @Override
    public String getHint() {
        return "请上传" + itemName;
    }
}
