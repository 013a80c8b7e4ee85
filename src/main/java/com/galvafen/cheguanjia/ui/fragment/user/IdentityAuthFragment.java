/*
 * Shows the current verification status for three identity types and routes the user either to an
 * application form or to an info page. Each time the screen resumes, an IdentityAuthPresenter
 * reloads the status. onLoadResult keeps the returned wrapper and writes the first entry's status
 * text and code onto each row; the code is stored in the row's tag. The row click handlers read
 * that tag: "C" or no tag opens the form, while "B" opens the info page using the id of the first
 * entry in the wrapper. The protocol text holds a clickable span that opens the protocol page.
 */
package com.galvafen.cheguanjia.ui.fragment.user;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.RouteUtils;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.AuthStatus;
import com.galvafen.cheguanjia.multitype.model.AuthStatusWrapper;
import com.galvafen.cheguanjia.ui.fragment.presenter.IdentityAuthPresenter;
import com.galvafen.cheguanjia.utils.StringUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;

import java.util.List;

@Route(path = "/user/identity_auth")
public class IdentityAuthFragment extends ToolbarFragment implements IdentityAuthPresenter.View {
  @BindView(R.id.agentTv)
  PureRowTextView agentTv;
  @BindView(R.id.driverTv)
  PureRowTextView driverTv;
  @BindView(R.id.companyTv)
  PureRowTextView companyTv;
  @BindView(R.id.protocolTv)
  TextView protocolTv;
  IdentityAuthPresenter presenter;
  /**
   * Opens the protocol page with data "C" and a title, using the current context.
   */
  private View.OnClickListener clickListener = view -> {
    ARouter.getInstance().build(RouteUtils.createFragment("/pub/protocol")
            .build())
            .withString("data", "C")
            .withString("title", "认证协议").navigation(context());
  };

  @Override
  protected void initData(View view) {
    super.initData(view);
    setTitle("身份认证");
    presenter = new IdentityAuthPresenter(this);
    String text = getString(R.string.ms_format_identity_auth);
    // StringUtils receives the accent color, the full text from the string resource and the
    // protocol title, and builds the styled text from them.
    SpannableStringBuilder builder = StringUtils.formatTextStyle1(getResources().getColor(R.color.colorAccent), text, "《认证协议》");
    // The span covers indices 14 to 20, which is 6 characters and exactly the length of 《认证协议》.
    // The title must therefore start at index 14 of the string resource, or the tappable region
    // will drift.
    builder.setSpan(new Clickable(clickListener), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    protocolTv.setText(builder);
    // Without LinkMovementMethod a TextView does not pass taps to a ClickableSpan.
    protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onResume() {
    super.onResume();
    // The status is reloaded on every resume, so the rows update after returning from a form or
    // info page.
    presenter.load();
  }

  @OnClick(R.id.companyTv)
  void onCompanyClick() {
    // With no tag yet, because nothing has loaded or the list was empty, the tap opens the
    // application form. Tags other than "C" and "B" do nothing.
    String tag = companyTv.getTag() == null ? "C" : companyTv.getTag().toString();
    if ("C".equals(tag)) {
      ARouter.getInstance().build(RouteUtils.createFragment("/user/car_company_auth")
              .build())
              .navigation(getActivity());
    } else if ("B".equals(tag)) {//查看
      ARouter.getInstance().build(RouteUtils.createFragment("/user/auth_info/company")
              .build())
              .withString("id", wrapper.C.get(0).id)
              .navigation(getActivity());
    }
  }

  @OnClick(R.id.driverTv)
  void onDriverClick() {
    String tag = driverTv.getTag() == null ? "C" : driverTv.getTag().toString();
    if ("C".equals(tag)) {
      ARouter.getInstance().build(RouteUtils.createFragment("/user/driver_auth")
              .build())
              .navigation(getActivity());
    } else if ("B".equals(tag)) {//查看
      ARouter.getInstance().build(RouteUtils.createFragment("/user/auth_info/deriver")
              .build())
              .withString("id", wrapper.D.get(0).id)
              .navigation(getActivity());
    }
  }

  @OnClick(R.id.agentTv)
  void onAgentClick() {
    // Same tag rules as onCompanyClick, but using the agent list.
    String tag = agentTv.getTag() == null ? "C" : agentTv.getTag().toString();
    if ("C".equals(tag)) {
      ARouter.getInstance().build(RouteUtils.createFragment("/user/agent_auth")
              .build())
              .navigation(getActivity());
    } else if ("B".equals(tag)) {//查看
      ARouter.getInstance().build(RouteUtils.createFragment("/user/auth_info/agent")
              .build())
              .withString("id", wrapper.A.get(0).id)
              .navigation(getActivity());
    }
  }

  /**
   * The last successful result. The click handlers read from it, and its first entries match the
   * rows' current tags.
   */
  AuthStatusWrapper wrapper;

  private void setAuthStatus(PureRowTextView rowTv, List<AuthStatus> list) {
    // An empty or null list leaves the row's text and tag as they were.
    if (list == null || list.isEmpty()) return;
    rowTv.setPureText(list.get(0).getStatusStr());
    // The status code stored here is what the click handlers compare with "C" and "B".
    rowTv.setTag(list.get(0).status);//记录认证状态
  }

  @Override
  public void onLoadResult(boolean result, String message, AuthStatusWrapper wrapper) {
    if (result) {
      // A successful but empty result keeps the previous wrapper, which the rows' tags still match.
      if (wrapper == null) return;
      this.wrapper = wrapper;
      setAuthStatus(driverTv, wrapper.D);
      setAuthStatus(companyTv, wrapper.C);
      setAuthStatus(agentTv, wrapper.A);
    } else {
      ToastUtils.showShort(message);
    }
  }

  @Override
  public int layoutRes() {
    return R.layout.frag_identity_auth;
  }

  /**
   * Adapts a View.OnClickListener to a span, so a range of text can trigger it.
   */
  class Clickable extends ClickableSpan {
    private final View.OnClickListener mListener;

    public Clickable(View.OnClickListener l) {
      mListener = l;
    }

    @Override
    public void onClick(View v) {
      mListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      //设置文字的颜色
      ds.setColor(getResources().getColor(R.color.colorAccent));
    }
  }
}
