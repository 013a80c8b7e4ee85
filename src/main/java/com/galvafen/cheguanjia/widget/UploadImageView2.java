/*
 * Shows a fixed grid of image slots, four per row, one slot for each integer passed to initData,
 * plus an optional link line. A slot is filled by uploading an image and cleared by deleting it.
 * Cell binders post ImageAction events on the shared RxBus, tagged with this view's id. The
 * subscription here keeps only events with that id and either clears the slot or uploads the
 * slot's current url through a FileUpload2Presenter, whose result lands in onUploadResult. Each
 * slot's pics map, keyed by the slot's position as a string, collects the uploaded urls, and
 * getPictures reads them back.
 */
package com.galvafen.cheguanjia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.DeleteableImageViewBinder2;
import com.galvafen.cheguanjia.multitype.model.ImageAction;
import com.galvafen.cheguanjia.multitype.model.ImageInfo;
import com.galvafen.cheguanjia.ui.fragment.presenter.FileUpload2Presenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UploadImageView2 extends ConstraintLayout implements FileUpload2Presenter.View {

    /**
     * The slot most recently picked, or the one an upload result is being applied to;
     * onUploadResult writes into it, and getPictures returns "" while it is still null.
     */
    ImageInfo imageInfo;
    private int maxCount = 6;
    public TextView titleTv;
    TextView maxTv;
    TextView urlTv;
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;
    boolean watchMode = false;
    Items items = new Items();
    /**
     * Tag that routes bus events: binders receive it, and the subscription drops events carrying
     * another id.
     */
    int id = hashCode();
    Disposable disposable;

    public UploadImageView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_form_image3, this, true);
        setBackgroundResource(R.drawable.shape_bottom_line);
        maxTv = (TextView) findViewById(R.id.maxTv);
        urlTv = (TextView) findViewById(R.id.urlTv);
        // The count label stays hidden in this view; getCount still feeds its text.
        maxTv.setVisibility(View.GONE);
        titleTv = (TextView) findViewById(R.id.tv);
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // No binder is registered yet; initData registers it, and the list stays empty until then.
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        subscribeBus();
    }

    private void subscribeBus() {
        disposable = RxBus.singleton().toObservable()
                .ofType(ImageAction.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if(id != o.id){
                        return;
                    }
                    if (o.delete) {
                        // Deleting keeps the slot in place and only clears it: the url is blanked,
                        // and the pics entry keyed by the slot's position is removed, for example
                        // key "2" for the third slot, which is the same key onUploadResult writes.
                        o.file2.url = "";
                        if (o.file2.pics != null) {
                            o.file2.pics.remove(String.valueOf(items.indexOf(o.file2)));
                        }
                        maxTv.setText("("+getCount()+"/"+maxCount+")");
                        adapter.notifyDataSetChanged();
                    } else {
                        imageInfo = o.file2;
                        ImageInfo slot = imageInfo;
                        // The slot's current url is the upload source. On success it is
                        // overwritten with the returned url, in this slot even when another slot
                        // was picked before the result came.
                        new FileUpload2Presenter((BaseActivity) getContext(), (success, url, msg) -> {
                            imageInfo = slot;
                            onUploadResult(success, url, msg);
                        }).uploadFile(slot.url);
                    }
                }, throwable -> {
                    ToastUtils.showShort(throwable.getLocalizedMessage());
                });
    }

    public UploadImageView2(@NonNull Context context) {
        this(context, null);
    }

    public UploadImageView2(@NonNull Context context, boolean watchMode) {
        this(context, null);
        // This sets only the field; the binder gets its mode from initData.
        this.watchMode = watchMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposable == null || disposable.isDisposed()) {
            // Subscribes again only after a detach has disposed the constructor's subscription.
            subscribeBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Replaces all slots with one ImageInfo per integer and registers a binder with the given
     * watchMode, so imgs must not be null. The link line shows only for a non-empty url, and
     * tapping it opens that url on the web route with zoom enabled.
     */
    public void initData(List<Integer> imgs, String url, boolean watchMode) {
        this.watchMode = watchMode;
        urlTv.setVisibility(TextUtils.isEmpty(url)?View.GONE:View.VISIBLE);
        urlTv.setText(url);
        urlTv.setOnClickListener(v -> ARouter.getInstance().build(RouteUtils.create("/app/web").build())
                .withString("data", url)
                .withBoolean("zoom_able", true).navigation(getContext()));
        items.clear();
        adapter.register(ImageInfo.class, new DeleteableImageViewBinder2(id, watchMode));
        for (Integer img : imgs) {
            items.add(new ImageInfo(img));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the same slots, but the link line has a fixed label, shows only for a non-empty url,
     * and opens a template dialog for url; isUrl is passed to the binder.
     */
    public void initData(List<Integer> imgs, String url, boolean watchMode, boolean isUrl) {
        this.watchMode = watchMode;
        urlTv.setVisibility(TextUtils.isEmpty(url)?View.GONE:View.VISIBLE);
        urlTv.setText("查看申请报表模板");
        urlTv.setOnClickListener(v -> {
            DialogUtils.createTemplateDialog(getContext(), url).show();
        });
        items.clear();
        adapter.register(ImageInfo.class, new DeleteableImageViewBinder2(id, watchMode, isUrl));
        for (Integer img : imgs) {
            items.add(new ImageInfo(img));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadResult(boolean success, String url, String msg) {
        if (success) {
            imageInfo.url = url;
            int index = items.indexOf(imageInfo);
            imageInfo.pics.put(String.valueOf(index), url);
            adapter.notifyItemChanged(index);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Counts slots whose url is not empty.
     */
    private int getCount(){
        int count = 0;
        for (Object o : items) {
            if(o instanceof ImageInfo && !TextUtils.isEmpty(((ImageInfo) o).url))count++;
        }
        return count;
    }

    /**
     * oneImage has no effect here. The result holds the values in the pics maps of every slot, in
     * slot order.
     */
    public String getPictures(boolean oneImage){
        List<String> result = new ArrayList<>();
        if(imageInfo == null)return "";
        for (Object o : items) {
            if (!(o instanceof ImageInfo) || ((ImageInfo) o).pics == null) continue;
            for (Map.Entry<String, String> entry : ((ImageInfo) o).pics.entrySet()) {
                result.add(entry.getValue());
            }
        }

        // An empty result gives "" rather than an empty JSON array.
        return result.isEmpty() ? "" : new Gson().toJson(result);
    }
}
