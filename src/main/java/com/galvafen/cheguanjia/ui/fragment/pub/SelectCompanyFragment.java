/*
 * Company picker that loads a paged list through SelectCompanyPresenter. The first load asks for
 * the unfiltered list. Pressing the keyboard's search action asks again with the typed text, and
 * scrolling to the end delegates to presenter.loadMore. Each page comes back through onLoadResult,
 * which appends it to the adapter or shows a placeholder row. While the fragment is started it
 * also listens on the default EventBus for string maps and passes non-empty ones to
 * presenter.invite.
 */
package com.galvafen.cheguanjia.ui.fragment.pub;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.api.mode.PageInfo;
import com.galvafen.cheguanjia.multitype.EmptyViewBinder;
import com.galvafen.cheguanjia.multitype.SelectCompanyViewBinder;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.ui.fragment.CommonTitlePageFragment;
import com.galvafen.cheguanjia.ui.fragment.presenter.SelectCompanyPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pub/selectCompany")
public class SelectCompanyFragment extends CommonTitlePageFragment {
    @BindView(R.id.editText)
    EditText editText;
    SelectCompanyPresenter presenter;

    @Override
    protected void initData(View view) {
        // Created before super.initData so that presenter is already non-null if the base setup
        // calls back into loadData or loadMore.
        presenter = new SelectCompanyPresenter(this);
        super.initData(view);
        setTitle("选择公司");

        RxTextView.editorActionEvents(editText).subscribe(textViewEditorActionEvent -> {
            if (textViewEditorActionEvent.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                // TextUtils.isEmpty covers both a null and an empty Editable, so an empty box
                // sends "", the same key loadData uses, and reloads the full list.
                String key = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
                presenter.load(key);
            }
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
        presenter.loadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Map<String, String> map) {
        // Any non-empty Map<String, String> posted while the fragment is started triggers an
        // invite; null or empty maps are dropped.
        if (map != null && !map.isEmpty())
            presenter.invite(map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired, so events
        // posted while stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        presenter.load("");
    }

    @Override
    protected void registerAdapter() {
        adapter.register(Company.class, new SelectCompanyViewBinder());
        // Strings render through EmptyViewBinder, which is how the no-results placeholder added in
        // onLoadResult is displayed.
        adapter.register(String.class, new EmptyViewBinder());
    }

    @Override
    public void onLoadResult(boolean success, String message, PageInfo pageInfo) {
        if (success) {
            // Only an empty first page clears the list and shows the placeholder; for example page
            // 1 with a null list leaves one placeholder row, while an empty later page goes to
            // addAll. A failure only toasts the message and keeps the current rows.
            if (pageInfo.page == 1 && (pageInfo.list == null || pageInfo.list.isEmpty())) {
                adapter.clear();
                adapter.add("暂无搜索结果", true);
            } else
                adapter.addAll(pageInfo);
        } else
            ToastUtils.showShort(message);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_select_company;
    }
}
