/*
 * Binds the views of an AnnualDetailFragment layout to that fragment's fields, wires five
 * clickable views to its handler methods, and undoes all of it in unbind. The constructor looks up
 * each view by id under the given root through ButterKnife's Utils, which throws at bind time if a
 * required view is missing or has the wrong type. Views that carry a click handler are also kept
 * in private fields of this class. That way unbind can still detach their listeners after it has
 * nulled the fragment's fields. unbind works once per binding; a second call throws.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

public class AnnualDetailFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields get filled; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private AnnualDetailFragment target;
    /**
     * Views with click listeners are held here as well as in the fragment, so their listeners can
     * be removed after the fragment's own references are cleared.
     */
    private View statusTvView;
    private View agentPhoneTvView;
    private View commentNowTvView;
    private View hideView1View;
    private View carInfoView;

    @UiThread
    public AnnualDetailFragment_ViewBinding(final AnnualDetailFragment target, View source) {
        this.target = target;
        // The description names both the field and the handler, so a lookup failure message shows
        // every binding that needed this view.
        View view = Utils.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onStatusClick'");
        target.statusTv = Utils.castView(view, R.id.statusTv, "field 'statusTv'", PureRowTextView.class);
        statusTvView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap does
        // not run onStatusClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatusClick();
            }
        });
        target.plateTv = Utils.findRequiredViewAsType(source, R.id.plateTv, "field 'plateTv'", TextView.class);
        target.namePhoneTv = Utils.findRequiredViewAsType(source, R.id.namePhoneTv, "field 'namePhoneTv'", TextView.class);
        target.plate2Tv = Utils.findRequiredViewAsType(source, R.id.plate2Tv, "field 'plate2Tv'", TextView.class);
        target.plateDateTv = Utils.findRequiredViewAsType(source, R.id.plateDateTv, "field 'plateDateTv'", TextView.class);
        target.agentAvatarIv = Utils.findRequiredViewAsType(source, R.id.agentAvatarIv, "field 'agentAvatarIv'", QMUIRadiusImageView.class);
        target.agentInfoTv = Utils.findRequiredViewAsType(source, R.id.agentInfoTv, "field 'agentInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agentPhoneTv, "field 'agentPhoneTv' and method 'onAgentPhoneClick'");
        target.agentPhoneTv = Utils.castView(view, R.id.agentPhoneTv, "field 'agentPhoneTv'", TextView.class);
        agentPhoneTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgentPhoneClick();
            }
        });
        target.checkResultTv = Utils.findRequiredViewAsType(source, R.id.checkResultTv, "field 'checkResultTv'", TextView.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
        target.myRatingBar = Utils.findRequiredViewAsType(source, R.id.myRatingBar, "field 'myRatingBar'", AppCompatRatingBar.class);
        target.myTagLayout = Utils.findRequiredViewAsType(source, R.id.myTagLayout, "field 'myTagLayout'", TagLayout.class);
        target.myCommentTv = Utils.findRequiredViewAsType(source, R.id.myCommentTv, "field 'myCommentTv'", TextView.class);
        target.agentRatingBar = Utils.findRequiredViewAsType(source, R.id.agentRatingBar, "field 'agentRatingBar'", AppCompatRatingBar.class);
        target.agentTagLayout = Utils.findRequiredViewAsType(source, R.id.agentTagLayout, "field 'agentTagLayout'", TagLayout.class);
        target.agentCommentTv = Utils.findRequiredViewAsType(source, R.id.agentCommentTv, "field 'agentCommentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commentNowTv, "field 'commentNowTv' and method 'onCommentClick'");
        target.commentNowTv = Utils.castView(view, R.id.commentNowTv, "field 'commentNowTv'", TextView.class);
        commentNowTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentClick();
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.failView = Utils.findRequiredView(source, R.id.failView, "field 'failView'");
        target.title7Tv = Utils.findRequiredViewAsType(source, R.id.title7Tv, "field 'title7Tv'", TextView.class);
        target.cancelReasonTv = Utils.findRequiredViewAsType(source, R.id.cancelReasonTv, "field 'cancelReasonTv'", TextView.class);
        // The layout id hideView1 is stored in the fragment field hindeView1 and kept again in
        // hideView1View for listener removal.
        view = Utils.findRequiredView(source, R.id.hideView1, "field 'hindeView1' and method 'onhideViewClick'");
        target.hindeView1 = view;
        hideView1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onhideViewClick();
            }
        });
        // view2 has no matching fragment field; only its click is bound, so carInfoView is the one
        // reference this binding keeps to it.
        view = Utils.findRequiredView(source, R.id.view2, "method 'onCarInfoClick'");
        carInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarInfoClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnualDetailFragment target = this.target;
        // A null target means unbind already ran on this binding, and a second call is rejected
        // with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing fields makes any later unbind call hit the check
        // above.
        this.target = null;

        target.statusTv = null;
        target.plateTv = null;
        target.namePhoneTv = null;
        target.plate2Tv = null;
        target.plateDateTv = null;
        target.agentAvatarIv = null;
        target.agentInfoTv = null;
        target.agentPhoneTv = null;
        target.checkResultTv = null;
        target.reasonTv = null;
        target.myRatingBar = null;
        target.myTagLayout = null;
        target.myCommentTv = null;
        target.agentRatingBar = null;
        target.agentTagLayout = null;
        target.agentCommentTv = null;
        target.commentNowTv = null;
        target.failView = null;
        target.title7Tv = null;
        target.cancelReasonTv = null;
        target.hindeView1 = null;

        // Listener removal uses the retained views, because the fragment fields pointing to the
        // same views were nulled just above.
        statusTvView.setOnClickListener(null);
        statusTvView = null;
        agentPhoneTvView.setOnClickListener(null);
        agentPhoneTvView = null;
        commentNowTvView.setOnClickListener(null);
        commentNowTvView = null;
        hideView1View.setOnClickListener(null);
        hideView1View = null;
        carInfoView.setOnClickListener(null);
        carInfoView = null;
    }
}
