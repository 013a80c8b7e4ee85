/*
 * Shows one annual-inspection order to an agent and lets the agent move it from one status to the
 * next. initData reads the order id. The presenter reloads the order on every onResume and again
 * after each successful update. onLoadResult stores the result in history and repaints through
 * setData and then setUIStatus. The bottom buttons, the comment link and the car-info links all
 * read history, which is set only by a successful load. The status code picks both the layout and
 * the route or update a button triggers.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.agent.presenter.AgentAnnualDetailPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

/**
 * Registered under this ARouter path; callers pass the order id as the "id" string argument, which
 * initData reads.
 */
@Route(path = "/agent/agent_annual_detail")
public class AgentAnnualDetailFragment extends ToolbarFragment implements AgentAnnualDetailPresenter.View {

    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.plateTv)
    TextView plateTv;
    @BindView(R.id.namePhoneTv)
    TextView namePhoneTv;
    @BindView(R.id.plate2Tv)
    TextView plate2Tv;
    @BindView(R.id.plateDateTv)
    TextView plateDateTv;
    @BindView(R.id.checkResultTv)
    TextView checkResultTv;
    @BindView(R.id.commentNowTv)
    TextView commentNowTv;
    @BindView(R.id.myRatingBar)
    AppCompatRatingBar myRatingBar;
    @BindView(R.id.myTagLayout)
    TagLayout myTagLayout;
    @BindView(R.id.myCommentTv)
    TextView myCommentTv;
    @BindView(R.id.driverRatingBar)
    AppCompatRatingBar driverRatingBar;
    @BindView(R.id.driverTagLayout)
    TagLayout driverTagLayout;
    @BindView(R.id.driverCommentTv)
    TextView driverCommentTv;
    @BindView(R.id.cancelReasonTv)
    TextView cancelReasonTv;
    @BindView(R.id.failReasonTv)
    TextView failReasonTv;
    @BindView(R.id.failIv)
    UploadImageView failIv;
    @BindView(R.id.bottomLl)
    LinearLayout bottomLl;
    @BindView(R.id.commentLl)
    LinearLayout commentLl;
    @BindView(R.id.cancelLl)
    LinearLayout cancelLl;
    @BindView(R.id.resultLl)
    LinearLayout resultLl;
    @BindView(R.id.driverCommentLl)
    LinearLayout driverCommentLl;
    @BindView(R.id.leftBt)
    Button leftBt;
    @BindView(R.id.rightBt)
    Button rightBt;

    /**
     * Last successfully loaded order; null until onLoadResult succeeds, and replaced on each
     * reload.
     */
    AnnualHistory history;
    AgentAnnualDetailPresenter presenter;
    /**
     * Order id from the fragment arguments, used for loading, for the reason routes and for
     * comment updates; status updates in onRightClick use history.id instead.
     */
    String id;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("年检详情");
        id = getArguments().getString("id");
        presenter = new AgentAnnualDetailPresenter(this);
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_agent_annual_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the screen shows current server data each time it
        // returns to the foreground, for example after the reason screens opened by onLeftClick.
        presenter.load(id);
    }

    @OnClick(R.id.leftBt)
    void onLeftClick() {
        // For "A" the left button opens the cancel-reason screen; for any other status it opens
        // the fail-reason screen. The bottom bar holding this button is made visible only for "A"
        // and "B". Both routes receive the order id.
        if ("A".equals(history.status)) {
            ARouter.getInstance().build(RouteUtils.createFragment("/agent/cancel_reason").build())
                    .withString("id", id).navigation(getActivity());
        } else {
            ARouter.getInstance().build(RouteUtils.createFragment("/agent/fail_reason").build())
                    .withString("id", id).navigation(getActivity());
        }

    }

    @OnClick(R.id.rightBt)
    void onRightClick() {
        // Each branch asks for confirmation before calling presenter.update with history.id. "A"
        // moves to "B", and any other status moves to "P". The result comes back through
        // onAnnualResult.
        if ("A".equals(history.status)) {
            new AlertDialog.Builder(getActivity()).setMessage("确认接收预约？")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        presenter.update(String.valueOf(history.id), "B");
                    })
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(getActivity()).setMessage("确认已通过？")
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        dialog.dismiss();
                        presenter.update(String.valueOf(history.id), "P");
                    })
                    .create()
                    .show();
        }
    }

    @OnClick(R.id.commentNowTv)
    void onCommentClick() {
        // The dialog fills a map with the comment fields and offers the "tag_driver" tag set. The
        // callback adds the order id and the current status before handing the map to the
        // presenter.
        DialogUtils.createAnnualCommentDialog(getActivity(), map -> {
            map.put("id", id);
            map.put("status", history.status);
            presenter.update(map);
        }, Tag.getTagsByType(context(), "tag_driver"), true).show();
    }

    @OnClick({R.id.plate2Tv,R.id.plateDateTv})
    void onCarInfoClick() {
        // Ignores taps before the first load; otherwise the whole AnnualHistory is passed as a
        // Parcelable to the car-info screen.
        if (history == null) {
            return;
        }
        ARouter.getInstance().build(RouteUtils.createFragment("/user/carInfo").build())
                .withParcelable("data", history).navigation(getActivity());
    }

    /**
     * Fills the views from history, then calls setUIStatus last. For "P" and "U", that call's
     * result text on checkResultTv replaces the status string written here.
     */
    private void setData() {
        if (history == null) {
            return;
        }
        statusTv.setText(history.getStatusStr());
        plateTv.setText(history.plate_number);
        namePhoneTv.setText(history.contact + "  " + history.phone);
        plate2Tv.setText(history.plate_number);
        checkResultTv.setText(history.getStatusStr());
        // Without a reply only the comment-now link shows; with one, the rating, tags and text
        // replace it. Tags are cleared before adding so repeated loads do not stack duplicates.
        if (history.reply_info == null) {
            commentNowTv.setVisibility(View.VISIBLE);
            myRatingBar.setVisibility(View.GONE);
            myTagLayout.setVisibility(View.GONE);
            myCommentTv.setVisibility(View.GONE);
        } else {
            commentNowTv.setVisibility(View.GONE);
            myRatingBar.setVisibility(View.VISIBLE);
            myTagLayout.setVisibility(View.VISIBLE);
            myCommentTv.setVisibility(View.VISIBLE);

            myCommentTv.setText(history.reply_info.text);
            myRatingBar.setRating(history.reply_rate);
            myTagLayout.removeAllViews();
            myTagLayout.addAllTags(Tag.getTagsById(getActivity(), history.reply_info.tag));
        }
        // Driver comment views are filled only when comment_info exists; otherwise they keep their
        // previous content. Their container is made visible only for status "P".
        if (history.comment_info != null) {
            driverRatingBar.setRating(history.comment_rate);
            driverCommentTv.setText(history.comment_info.text);
            driverTagLayout.removeAllViews();
            driverTagLayout.addAllTags(Tag.getTagsById(getActivity(), history.comment_info.tag));
        }

        setUIStatus(history.status);
    }

    /**
     * Only the five listed codes change anything, and any other code leaves the layout as it is.
     * Each case sets only the views it names, so views it does not name keep the state given by
     * the layout or an earlier call.
     */
    private void setUIStatus(String status) {
        switch (status) {
            case "A":
                statusTv.setBackgroundColor(Color.parseColor("#F9C16A"));
                checkResultTv.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                break;
            // For "B" the buttons are relabelled not-passed and passed. This matches onLeftClick
            // opening the fail-reason route and onRightClick updating to "P".
            case "B":
                statusTv.setBackgroundColor(Color.parseColor("#A7E0D6"));
                checkResultTv.setVisibility(View.GONE);
                bottomLl.setVisibility(View.VISIBLE);
                leftBt.setText("未通过");
                leftBt.setTextColor(getResources().getColor(R.color.colorAccent));
                leftBt.setBackgroundResource(R.drawable.sel_theme_stroke_round);
                rightBt.setText("通过");
                rightBt.setBackgroundResource(R.drawable.sel_theme_round);
                break;
            case "P":
                checkResultTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundColor(Color.parseColor("#D3D3D3"));
                bottomLl.setVisibility(View.GONE);
                checkResultTv.setText("通过");
                checkResultTv.setBackgroundResource(R.drawable.shape_agent_annual_pass);
                checkResultTv.setTextColor(getResources().getColor(R.color.colorAccent));
                commentLl.setVisibility(View.VISIBLE);
                driverCommentLl.setVisibility(View.VISIBLE);
                break;
            case "C":
                checkResultTv.setVisibility(View.GONE);
                statusTv.setBackgroundColor(Color.parseColor("#D3D3D3"));
                bottomLl.setVisibility(View.GONE);
                resultLl.setVisibility(View.GONE);
                cancelLl.setVisibility(View.VISIBLE);
                cancelReasonTv.setText(history.cancel_reason);
                break;
            // The reason text is set whether or not there are pictures; the image strip is shown
            // only when fail_pics is non-null and non-empty.
            case "U":
                checkResultTv.setVisibility(View.VISIBLE);
                statusTv.setBackgroundColor(Color.parseColor("#FF7169"));
                bottomLl.setVisibility(View.GONE);
                checkResultTv.setText("未通过");
                checkResultTv.setBackgroundResource(R.drawable.shape_agent_annual_unpass);
                checkResultTv.setTextColor(Color.parseColor("#FF645B"));
                failReasonTv.setText(history.fail_reason);
                if (history.fail_pics != null && !history.fail_pics.isEmpty()) {
                    failIv.setVisibility(View.VISIBLE);
                    failIv.setPictures(history.fail_pics, true, true);
                }
                break;
        }
    }

    @Override
    public void onLoadResult(boolean success, String message, AnnualHistory result) {
        if (success) {
            history = result;
            setData();
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onAnnualResult(boolean success, String message, String result) {
        if (success) {
            presenter.load(id);
        } else {
            ToastUtils.showShort(message);
        }
    }
}
