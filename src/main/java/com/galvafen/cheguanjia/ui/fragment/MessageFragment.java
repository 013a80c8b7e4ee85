/*
 * Message center list page. Rows come from MessagePresenter through the inherited paging setup,
 * and a long press on a row asks whether to delete it. The toolbar action collects the ids of
 * unread messages and asks the presenter to mark them read. The delete and read-all results come
 * back through onDeleteResult and onReadAllResult, which change the list in place.
 */
package com.galvafen.cheguanjia.ui.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.galvafen.cheguanjia.multitype.MessageViewBinder;
import com.galvafen.cheguanjia.multitype.model.Message;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.MessagePresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/message")
public class MessageFragment extends CommonTitlePageFragment implements MessagePresenter.View {

    MessagePresenter presenter;

    @Override
    protected void initData(View frag) {
        // The presenter is set before super.initData, so any override the base setup calls, such
        // as loadData, finds it non-null.
        presenter = new MessagePresenter(this);
        super.initData(frag);
        setTitle("消息中心");
        // Sends only unread ids; an empty list or a list with nothing unread sends no request.
        toolbar.addTextMenu("标记全部已读", v -> {
            List<?> list = adapter.getItems();
            List<String> strings = new ArrayList<>();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (Object o : list) {
                if (o instanceof Message) {
                    Message message = (Message) o;
                    if (message.isRead()) {
                        continue;
                    }
                    strings.add(message.id);
                }
            }
            if (strings.isEmpty()) {
                return;
            }
            presenter.readAll(strings);
        });
    }

    @Override
    protected void registerAdapter() {
        // The row callback passes the adapter position, which is later used as the removal index.
        adapter.register(Message.class, new MessageViewBinder((position, item) -> {
            showDeleteDialog((Message) item, position);
        }));
    }

    @Override
    protected void loadData() {
        presenter.load();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    private void showDeleteDialog(Message item, int position) {
        DialogUtils.createConfirmDialog(getContext(),
                "是否删除此条消息？",
                new QMUIDialogAction(getContext(), "确认", (qmuiDialog, i) -> {
                    qmuiDialog.dismiss();
                    // Passes the position along so the result can remove the same row without
                    // searching for it.
                    presenter.delete(item.id, position);
                })).show();
    }

    @Override
    public void onDeleteResult(boolean success, String msg, int position) {
        if (success) {
            // Removes the row from the adapter's own list; notifyItemRemoved then animates just
            // that row.
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onReadAllResult(boolean success, String msg) {
        if (success) {
            List<?> list = adapter.getItems();
            if (list == null || list.isEmpty()) {
                return;
            }
            for (Object o : list) {
                if (o instanceof Message) {
                    Message message = (Message) o;
                    // On success every Message in the list is marked read, not only the ids that
                    // were sent.
                    message.read = 1;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
