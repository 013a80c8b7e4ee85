/*
 * Shows one agent order fetched by id and lets the company act on it. initData builds an
 * OrderDetailPresenter and asks it to load, and the presenter answers through onLoadResult,
 * onAgentUpdate and onDeleteResult. Loaded data is kept in detail and drawn by setOrderInfo, whose
 * layout depends on the status code A, B, C or D. Button handlers put the order id and a target
 * status into a map for presenter.update. A successful update either redraws from detail or, for
 * D, reloads from the server, and a successful delete finishes the host activity with RESULT_OK.
 */
package com.galvafen.cheguanjia.ui.fragment.company;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miviro.base.ToolbarFragment;
import com.miviro.base.utils.toast.ToastUtils;
import com.galvafen.cheguanjia.R;
import com.galvafen.cheguanjia.multitype.model.AgentOrderDetail;
import com.galvafen.cheguanjia.multitype.model.Tag;
import com.galvafen.cheguanjia.ui.fragment.company.presenter.OrderDetailPresenter;
import com.galvafen.cheguanjia.utils.DialogUtils;
import com.galvafen.cheguanjia.utils.IntentUtils;
import com.galvafen.cheguanjia.widget.PureRowTextView;
import com.galvafen.cheguanjia.widget.tablayout.TagLayout;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/company/orderDetail")
public class OrderDetailFragment extends ToolbarFragment implements OrderDetailPresenter.View {

  @BindView(R.id.statusTv)
  PureRowTextView statusTv;
  @BindView(R.id.nameTv)
  TextView nameTv;
  @BindView(R.id.ratingBar)
  AppCompatRatingBar ratingBar;
  @BindView(R.id.tagLayout)
  TagLayout tagLayout;
  @BindView(R.id.contactNameTv)
  TextView contactNameTv;
  @BindView(R.id.phoneTv)
  TextView phoneTv;
  @BindView(R.id.couponTv)
  TextView couponTv;
  @BindView(R.id.couponLl)
  LinearLayout couponLl;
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
  @BindView(R.id.orderTimeTv)
  TextView orderTimeTv;
  @BindView(R.id.cancelReasonTxt)
  TextView cancelReasonTxt;
  @BindView(R.id.cancelReasonTv)
  TextView cancelReasonTv;
  @BindView(R.id.cancelBt)
  Button cancelBt;
  @BindView(R.id.leftBt)
  Button leftBt;
  @BindView(R.id.rightBt)
  Button rightBt;

  OrderDetailPresenter presenter;
  /**
   * Null until the first successful load; every click handler except onPhoneClick reads it without
   * a check, so they assume a load has already finished.
   */
  AgentOrderDetail detail;
  /**
   * Set once the delete icon is added, so later redraws after updates do not add a second icon.
   */
  private boolean deleteMenuAdded;

  @Override
  protected void initData(View view) {
    super.initData(view);
    setTitle("预约详情");
    presenter = new OrderDetailPresenter(this);
    // The arguments must carry the order id under "id"; the result arrives later through
    // onLoadResult.
    presenter.load(getArguments().getString("id"));
  }

