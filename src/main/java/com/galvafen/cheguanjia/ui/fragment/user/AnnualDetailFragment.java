/*
 * Shows one annual-inspection record: vehicle and contact details, the assigned agent, the result,
 * and comments from both sides. initData reads the record id from the arguments and asks the
 * presenter for the comment tags and the record; onLoadResult stores the record and setData fills
 * every view from it, with a switch on the status letter deciding which extra sections appear.
 * Click handlers ignore taps until a record is loaded. Submitting a comment goes through a dialog
 * to the presenter, and a successful comment triggers a reload so the views show it.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.AnnualHistory;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.AnnualDetailPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import java.util.List;

@Route(path = "/user/annual_detail")
public class AnnualDetailFragment extends ToolbarFragment implements AnnualDetailPresenter.View {

    /**
     * The presenter calls back into the three result methods below.
     */
    AnnualDetailPresenter presenter;
    /**
     * Null until a load result arrives, and reset to the callback's value even when the load
     * fails.
     */
    AnnualHistory history;
    String id;
    List<Tag> tags;
    /**
     * Created on the first comment tap and reused afterwards, so earlier input in the dialog can
     * still be there on the next show.
     */
    Dialog dialog;

    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.plateTv)
    TextView plateTv;
    @BindView(R.id.namePhoneTv)
    TextView namePhoneTv;
    @BindView(R.id.plateDateTv)
    TextView plateDateTv;
    @BindView(R.id.hideView1)
    View hindeView1;
    @BindView(R.id.agentAvatarIv)
    QMUIRadiusImageView agentAvatarIv;
    @BindView(R.id.agentInfoTv)
    TextView agentInfoTv;
    @BindView(R.id.plate2Tv)
    TextView plate2Tv;
    @BindView(R.id.checkResultTv)
    TextView checkResultTv;
    @BindView(R.id.cancelReasonTv)
    TextView cancelReasonTv;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.myRatingBar)
    AppCompatRatingBar myRatingBar;
    @BindView(R.id.myTagLayout)
    TagLayout myTagLayout;
    @BindView(R.id.myCommentTv)
    TextView myCommentTv;
    @BindView(R.id.agentRatingBar)
    AppCompatRatingBar agentRatingBar;
    @BindView(R.id.agentTagLayout)
    TagLayout agentTagLayout;
    @BindView(R.id.agentCommentTv)
    TextView agentCommentTv;
    @BindView(R.id.title7Tv)
    TextView title7Tv;
    @BindView(R.id.commentNowTv)
    TextView commentNowTv;
    @BindView(R.id.failView)
    View failView;
    @BindView(R.id.agentPhoneTv)
    TextView agentPhoneTv;

    @Override
    protected void initData(View view) {
        super.initData(view);
        setTitle("年检详情");
        id = getArguments().getString("id");
        presenter = new AnnualDetailPresenter(this);
        // Both requests start together and each reports through its own callback.
        presenter.getCommentTag();
        presenter.load(id);
    }

    @OnClick(R.id.statusTv)
    void onStatusClick() {
        if(history == null) return;
        // Only status "U" leads to the repair-depot search; other statuses make the status row a
        // plain label.
        if("U".equals(history.status)) {
            ARouter.getInstance().build(RouteUtils.createFragment("/pub/repairDepot").build())
                    .navigation(getActivity());
        }
    }

    @OnClick(R.id.view2)
    void onCarInfoClick() {
        if(history == null) return;
        // The whole record is passed as a Parcelable under "data" to the car-info page.
        ARouter.getInstance().build(RouteUtils.createFragment("/user/carInfo").build())
                .withParcelable("data", history).navigation(getActivity());
    }

    @OnClick(R.id.commentNowTv)
    void onCommentClick() {
        initCommentDialog();
    }

    @OnClick(R.id.hideView1)
    void onhideViewClick() {
    }

    @OnClick(R.id.agentPhoneTv)
    void onAgentPhoneClick() {
        // No dial intent is built without a loaded record and a non-empty agent phone number.
        if(history == null || TextUtils.isEmpty(history.getAgentPhone()))return;
        startActivity(IntentUtils.getDialIntent(history.getAgentPhone()));
    }

    /**
     * Each status branch only adjusts views from the defaults set above it. Apart from the rating
     * views, views a branch makes visible are never hidden again here, so their layout defaults
     * decide what a reload shows.
     */
    private void setData() {
        if(history == null) return;
        statusTv.setText(history.getStatusStr());
        plateTv.setText(history.plate_number);
        namePhoneTv.setText(history.contact + "  " + history.phone);
        plate2Tv.setText(history.plate_number);
        if(!TextUtils.isEmpty(history.getAgentAvatar()))
            Glide.with(getActivity()).load(history.getAgentAvatar()).into(agentAvatarIv);
        agentInfoTv.setText(history.getAgentName() + "  " + history.getStationName());
        checkResultTv.setText(history.getStatusStr());
        // Default status colour; the "C", "P" and "U" branches below replace it.
        statusTv.setBackgroundColor(history.getStatusColor2());
        // Hidden by default and shown again only for "A" and "B".
        hindeView1.setVisibility(View.GONE);
        switch (history.status) {
            case "A":
                statusTv.setPureText("");
                statusTv.setGravity(Gravity.CENTER);
                hindeView1.setVisibility(View.VISIBLE);
                break;
            case "B":
                statusTv.setPureText("");
                statusTv.setGravity(Gravity.CENTER);
                hindeView1.setVisibility(View.VISIBLE);
                break;
            case "C":
                // Status "C" gets a grey banner, the fail panel, and the cancel reason under its
                // title.
                statusTv.setBackgroundColor(Color.parseColor("#D3D3D3"));
                statusTv.setPureText("");
                failView.setVisibility(View.VISIBLE);
                // Setting a listener makes the fail panel clickable, so taps on it stop there
                // instead of reaching views beneath.
                failView.setOnClickListener(v -> {
                });
                statusTv.setGravity(Gravity.CENTER);
                cancelReasonTv.setVisibility(View.VISIBLE);
                title7Tv.setVisibility(View.VISIBLE);
                cancelReasonTv.setText(history.cancel_reason);
                break;
            case "P":
                // Status "P" gets a grey banner, a darker result text, and the comment sections
                // filled in.
                statusTv.setBackgroundColor(Color.parseColor("#D3D3D3"));
                statusTv.setPureText("");
                statusTv.setGravity(Gravity.CENTER);
                checkResultTv.setTextColor(Color.parseColor("#666666"));
                // Without a comment, the rating bar is hidden and the comment-now button is shown
                // instead; the reload after commenting swaps them back.
                if (history.comment_info != null) {
                    myRatingBar.setVisibility(View.VISIBLE);
                    commentNowTv.setVisibility(View.GONE);
                    myTagLayout.removeAllViews();
                    myTagLayout.addAllTags(Tag.getTagsById(getActivity(),history.comment_info.tag));
                    // The star value comes from comment_rate on the record, while tags and text
                    // come from comment_info.
                    myRatingBar.setRating(history.comment_rate);
                    myCommentTv.setText(TextUtils.isEmpty(history.comment_info.text) ? "" : history.comment_info.text);
                } else {
                    myCommentTv.setText("");
                    myRatingBar.setVisibility(View.GONE);
                    commentNowTv.setVisibility(View.VISIBLE);
                }

                // Without a reply the agent's tags, stars and text keep whatever an earlier load
                // put there.
                if (history.reply_info != null) {
                    agentTagLayout.removeAllViews();
                    agentTagLayout.addAllTags(Tag.getTagsById(getActivity(),history.reply_info.tag));
                    agentRatingBar.setRating(history.reply_rate);
                    agentCommentTv.setText(history.reply_info.text);
                }
                break;
            case "U":
                // Status "U" shows a red banner inviting the user to find a nearby repair shop,
                // with the fail reason in the fail panel.
                statusTv.setPureText("寻找附近的修理厂");
                statusTv.setBackgroundColor(Color.parseColor("#FF7169"));
                checkResultTv.setTextColor(Color.parseColor("#FF645B"));
                reasonTv.setText(history.fail_reason);
                failView.setVisibility(View.VISIBLE);
                failView.setOnClickListener(v -> {
                });
                break;
        }
    }

    private void initCommentDialog() {
        if(dialog == null) {
            // The dialog's submit sends the form with the record id, and its tags come from the
            // "tag_agent" group rather than from the tags the presenter loaded.
            dialog = DialogUtils.createAnnualCommentDialog(getActivity(),
                    map -> presenter.comment(id,map),
                    Tag.getTagsByType(getActivity(),"tag_agent"));
        }
        dialog.show();
    }

    @Override
    public void onLoadResult(boolean success, String msg, AnnualHistory result) {
        // Assigned before the success check, so after a failed reload the record may be null and
        // the click handlers stop early.
        history = result;
        if(success) {
            setData();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onCommentTagResult(boolean success, String msg, List<Tag> tags) {
        // Stored whether or not the request succeeded; a failure only adds a toast.
        this.tags = tags;
        if(!success) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onCommentResult(boolean success, String msg) {
        if(success) {
            // Reloading fetches the record again, so the "P" branch now finds comment_info and
            // shows the rating instead of the comment button.
            presenter.load(id);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_annual_detail;
    }
}
