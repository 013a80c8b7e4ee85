/*
 * Shows a titled grid of images, four per row, where picking an image uploads it and deleting one
 * removes it, with a "(count/max)" label kept in step. The binder for each cell posts ImageAction
 * events on a shared RxBus, tagged with this view's id. The subscription here keeps only events
 * with that id and handles them on the main thread. It either removes the file or hands it to a
 * FileUpload2Presenter, whose result lands in onUploadResult. Every adapter the view creates
 * shares one items list, in which an AlbumFile with no path set serves as the trailing add slot,
 * and getPictures reads the uploaded paths back out.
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

import com.google.gson.Gson;
import com.miviro.base.BaseActivity;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.DeleteableImageViewBinder;
import com.galvafen.cheguanjia.multitype.model.ImageAction;
import com.galvafen.cheguanjia.ui.fragment.presenter.FileUpload2Presenter;
import com.galvafen.cheguanjia.utils.RxBus;
import com.yanzhenjie.album.AlbumFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UploadImageView extends ConstraintLayout implements FileUpload2Presenter.View {

    /**
     * Holds the file whose upload result is being applied; each upload callback sets it just
     * before calling onUploadResult, which reads it.
     */
    AlbumFile albumFile;
    /**
     * Cap on the number of grid items, add slot included; onUploadResult trims the list back to
     * this length.
     */
    private int maxCount = 6;
    public TextView titleTv;
    TextView maxTv;
    RecyclerView recyclerView;
    MultiTypeAdapter adapter;
    /**
     * Passed to each binder this view creates; when true, the setPictures overloads hide the count
     * label and the four-argument overload adds no add slot.
     */
    boolean watchMode = false;
    /**
     * Backing list for every adapter this view creates; the bus handler, onUploadResult, getCount
     * and getPictures all read or change this same list.
     */
    Items items = new Items();
    Disposable busDisposable;
    /**
     * Tag that routes bus events: binders receive it, and the subscription ignores any ImageAction
     * whose id differs.
     */
    int id = hashCode();

    public UploadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_form_image, this, true);
        setBackgroundResource(R.drawable.shape_bottom_line);
        maxTv = (TextView) findViewById(R.id.maxTv);
        titleTv = (TextView) findViewById(R.id.tv);
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // The grid starts with a single AlbumFile with no path set, which acts as the add slot.
        items.add(new AlbumFile());
        // This always sees watchMode as false, because the boolean constructor assigns the field
        // only after this call returns. The boolean constructor and the setPictures overloads
        // register a new binder with the real value.
        adapter.register(AlbumFile.class, new DeleteableImageViewBinder(id, watchMode));
        recyclerView.setAdapter(adapter);
        // Subscribes at once; onAttachedToWindow subscribes again only after a detach has disposed
        // this subscription.
        subscribeBus();
    }

    private void subscribeBus() {
        busDisposable = RxBus.singleton().toObservable()
                .ofType(ImageAction.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if(id != o.id){
                        return;
                    }
                    if (o.delete) {
                        // A last item with a path means the grid was full and had no add slot.
                        // Deleting frees a place, so the add slot comes back before the removal.
                        // Example with maxCount 6: six uploaded files, delete one, and the list
                        // goes from 6 to 7 to 6 items, the last being the add slot.
                        if (!TextUtils.isEmpty(((AlbumFile) items.get(items.size() - 1)).getPath())) {
                            items.add(new AlbumFile());
                            adapter.notifyItemInserted(items.size()-1);
                        }
                        // The index is read before removal, so notifyItemRemoved gets the position
                        // the file held.
                        int index = items.indexOf(o.file);
                        adapter.getItems().remove(o.file);
                        adapter.notifyItemRemoved(index);
                        maxTv.setText("("+getCount()+"/"+maxCount+")");
                    } else {
                        // Each upload has its own presenter, whose result inserts the file picked
                        // for it, even when a second pick comes before that result. The context
                        // must be a BaseActivity; any other makes this cast throw.
                        AlbumFile file = o.file;
                        new FileUpload2Presenter((BaseActivity) getContext(), (success, url, msg) -> {
                            albumFile = file;
                            onUploadResult(success, url, msg);
                        }).uploadFile(file);
                    }
                }, throwable -> {
                    // Under RxJava rules an error ends the stream, so no later events reach this
                    // view until it subscribes again.
                    ToastUtils.showShort(throwable.getLocalizedMessage());
                });
    }

    public UploadImageView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The field is set after delegation, so the binder registered in the main constructor does not
     * see it; a new binder is registered with it.
     */
    public UploadImageView(@NonNull Context context, boolean watchMode) {
        this(context, null);
        this.watchMode = watchMode;
        adapter.register(AlbumFile.class, new DeleteableImageViewBinder(id, watchMode));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already subscribed, so the first attach skips this; it subscribes
        // again only after onDetachedFromWindow has disposed the old subscription.
        if (busDisposable == null || busDisposable.isDisposed()) {
            subscribeBus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Changes only the cap and the label text; the items list is left as it is.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        maxTv.setText("("+getCount()+"/"+maxCount+")");
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    public void hideTitle(){
        titleTv.setVisibility(View.GONE);
    }

    /**
     * Replaces the adapter with a new one over the same items, so the binder sees the new
     * watchMode. A non-empty urls list becomes one AlbumFile per url with no add slot, and null or
     * empty clears the grid. The count label text is not updated here.
     */
    public void setPictures(List<String> urls,boolean watchMode,String title){
        titleTv.setText(title);
        this.watchMode = watchMode;
        if(watchMode){
            maxTv.setVisibility(View.GONE);
        }
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(AlbumFile.class, new DeleteableImageViewBinder(id, watchMode));
        recyclerView.setAdapter(adapter);
        if(urls != null && !urls.isEmpty()){
            List<Object> files = new ArrayList<>();
            for (String url : urls) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(url);
                files.add(albumFile);
            }
            items.clear();
            items.addAll(files);
            adapter.notifyDataSetChanged();
        }else{
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like the title overload, but the binder also gets isVisibilityHideBottom, an add slot
     * is appended when not in watch mode, and the count label is refreshed. With null or empty
     * urls the items stay as they were, shown through the new adapter.
     */
    public void setPictures(List<String> urls,boolean watchMode,boolean hideTitle,boolean isVisibilityHideBottom){
        this.watchMode = watchMode;
        if(watchMode){
            maxTv.setVisibility(View.GONE);
        }
        if(hideTitle){
            titleTv.setVisibility(View.GONE);
        }
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(AlbumFile.class, new DeleteableImageViewBinder(id, watchMode, isVisibilityHideBottom));
        recyclerView.setAdapter(adapter);
        if(urls != null && !urls.isEmpty()){
            List<Object> files = new ArrayList<>();
            for (String url : urls) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(url);
                files.add(albumFile);
            }
            items.clear();
            items.addAll(files);
            if (!watchMode){
                items.add(new AlbumFile());
            }
            adapter.notifyDataSetChanged();
            maxTv.setText("("+getCount()+"/"+maxCount+")");
        }
    }

    /**
     * Works like the four-argument overload without isVisibilityHideBottom, and no add slot is
     * appended even when not in watch mode.
     */
    public void setPictures(List<String> urls,boolean watchMode,boolean hideTitle){
        this.watchMode = watchMode;
        if(watchMode){
            maxTv.setVisibility(View.GONE);
        }
        if(hideTitle){
            titleTv.setVisibility(View.GONE);
        }
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        adapter.register(AlbumFile.class, new DeleteableImageViewBinder(id, watchMode));
        recyclerView.setAdapter(adapter);
        if(urls != null && !urls.isEmpty()){
            List<Object> files = new ArrayList<>();
            for (String url : urls) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setPath(url);
                files.add(albumFile);
            }
            items.clear();
            items.addAll(files);
            adapter.notifyDataSetChanged();
            maxTv.setText("("+getCount()+"/"+maxCount+")");
        }
    }

    @Override
    public void onUploadResult(boolean success, String url, String msg) {
        if (success) {
            albumFile.setPath(url);
            items.add(0, albumFile);
            adapter.notifyItemInserted(0);
            if(items.size()>maxCount){
                items.remove(maxCount);
                adapter.notifyItemRemoved(maxCount);
            }
            maxTv.setText("("+getCount()+"/"+maxCount+")");
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Counts only items with a non-empty path, so the add slot never counts.
     */
    private int getCount(){
        int count = 0;
        for (Object o : items) {
            if(o instanceof AlbumFile && !TextUtils.isEmpty(((AlbumFile) o).getPath()))count++;
        }
        return count;
    }

    /**
     * Returns a JSON array of all non-empty paths.
     */
    public String getPictures(){
        return getPictures(false);
    }

    /**
     * Skips items with no path. With oneImage true it returns the first path as a plain string,
     * not JSON; if there is none, it falls through and returns "[]". Example: paths a and b give
     * ["a","b"].
     */
    public String getPictures(boolean oneImage){
        List<String> result = new ArrayList<>();
        for (Object o : items) {
            if(o instanceof AlbumFile){
                AlbumFile file = (AlbumFile) o;
                if (!TextUtils.isEmpty(file.getPath())) {
                    if(oneImage)return file.getPath();
                    result.add(file.getPath());
                }
            }
        }
        return new Gson().toJson(result);
    }
}