  private void setOrderInfo(AgentOrderDetail order) {

    // detail is the same object as order in both callers, so this checks the order being drawn;
    // only statuses C and D get the delete menu.
    if (!deleteMenuAdded && (detail.status.equals("C") || detail.status.equals("D"))) {
      deleteMenuAdded = true;
      // Confirming the dialog calls presenter.delete, whose outcome comes back through
      // onDeleteResult.
      toolbar.addImageMenu(R.drawable.ic_msg_delete, view -> {
        new AlertDialog.Builder(getActivity())
          .setMessage(R.string.sure_delete)
          .setPositiveButton(R.string.sure, (dialog, which) -> {
            dialog.dismiss();
            presenter.delete(String.valueOf(detail.id));
          }).setNegativeButton(R.string.cancel, (dialog, which) -> {
          dialog.dismiss();
        }).create().show();
      });
    }
    statusTv.setBackgroundColor(order.getStatusColor());
    statusTv.setText(order.getStatusStr());
    nameTv.setText(order.getUserName());
    ratingBar.setRating(order.comment_rate);
    // Tags are cleared before adding so a redraw does not append to the previous set.
    tagLayout.removeAllViews();
    tagLayout.addAllTags(Tag.getTagsById(getActivity(), order.getCommentTags()));
    couponTv.setText("¥" + order.discount);
    contactNameTv.setText(order.contact);

    // Cancel-only rows are hidden first and only case C shows them again, so a redraw after a
    // status change does not leave them visible.
    orderTimeTv.setVisibility(View.GONE);
    cancelReasonTv.setVisibility(View.GONE);
    cancelReasonTxt.setVisibility(View.GONE);

    // A status outside A to D matches no case and leaves the buttons and rating sections as they
    // were.
    switch (order.status) {
      case "A":
        statusTv.setPureText("预约时间：" + order.create_time);   //   与接受予约 和拒绝预约按钮组
        // In A, leftBt (wired to onCancelClick, sending C) and rightBt (onRightBtClick, sending B)
        // are both shown, and cancelBt is hidden.
        cancelBt.setVisibility(View.GONE);
        leftBt.setVisibility(View.VISIBLE);
        rightBt.setVisibility(View.VISIBLE);
        leftBt.setBackgroundResource(R.drawable.sel_stroke_orange_round);
        leftBt.setTextColor(Color.parseColor("#FFFFA720"));
        rightBt.setBackgroundResource(R.drawable.sel_orange_round);
        rightBt.setText("接受预约");
        break;
      case "B":
        statusTv.setPureText("预约时间：" + order.create_time);   // 已完成 和已拒绝 按钮组
        // In B the right button sends D through onRightBtClick, while the left button still sends
        // C.
        leftBt.setVisibility(View.VISIBLE);
        rightBt.setVisibility(View.VISIBLE);
        leftBt.setBackgroundResource(R.drawable.sel_theme_stroke_round);
        leftBt.setTextColor(getResources().getColor(R.color.colorAccent));
        rightBt.setBackgroundResource(R.drawable.sel_theme_round);
        rightBt.setText("已完成");
        break;
      case "C":
        statusTv.setPureText("");
        statusTv.setGravity(Gravity.CENTER);
        // In C no action buttons remain; statusTv is emptied and centred, and the order time and
        // cancel reason show in their own rows.
        leftBt.setVisibility(View.GONE);
        rightBt.setVisibility(View.GONE);
        orderTimeTv.setVisibility(View.VISIBLE);
        cancelReasonTv.setVisibility(View.VISIBLE);
        cancelReasonTxt.setVisibility(View.VISIBLE);
        orderTimeTv.setText("预约时间：" + order.create_time);
        cancelReasonTv.setText(order.cancel_reason);
        break;
      case "D":
        statusTv.setPureText("");
        statusTv.setGravity(Gravity.CENTER);
        leftBt.setVisibility(View.GONE);
        rightBt.setVisibility(View.GONE);
        // Without reply_info (the company's own rating), the own rating is hidden and commentNowTv
        // is shown as the way into onCommentClick.
        if (order.reply_info != null) {
          myTagLayout.removeAllViews();
          myTagLayout.addAllTags(Tag.getTagsById(getActivity(), order.reply_info.tag));
          myRatingBar.setVisibility(View.VISIBLE);
          myRatingBar.setRating(order.reply_rate);
          myCommentTv.setText(TextUtils.isEmpty(order.reply_info.text) ? "" : order.reply_info.text);
        } else {
          myCommentTv.setText("");
          myRatingBar.setVisibility(View.GONE);
          commentNowTv.setVisibility(View.VISIBLE);
        }
        // Without comment_info (the driver's rating), the driver rows are left untouched.
        if (order.comment_info != null) {
          driverTagLayout.removeAllViews();
          driverTagLayout.addAllTags(Tag.getTagsById(getActivity(), order.comment_info.tag));
          driverRatingBar.setRating(order.comment_rate);
          driverCommentTv.setText(order.comment_info.text);
        }
        break;
    }
  }

  @OnClick(R.id.phoneTv)
  void onPhoneClick() {
    // Dials only when a load has set detail and the agent phone is not empty.
    if (detail != null && !TextUtils.isEmpty(detail.getAgentPhone())) {
      startActivity(IntentUtils.getDialIntent(detail.getAgentPhone()));
    }
  }

  @OnClick(R.id.commentNowTv)
  void onCommentClick() {
    // The dialog offers tags of type "tag_driver" and calls back with a map of the chosen values.
    // The id is added and the current status is passed unchanged, so for status D a success
    // reloads the order to show the new reply.
    DialogUtils.createAnnualCommentDialog(getActivity(), map -> {
      map.put("id", String.valueOf(detail.id));
      presenter.update(map, detail.status);
    }, Tag.getTagsByType(getActivity(), "tag_driver"), true).show();
  }

  @OnClick({R.id.cancelBt, R.id.leftBt})
  void onCancelClick() {
    // The dialog's callback map gets status C and the id added, and presenter.update reports back
    // through onAgentUpdate with "C".
    DialogUtils.createCancelDialog(getActivity(), map -> {
      map.put("status", "C");
      map.put("id", String.valueOf(detail.id));
      presenter.update(map, "C");
    }).show();
  }

  @OnClick(R.id.rightBt)
  void onRightBtClick() {
    // Example: status A sends B; any other status, B included, sends D. rightBt is only made
    // visible for A and B.
    if (detail.status.equals("A")) {
      Map<String, String> map = new HashMap<>();
      map.put("status", "B");
      map.put("id", String.valueOf(detail.id));
      presenter.update(map, "B");
    } else {
      Map<String, String> map = new HashMap<>();
      map.put("status", "D");
      map.put("id", String.valueOf(detail.id));
      presenter.update(map, "D");
    }

  }

  @Override
  public void onLoadResult(boolean success, String msg, AgentOrderDetail data) {
    if (success) {
      detail = data;
      setOrderInfo(data);
    } else {
      ToastUtils.showShort(msg);
    }
  }

  @Override
  public int layoutRes() {
    return R.layout.frag_order_detail;
  }

  @Override
  public void onAgentUpdate(boolean success, String msg, String status) {
    // msg is toasted on success and failure alike; on success the local status is overwritten
    // before the screen changes.
    ToastUtils.showShort(msg);
    if (success) {
      detail.status = status;
      if (status.equals("D")) {
        // commentNowTv is hidden here because setOrderInfo only ever makes it visible; the reload
        // then brings the server's comment data.
        commentNowTv.setVisibility(View.GONE);
        presenter.load(String.valueOf(detail.id));
      } else {
        // Other statuses redraw from detail without a fetch, so only the status-dependent views
        // change.
        setOrderInfo(detail);
      }
    }
  }

  @Override
  public void onDeleteResult(boolean success, String msg) {
    if (success) {
      // RESULT_OK is set on the host activity before it finishes, so a caller that started it for
      // a result sees success.
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    } else {
      ToastUtils.showShort(msg);
    }
  }
}
