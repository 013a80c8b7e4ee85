/*
 * Shows one passport application in detail. initData sets up the progress list and a presenter,
 * then asks the presenter to load the record named by the "id" argument, and the presenter answers
 * through onLoadResult. On success, initPassport stores the record in the passport field and fills
 * the views from it. The two click handlers read that field, so they do nothing until a load has
 * succeeded. Status "C" reveals the cancel reason, and status "D" turns the status row into a link
 * to the success picture.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.ProgressViewBinder;
import com.galvafen.cheguanjia.multitype.model.Company;
import com.galvafen.cheguanjia.multitype.model.Passport;
import com.galvafen.cheguanjia.multitype.model.Progress;
import com.galvafen.cheguanjia.ui.fragment.user.presenter.PassportDetailPresenter;
import com.galvafen.cheguanjia.utils.ImageRequestOption;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.UploadImageView;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Opened through the router by this path; the caller must supply an arguments bundle holding an
 * "id" string, which initData reads directly.
 */
@Route(path = "/user/passport_detail")
public class PassportDetailFragment extends ToolbarFragment implements PassportDetailPresenter.View {
    @BindView(R.id.plateTv)
    TextView plateTv;
    @BindView(R.id.statusTv)
    PureRowTextView statusTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.remarkTv)
    TextView remarkTv;

    @BindView(R.id.companyIv)
    ImageView companyIv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.companyContactTv)
    TextView companyContactTv;

    @BindView(R.id.uploadView)
    UploadImageView uploadView;
    @BindView(R.id.progressRv)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv5)
    TextView titleTv5;
    @BindView(R.id.cancelReasonTv)
    TextView cancelReasonTv;

    /**
     * Assigned only by initPassport after a successful load and stays null before then, which is
     * what both click handlers test for.
     */
    Passport passport;
    PassportDetailPresenter presenter;
    MultiTypeAdapter adapter;

    @Override
    protected void initData(View root) {
        super.initData(root);
        setTitle("办理详情");

        // Only Progress is registered, so the progress list handed over later must consist of
        // Progress items for rows to have a binder.
        adapter = new MultiTypeAdapter();
        adapter.register(Progress.class, new ProgressViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        presenter = new PassportDetailPresenter(this);

        // The load is started after the adapter exists because the result path writes the progress
        // items into it.
        presenter.load(getArguments().getString("id"));
    }

    @OnClick(R.id.callTv)
    void onCallCompanyClick() {
        // A missing link anywhere in passport, company or phone ends the tap silently, for example
        // a tap before the load has returned.
        if (passport == null || passport.company == null || TextUtils.isEmpty(passport.company.phone)) {
            return;
        }

        startActivity(IntentUtils.getDialIntent(passport.company.phone));
    }

    @OnClick(R.id.statusTv)
    void onStatusClick() {
        // Only a status "D" record reacts, and only when it has a success picture, matching the
        // arrow and hint that initPassport adds for "D".
        if (passport != null && "D".equals(passport.status)) {
            if (TextUtils.isEmpty(passport.success_pic)) {
                return;
            }
            // Opens the web route with the picture value as its "data" extra and zooming turned
            // on.
            ARouter.getInstance().build(RouteUtils.create("/app/web").build())
                    .withString("data", passport.success_pic)
                    .withBoolean("zoom_able", true)
                    .navigation(getActivity());
        }
    }

    /**
     * Expects a non-null record; a null company or progress list leaves that section as it was
     * instead of clearing it.
     */
    private void initPassport(Passport passport) {
        this.passport = passport;

        statusTv.setText(passport.getStatusStr());
        statusTv.setBackgroundColor(passport.getStatusColor2());

        plateTv.setText(passport.plate_number);
        nameTv.setText(passport.contact);
        phoneTv.setText(passport.phone);
        remarkTv.setText(passport.note);

        if (passport.company != null) {
            Company company = passport.company;

            // The company picture goes through Glide into companyIv with request options built
            // from the default company drawable.
            Glide.with(getActivity()).load(company.picture)
                    .apply(new ImageRequestOption(R.drawable.ic_default_company)).into(companyIv);
            companyNameTv.setText("公司名称：" + company.name);
            companyContactTv.setText(getString(R.string.format_contact_name_blank, company.contact));
        }

        uploadView.setPictures(passport.pics, true, true);

        // A null progress list leaves the current rows in place; a non-null one replaces them all
        // and redraws the list.
        if (passport.progress != null) {
            adapter.setItems(passport.progress);
            adapter.notifyDataSetChanged();
        }

        // The cancel title and reason are only made visible here, and no branch hides them again.
        if ("C".equals(passport.status)) {
            titleTv5.setVisibility(View.VISIBLE);
            cancelReasonTv.setVisibility(View.VISIBLE);

            cancelReasonTv.setText(passport.cancel_reason);
        }

        // Resets the status row to centred text with no icon and an empty hint before the "D"
        // check, so the "D" styling does not carry over when a record with another status is
        // shown.
        statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        statusTv.setPureText("");
        statusTv.setGravity(Gravity.CENTER);

        // For "D", the text is left-aligned and the row gains a right arrow and a tap hint,
        // advertising the picture link that onStatusClick opens.
        if ("D".equals(passport.status)) {
            statusTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_white, 0);
            statusTv.setPureText("点击查看通行证照片");
        }
    }

    /**
     * On failure, only the message is toasted, and the passport field keeps whatever record it
     * held before.
     */
    @Override
    public void onLoadResult(boolean success, String msg, Passport passport) {
        if (success) {
            initPassport(passport);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.frag_passport_detail;
    }
}
