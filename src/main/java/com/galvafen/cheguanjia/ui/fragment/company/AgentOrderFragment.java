/*
 * Lists a company's agent orders page by page and sends each row action to AgentOrderPresenter as
 * a string map; the presenter reports back through onAgentUpdate.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.view.View;

import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.multitype.CompanyAgentOrderViewBinder;
import com.galvafen.cheguanjia.multitype.interf.OnOrderManagerListener;
import com.galvafen.cheguanjia.multitype.model.AgentHistory;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.CommonPageFragment;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.AgentOrderPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The company centre's page of affiliation bookings from drivers. A row's action sends the status
 * it names ("C" asks for the reason first, "comment" rates the driver); the list then loads again.
 */
public class AgentOrderFragment extends CommonPageFragment implements AgentOrderPresenter.View {

    AgentOrderPresenter presenter;

    @Override
    protected void initData(View v) {
        super.initData(v);
        // Creates the presenter with this fragment as its view and requests the first page.
        presenter = new AgentOrderPresenter(this);
        presenter.load();
    }

    @Override
    protected void registerAdapter() {
        adapter.register(AgentHistory.class, new CompanyAgentOrderViewBinder((OnOrderManagerListener<AgentHistory>) (type, position, item) -> {
            Map<String, String> map = new HashMap<>();
            // Every request starts from this id; dialog fields are merged in only once the
            // dialog's callback runs.
            map.put("id", String.valueOf(item.id));
            // comment returns early, so that map holds id plus the rating dialog's fields and no
            // status key.
            if (type.equals("comment")) {
                DialogUtils.createAnnualCommentDialog(getActivity(), extra -> {
                    map.putAll(extra);
                    presenter.update(map, type, position);
                }, Tag.getTagsByType(getActivity(), "tag_driver"), true).show();
                return;
            }
            map.put("status", type);
            // C waits for the cancel dialog's fields; any other type is sent at once, e.g. B sends
            // {id, status=B}.
            if (type.equals("C")) {
                DialogUtils.createCancelDialog(getActivity(), extra -> {
                    map.putAll(extra);
                    presenter.update(map, type, position);
                }).show();
            } else {
                presenter.update(map, type, position);
            }
        }));
    }

    @Override
    public void onAgentUpdate(boolean isSuccess, String msg, int index) {
        // Success reloads the list so rows reflect the change; failure keeps it and toasts msg.
        if (isSuccess) {
            presenter.load();
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
