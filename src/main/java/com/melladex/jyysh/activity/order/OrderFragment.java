/*
 * One order list tab, whose order type is set by newInstance and sent with every list request
 * alongside the user id, stored community id and page number. handleMsg merges list replies by
 * page number, as page 1 replaces and later pages append. Order actions arrive as handler
 * messages: cancel opens a confirm dialog that leads to deleteOrder, while return-goods, refund
 * and confirm-receipt each send orderOperate with their own code. Any successful operation reloads
 * page 1. List loads use the fragment's progress dialog, and operations use the host
 * BaseActivity's, which is why the host must be a BaseActivity.
 */
package com.melladex.jyysh.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.BaseFragment;
import com.melladex.jyysh.adapter.OrderAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.OrderBeanListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private View layoutView;
	/**
	 * Static fields are shared by every instance; context holds the activity of the last created
	 * view until that fragment is destroyed.
	 */
	private static Context context;
	private XListView listview;
	private List<OrderBean> list;
	private static Map<String, String> mapData;

	private OrderAdapter adapter;

	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	private int cureentPage_ = 1; // 当前页
	private int totalPageCount_; // 总页数
	private String totalCount_ = "";
	private UserBean user;
	private RegionBean city;
	/**
	 * Sent as the order-type argument of each list request; newInstance sets it before the view is
	 * built.
	 */
	private int type_;

	private OrderBean temOrder;

	/**
	 * Only type is used; it goes into the field through setType_.
	 */
	public static OrderFragment newInstance(int type,
			Map<String, String> data) {
		OrderFragment fragment = new OrderFragment();
		fragment.setType_(type);
		return fragment;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	/**
	 * The view is built again each time it is created; the list and adapter start fresh, and page
	 * 1 is requested.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder,
				container, false);
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		city = new CityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<OrderBean>();
		// The adapter is given this fragment's handler; the 0 is passed as it stands.
		adapter = new OrderAdapter(context, handler, 0);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 1 makes the reload replace the list rather than append to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onDestroy() {
		// The static context lets its activity go once that activity's fragment ends.
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroy();
	}

	private void getData() {
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		RegionBean reg = new CityDBUtils(getActivity()).getDbCommunityData();
		// user must exist in the database; if it is null, getId throws.
		// With no stored city there is nothing to ask for, and the loading dialog ends.
		if (reg == null) {
			dismissProgressDialog();
			return;
		}
		// All arguments are strings: user id, community id, page and type_.
		GoodsApi.orderList(handler, context, user.getId() + "", reg.getId()
				+ "", cureentPage_ + "", type_ + "", URLS.GET_USER_ORDER_LIST);
		showProgressDialog();
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

			}
		});

		// Tapping the empty-state image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {

		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;// 已经到顶部从第一页开始刷新
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request; a failed load (7112) rolls it back.
		cureentPage_++;
		getData();

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Example: on page 2 with total_page_count 2, the new rows are appended and 2 >= 2 turns
		// load-more off.
		case HandlerCode.ORDER_LIST_GET_SUCC: // order list loaded
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			OrderBeanListResp resp = (OrderBeanListResp) msg.obj;
			// An empty reply on a later page changes neither the rows nor the views.
			if (resp.getData() != null && resp.getData().size() != 0) {
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			} else if (cureentPage_ == 1) {
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}

			break;
		case HandlerCode.ORDER_LIST_GET_FAIL: // order list failed
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// Only a failed first page empties the list; failures on later pages keep the loaded
			// rows and step back, so the next load-more asks for the failed page again.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
			break;
		// Shows the server's message, then reloads page 1 so the list reflects the change.
		case HandlerCode.ORDER_CONSLE_SUCC: // order operation succeeded
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			temOrder = null;
			break;
		case HandlerCode.ORDER_CONSLE_FAIL: // order operation failed
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// A cancel waits for the dialog; nothing is sent and no progress shows until the user
		// confirms.
		case HandlerCode.TO_CONSLE_ORDER:
			OrderBean deleteTarget = (OrderBean) msg.obj;
			if (deleteTarget != null) {
				showDeleteDialog(deleteTarget);
			}
			break;
		// Operation code "4" for return-goods, "2" for refund and "1" for confirm-receipt, all
		// sent to URLS.ORDER_DELETE; each reply comes back as the operation success or failure
		// message.
		case HandlerCode.TO_BACK_GOODS:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean order =(OrderBean) msg.obj;
			if(order!=null){
				temOrder = order;
				GoodsApi.orderOperate(handler, getActivity(), temOrder.getId(), "4",
						URLS.ORDER_DELETE);
			}
			
			break;
		case HandlerCode.TO_BACK_MONEY:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean  order1 = (OrderBean) msg.obj;
			if(order1!=null){
				temOrder = order1;
				GoodsApi.orderOperate(handler, getActivity(), temOrder.getId(), "2",
						URLS.ORDER_DELETE);
			}
			
			break;
		case HandlerCode.TO_REQUIE_RECIVER:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean order2 =(OrderBean) msg.obj;
			if(order2!=null){
				temOrder = order2;
				GoodsApi.orderOperate(handler, getActivity(), temOrder.getId(), "1",
						URLS.ORDER_DELETE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The custom layout is set after show(), since an AlertDialog fills its window when it is
	 * first shown and would replace an earlier layout. The left button deletes, and the right one
	 * only closes the dialog.
	 */
	public void showDeleteDialog(final OrderBean order) {
	
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		// custom dialog layout
		window.setContentView(R.layout.dialog_delete_order);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteOrder(order);
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

	/**
	 * Sends operation code "3" and leaves temOrder as it is; the reply comes back as the operation
	 * success or failure message.
	 */
	public void deleteOrder(OrderBean order) {
		((BaseActivity) getActivity()).showProgressDialog();
		GoodsApi.orderOperate(handler, getActivity(), order.getId(), "3",
				URLS.ORDER_DELETE);
	}

	/**
	 * Reuses the delete dialog layout with relabelled buttons; both buttons only close the dialog.
	 */
	public void showTellDialog(final OrderBean order) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		// custom dialog layout
		window.setContentView(R.layout.dialog_delete_order);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确认联系");
		right.setText("取消");
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
