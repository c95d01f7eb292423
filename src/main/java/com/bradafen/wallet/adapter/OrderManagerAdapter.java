/*
 * Binds a growing list of order records to list rows, recycling row views through a holder stored
 * in each view's tag. getView fills in buyer, date, total and order code. It then picks labels and
 * which action views show from the delivery mode, pay status, pay mode and order status. It does
 * this in a fixed order where later steps overwrite earlier ones: the per-mode branch, then the
 * pay-status label, then the voided-order override, then the appended pay-mode text. Clicks on the
 * two action views go to the listener given at construction, and new records arrive only through
 * setArrayList, which appends.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.callback.PageDataListener;
import com.bradafen.wallet.response.entity.PageData;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class OrderManagerAdapter extends BaseAdapter {

	/**
	 * Used only to inflate row layouts in getView.
	 */
	private Context context;
	/**
	 * Backing list for every adapter query; it only grows through setArrayList, and getItems hands
	 * out this same list.
	 */
	private ArrayList<PageData> items = new ArrayList<PageData>();
	/**
	 * Receives row clicks: the delivery number from findOrderText and the whole record from
	 * refundText.
	 */
	private PageDataListener actionListener;

	public OrderManagerAdapter(Context context, PageDataListener actionListener) {
		super();
		this.context = context;
		this.actionListener = actionListener;
	}

    /**
     * Writes the delivery-status label into view and hides receiptText for statuses 0 to 2. For 3
     * and -1 receiptText keeps its current visibility, and any other value leaves both untouched.
     * It is called only for paid orders, always with refundText as view.
     */
    private void updateStatusView(OrderViewHolder holder, TextView view, int statusValue) {

        switch (statusValue) {
            case -1:
                view.setText("未知");
                break;
            case 0:
                view.setText("待发货");
                holder.receiptText.setVisibility(View.GONE);
                break;
            case 1:
                view.setText("已发卡");
                holder.receiptText.setVisibility(View.GONE);
                break;
            case 2:
                view.setText("确认收货");
                holder.receiptText.setVisibility(View.GONE);
                break;
            case 3:
                view.setText("已签收");
                break;
            default:
                break;
        }
    }

    /**
     * Position must lie in 0 to getCount()-1, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public PageData getPageData(int postion) {
        return items.get(postion);
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getPageData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up once per inflated row and kept in the view's tag, so a
		// recycled convertView skips findViewById; anything not set below keeps what that row last
		// showed.
		OrderViewHolder mhandler = null;
		if (convertView == null) {
			mhandler = new OrderViewHolder();
			// Inflated without a parent, so the layout is not attached here; the list attaches the
			// returned view itself.
			convertView = View.inflate(context, R.layout.f_wallet_item_ordermanager, null);

            mhandler.ownerLabel = (TextView) convertView.findViewById(R.id.ordermanager_sj);
			mhandler.ownerName = (AlwaysMarqueeTextView) convertView
					.findViewById(R.id.ordermanager_sjtv);

			mhandler.timeText = (TextView) convertView.findViewById(R.id.ordermanager_timetv);
			mhandler.moneyText = (TextView) convertView.findViewById(R.id.ordermanager_money);
			mhandler.orderNumText = (TextView) convertView
					.findViewById(R.id.ordermanager_ordernum);
			mhandler.contentText = (TextView) convertView
					.findViewById(R.id.ordermanager_content);
			mhandler.payWayText = (TextView) convertView
					.findViewById(R.id.ordermanager_payway);

			mhandler.payStatusText = (TextView) convertView
					.findViewById(R.id.ordermanager_paystatus);
			mhandler.receiptText = (TextView) convertView
					.findViewById(R.id.ordermanager_isshouhuo);
			mhandler.findOrderText = (TextView) convertView
					.findViewById(R.id.ordermanager_dingdanfindtv);
			mhandler.refundText = (TextView) convertView
					.findViewById(R.id.ordermanager_tuihuotv);
			mhandler.emptyText = (TextView) convertView.findViewById(R.id.kong_tv);

			convertView.setTag(mhandler);
		} else {
			mhandler = (OrderViewHolder) convertView.getTag();
		}

        //以下已经重用convertView
		final PageData pageData = items.get(position);
        // Order type 1 labels the owner as a company and shows the company name; every other type
        // shows the contact person.
        if (pageData.getOrderType() == 1){
            mhandler.ownerLabel.setText("购卡企业:");
            mhandler.ownerName.setText(pageData.getCompanyName());
        } else {
            mhandler.ownerLabel.setText("购卡用户:");
            mhandler.ownerName.setText(pageData.getLinkMan());
        }

        mhandler.timeText.setText(pageData.getOrderDate());

        // The shown total is card price plus delivery fee plus cost, summed as float; for example
        // 100 + 10 + 0.5 gives 110.5, passed to formatMoney as the string "110.5".
        float realMoney = pageData.getCardTotalPrice() + pageData.getDeliverFee() + pageData.getCost();
        mhandler.moneyText.setText("支付金额:" + MoneyUtils.formatMoney("" + realMoney) + "元");
        mhandler.orderNumText.setText(pageData.getOrderCode());
        mhandler.contentText.setText("您已成功下单");

		// 1是送货上门2是到店自取3是快递寄送
		switch (pageData.getDeliverMode()) {
			// Mode 0 has no delivery label and never shows the delivery lookup, so a paid order's
			// status text is appended to an empty string.
			case 0:
                mhandler.payWayText.setText("");
                mhandler.findOrderText.setVisibility(View.GONE);
                // In every delivery mode, an unpaid online order (pay mode 2) shows refundText as
                // its action, labelled 待付款 whatever its order status.
                if (pageData.getPayStatus() == 0) {//未付款
                    mhandler.payStatusText.setText("未支付");
                    // 1是货到付款,2是在线支付
                    if (pageData.getPayMode() == 2) {//在线支付的
                        mhandler.emptyText.setVisibility(View.VISIBLE);
                        mhandler.refundText.setVisibility(View.VISIBLE);
                        switch (pageData.getOrderStatus()) {
                            default:
                            case 5:
                                mhandler.refundText.setText("待付款");
                                break;
                        }
                    } else {//非在线支付的
                        mhandler.refundText.setVisibility(View.GONE);
                        mhandler.emptyText.setVisibility(View.GONE);
                    }
                } else  if (pageData.getPayStatus() == 1) {//已付款的
                    mhandler.payWayText.setText(mhandler.payWayText.getText().toString() + "\t支付状态:" + "已支付" + "\t");
                    mhandler.refundText.setVisibility(View.GONE);
                    mhandler.emptyText.setVisibility(View.GONE);
                }
				break;
			case 1: {// 送货上门1
				// 1是货到付款,2是在线支付
				mhandler.payWayText.setText("配送方式:" + "送货上门");
				// The lookup action shows only when delivery status is 2; express mailing below
				// uses the same rule.
				if (pageData.getDeliverStatus() == 2) {
                    mhandler.findOrderText.setVisibility(View.VISIBLE);
				} else {
                    mhandler.findOrderText.setVisibility(View.GONE);
				}
                if (pageData.getPayStatus() == 0) {//未付款
                    mhandler.payStatusText.setText("未支付");
                    if (pageData.getPayMode() == 2) {//在线支付的
                        mhandler.emptyText.setVisibility(View.VISIBLE);
                        mhandler.refundText.setVisibility(View.VISIBLE);
                        switch (pageData.getOrderStatus()) {
                            default:
                            case 5:
                                mhandler.refundText.setText("待付款");
                                break;
                        }
                    } else {//非在线支付的
                        mhandler.refundText.setVisibility(View.GONE);
                        mhandler.emptyText.setVisibility(View.GONE);
                    }
                } else if (pageData.getPayStatus() == 1) {//已支付
                    mhandler.payWayText.setText(mhandler.payWayText.getText().toString() + "\t支付状态:" + "已支付" + "\t");
                    mhandler.payStatusText.setText("支付成功");
                    // A paid home-delivery order turns refundText into a delivery-status label
                    // through updateStatusView, and it stays clickable through the listener set at
                    // the end.
                    mhandler.refundText.setVisibility(View.VISIBLE);
                    mhandler.emptyText.setVisibility(View.VISIBLE);
                    updateStatusView(mhandler, mhandler.refundText, pageData.getDeliverStatus());
                }
				break;
            }
			case 2: {// 到店自取2
				// 1是货到付款,2是在线支付
				mhandler.payWayText.setText("配送方式:" + "到店自取");
                mhandler.findOrderText.setVisibility(View.GONE);
                // Hidden up front so a pick-up order shows it only in the unpaid online case; for
                // a paid pick-up order, updateStatusView writes its text while it stays hidden.
                mhandler.refundText.setVisibility(View.GONE);
				// 支付状态=1是已支付，0是未支付
                if (pageData.getPayStatus() == 0) {//未支付
                    // 1是货到付款,2是在线支付
                    if (pageData.getPayMode() == 2) {//在线支付的
                        mhandler.emptyText.setVisibility(View.VISIBLE);
                        mhandler.refundText.setVisibility(View.VISIBLE);
                        switch (pageData.getOrderStatus()) {
                            default:
                            case 5:
                                mhandler.refundText.setText("待付款");
                                break;
                        }
                    } else {
                        mhandler.refundText.setVisibility(View.GONE);
                        mhandler.emptyText.setVisibility(View.GONE);
                    }
                } else {//已付款的
                    // Any pay status other than 0 lands here, whereas the other modes test for 1
                    // explicitly.
                    mhandler.payStatusText.setText("支付成功");
                    updateStatusView(mhandler, mhandler.refundText, pageData.getDeliverStatus());
                }
				break;
            }
			case 3: {// 快递寄送3
				// 1是货到付款,2是在线支付
				mhandler.payWayText.setText("配送方式:" + "快递寄送");
				if (pageData.getDeliverStatus() == 2) {
                    mhandler.findOrderText.setVisibility(View.VISIBLE);
				} else {
                    mhandler.findOrderText.setVisibility(View.GONE);
				}
				// 支付状态=1是已支付，0是未支付
                if (pageData.getPayStatus() == 0) {//未支付
                    // 1是货到付款,2是在线支付
                    mhandler.payStatusText.setText("未支付");
                    if (pageData.getPayMode() == 2) {//在线支付的
                        mhandler.refundText.setVisibility(View.VISIBLE);
                        mhandler.emptyText.setVisibility(View.VISIBLE);
                        switch (pageData.getOrderStatus()) {
                            default:
                            case 5:
                                mhandler.refundText.setText("待付款");
                                break;
                        }
                    } else { //非在线支付的
                        mhandler.refundText.setVisibility(View.GONE);
                        mhandler.emptyText.setVisibility(View.GONE);
                    }
                } else if (pageData.getPayStatus() == 1) {//已支付
                    mhandler.payWayText.setText(mhandler.payWayText.getText().toString() + "\t支付状态:" + "已支付" + "\t");
                    mhandler.payStatusText.setText("支付成功");
                    mhandler.refundText.setVisibility(View.VISIBLE);
                    mhandler.emptyText.setVisibility(View.VISIBLE);
                    updateStatusView(mhandler, mhandler.refundText, pageData.getDeliverStatus());
                }
				break;
            }
		}

        // Rewrites the pay-status label after the switch, so for statuses 0 and 1 this step, not
        // the branch above, decides the text; other statuses keep whatever the branch set.
        if (pageData.getPayStatus() == 0) {
            mhandler.payStatusText.setText("未支付");
        } else if(pageData.getPayStatus() == 1) {
            mhandler.payStatusText.setText("支付成功");
        }

		//支付状态
        if (pageData.getOrderStatus() == 3 && pageData.getPayStatus() == 0){
            mhandler.payStatusText.setText("已作废");
            mhandler.refundText.setVisibility(View.GONE);
            mhandler.emptyText.setVisibility(View.GONE);
        }

		//支付方式
        switch (pageData.getPayMode()) {
            case 1:
                mhandler.payWayText.setText(mhandler.payWayText.getText().toString() +"\t支付方式:" + "货到付款");
                break;
            case 2:
                mhandler.payWayText.setText(mhandler.payWayText.getText().toString() +"\t支付方式:" + "在线支付");
                break;
            case 5:
                mhandler.payWayText.setText(mhandler.payWayText.getText().toString() +"\t支付方式:" + "支票支付");
                break;
            default:
                break;
        }

		// Listeners are replaced on every bind, so a recycled row's clicks refer to this
		// position's record, captured as the final pageData.
		mhandler.findOrderText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.onError(pageData.getDeliverNo());
			}
		});
		mhandler.refundText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                actionListener.onPageData(pageData);
			}
		});
		return convertView;
	}

    /**
     * Appends rather than replaces, so 10 rows plus a list of 5 gives 15. A null list is ignored
     * with no refresh; otherwise one notifyDataSetChanged follows all the additions.
     */
    public void setArrayList(ArrayList<PageData> arrayList) {
        if (arrayList != null) {
            for (PageData item : arrayList) {
                items.add(item);
            }
            notifyDataSetChanged();
        }
    }

	/**
	 * Returns the live backing list, so changes made through it reach the list view only after
	 * notifyDataSetChanged is triggered.
	 */
	public ArrayList<PageData> getItems() {
		return items;
	}


	/**
	 * Child-view references cached in each row's tag; emptyText is shown and hidden together with
	 * refundText.
	 */
	static class OrderViewHolder {
        TextView ownerLabel; //购卡用户/企业
		AlwaysMarqueeTextView ownerName; // 购卡用户/企业名称

		TextView timeText; // 时间
		TextView moneyText; // 支付的金额
		TextView orderNumText; // 订单号
		TextView contentText; // 下单内容
		TextView payWayText; // 支付方式
		TextView payStatusText; // 支付状态
		TextView receiptText; // 是否收货
		TextView findOrderText; // 订单查询
		TextView refundText; // 配送状态或付款
		TextView emptyText;
	}
}
