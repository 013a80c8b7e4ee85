/*
 * Drives paged loading for a RecyclerView through one shared Items list, showing a footer row
 * while loading, an end row once everything is loaded, and a no-data row. attachRecycler must run
 * first: it creates the list, the footers and a LoadMoreDelegate, and installs itself as the
 * recycler's adapter. Methods that use items without a null check fail before that call. The
 * delegate's onLoadMore shows the loading footer and calls the listener; results then come back
 * through addAll or add, which clear isLoading. Several mutators send no notify, so callers must
 * refresh afterwards.
 */
package com.galvafen.cheguanjia.utils;

import android.support.v7.widget.RecyclerView;

import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.multitype.FooterViewBinder;
import com.galvafen.cheguanjia.multitype.NoDataViewBinder;
import com.galvafen.cheguanjia.multitype.model.BannerModule;
import com.galvafen.cheguanjia.multitype.model.ViewStatus;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoadMoreAdapter extends MultiTypeAdapter {

    /**
     * Set true by onLoadMore and reset by loadComplete or a result method; while true, further
     * load triggers are ignored.
     */
    private boolean isLoading = false;
    LoadMoreDelegate loadMoreDelegate;
    /**
     * Once true, onLoadMore does nothing until add, addAll or end sets it back to false.
     */
    private boolean isEnd = false;
    public Items items ;
    /**
     * Single footer instances, so the object that onLoadMore adds is the one the result methods
     * remove.
     */
    private ViewStatus loadMoreFooter;
    private ViewStatus endFooter;
    public boolean loadMoreEnable = true;

    public void attachRecycler(RecyclerView recyclerView) {

        items = new Items();
        loadMoreFooter = new ViewStatus("正在加载更多...");
        endFooter = new ViewStatus(3,"已加载全部内容");
        // 状态 4 表示无数据，其余状态显示为底部加载栏
        register(ViewStatus.class)
                .to(new FooterViewBinder(), new NoDataViewBinder())
                .withClassLinker((position, viewStatus) ->
                {
                 if(viewStatus.status != 4)
                     return FooterViewBinder.class;
                 else return NoDataViewBinder.class;
                });

        loadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void onLoadMore() {
                // Each guard makes the call a no-op, so the listener fires at most once per
                // pending load.
                if (isLoading || isEnd || !loadMoreEnable) return;
                isLoading = true;
                items.add(loadMoreFooter);
                // A failed insert notification is printed and ignored, so the scroll and the
                // listener call still run.
                try {
                    notifyItemInserted(items.size() - 1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Position items.size() is one past the footer's index, e.g. 11 when the footer
                // sits at 10.
                recyclerView.getLayoutManager().scrollToPosition(items.size());
                if (listener != null){
                    listener.loadMore();
                }
            }
        });


        setItems(items);
        loadMoreDelegate.attach(recyclerView);
        recyclerView.setAdapter(this);
    }

    /**
     * Drops the loading footer without notifying the recycler.
     */
    public void loadComplete() {
        isLoading = false;
        items.remove(loadMoreFooter);
    }

    /**
     * Works before attachRecycler because items is null-checked, and notifies in either case.
     */
    public void clear() {
        if (items != null){
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addAll(List<?> list) {
        items.addAll(list);
    }

    public void add(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends after any loading footer still present, since the footer is not removed here.
     */
    public void add(Object item,boolean isEnd) {
        this.isEnd = isEnd;
        isLoading = false;
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, Object item) {
        items.add(index, item);
    }

    /**
     * 清除数据添加
     */
    public void clearAdd(Object object){
        items.clear();
        items.add(object);
    }

    /**
     * Page 1 replaces the content and later pages append; a null list only triggers a refresh.
     */
    public void addAll(PageInfo pageInfo) {
        items.remove(loadMoreFooter);

        if (pageInfo.page == 1) {
            items.clear();
        }

        if (pageInfo.list == null) {
            notifyDataSetChanged();
        }else {
            // Taken after the footer is removed: 10 rows plus a footer give 10, so new rows are
            // inserted from index 10.
            int oldPosition = getItemCount();
            items.addAll(pageInfo.list);
            notifyItemRangeInserted(oldPosition, pageInfo.list.size());
            notifyDataSetChanged();
        }
        isEnd = pageInfo.isEnd();
        isLoading = false;
    }

    /**
     * Appends without clearing; a null list changes no rows and sends no notify, yet both flags
     * still update.
     */
    public void addAll(List<?> models , boolean isEnd) {
        items.remove(loadMoreFooter);

        if (models != null) {
            int oldPosition = getItemCount();
            items.addAll(models);
            notifyItemRangeInserted(oldPosition, models.size());
            notifyDataSetChanged();
        }
        this.isEnd = isEnd ;
        isLoading = false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Swaps the loading footer for the end row, without notifying; nothing here removes endFooter,
     * so repeated calls with true add it again.
     */
    public void end(boolean isEnd){
        items.remove(loadMoreFooter);
        this.isEnd = isEnd;
        if(isEnd)   items.add(endFooter);
    }

    /**
     * Replaces every row with a single status-4 row, which NoDataViewBinder displays.
     */
    public void showEmpty(){
        items.clear();
        items.add(new ViewStatus(4,""));
    }

    /**
     * Returns null when items is null or empty or pos is at or past the end; a negative pos goes
     * straight to items.get.
     */
    public Object getItems(int pos) {
        if (items == null || items.isEmpty() || pos >= items.size())
            return null;
       return items.get(pos);
    }

    public void remove(Object result) {
        if (items != null)
            items.remove(result);
    }

    /**
     * 加载更多
     */
    public interface OnLoadMoreListener{
        void loadMore();
    }

    /**
     * May be null, in which case onLoadMore still shows the footer and sets isLoading, but no data
     * is requested.
     */
    public OnLoadMoreListener listener;

    public void setLoadMoreEnable(boolean loadMoreEnable){
        this.loadMoreEnable = loadMoreEnable;
    }

    public boolean hasBanner(){
        // False on an empty list; true only when the first row is a BannerModule.
        return items.size()>0 && items.get(0) instanceof BannerModule;
    }

    public void setLoadMore(OnLoadMoreListener onLoadMore) {
        this.listener = onLoadMore;
    }
}
