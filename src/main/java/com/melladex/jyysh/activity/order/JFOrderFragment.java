/*
 * Shows a paged list of one type of the user's orders, with pull-to-refresh. Each request sends
 * the stored user id, the stored community id, cureentPage_ and type_. handleMsg receives two
 * kinds of messages: list results, and action messages posted by the adapter's item buttons
 * through the shared handler. cureentPage_ is shared state. onRefresh and onResume set it to 1,
 * onLoadMore raises it, and handleMsg uses it to choose between replacing and appending rows.
 * Order actions show a progress dialog, call GoodsApi, and on success reload from page 1.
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
import com.melladex.jyysh.adapter.JFOrderAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.JFOrderBean;
import com.melladex.jyysh.bean.JFOrderBeanListResp;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JFOrderFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private JFOrderAdapter adapter;
	/**
	 * Static, so every instance of this fragment shares it.
	 */
	private static Map<String, String> mapData;

	/**
	 * Static and overwritten by each onCreateView, so it holds the activity of the most recently
	 * created instance.
	 */
	private static Context context;

	private View layoutView;
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private XListView listview;
	private List<JFOrderBean> list;// 兑换订单列表

	/**
	 * Set by newInstance, to 1, 2 or 3 from the hosting activity, and sent as the list type.
	 */
	private int type_;

	/**
	 * Only the type is stored on the new fragment; the data argument is not kept.
	 */
	public static JFOrderFragment newInstance(int type,
			Map<String, String> data) {

		JFOrderFragment f = new JFOrderFragment();

		f.setType_(type);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		layoutView = inflater
				.inflate(R.layout.fragment_serviceorder, container, false);
		// The dialog is shown before the first fetch; getData shows it again once the request is
		// made.
		this.showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		city = new CityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<JFOrderBean>();


		// The adapter gets this fragment's handler, so its item buttons post TO_* messages into
		// handleMsg.
		adapter = new JFOrderAdapter(context,handler);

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

	private void getData() {
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		RegionBean reg = new CityDBUtils(getActivity()).getDbCommunityData();
		// With no stored city there is nothing to ask for, and the loading dialog ends.
		if (reg == null) {
			dismissProgressDialog();
			return;
		}
		// Every value is sent as a string; for example, page 2 of type 3 sends "2" and "3".
		GoodsApi.jforderList(handler, context, user.getId() + "", reg.getId()
				+ "", cureentPage_ + "", type_ + "",
				URLS.GET_USERS_JF_GOODS_LIST);
		showProgressDialog();

	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off; handleMsg turns it on only while pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {

			}
		});

		// Tapping the no-data image reloads from page 1.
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
	/**
	 * The page counter is 1-based; page 1 means replace the list, and later pages mean append.
	 */
	private int cureentPage_ = 1;
	private String totalCount_ = "";
	private UserBean user;
	private RegionBean city;
	/**
	 * The server's page count, compared with cureentPage_ to decide whether load-more stays
	 * enabled.
	 */
	private int totalPageCount_;

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page counter goes up before the request; a failed later page rolls it back (7112).
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {

		switch (msg.what) {
		case HandlerCode.ORDER_LIST_GET_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			JFOrderBeanListResp resp = (JFOrderBeanListResp) (msg.obj);
			// An empty result on a later page leaves the rows already shown in place.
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
				list_no_data_tv.setText("尚无该类型的兑换");
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();

			// With totalPageCount_ of 3, load-more stays on after pages 1 and 2 and turns off
			// after page 3; a count of 0 turns it off at once.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}

			break;

		// On a failure, only the first page clears the list and shows the no-data view. A failed
		// later page keeps what is already loaded and steps back, so it is asked again.
		case HandlerCode.ORDER_LIST_GET_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();

			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的兑换");
			} else {
				cureentPage_--;
			}
			break;
		// Sent by the adapter with the order to confirm; the request's result arrives as the
		// QUEREN_SHOUHUO codes below.
		case HandlerCode.TO_REQUIE_RECIVER:
			((BaseActivity) getActivity()).showProgressDialog();
			JFOrderBean order = (JFOrderBean)msg.obj;
			
			if(order!=null){
				((BaseActivity) getActivity()).showProgressDialog();
				GoodsApi.jforderQuerenShouhuo(handler, context, order.getId(), URLS.GET_JF_GOODS_OK_RECIVE);
			}
			
			break;
		// On success the list reloads from page 1 and the held order is cleared. 7117 and 7118
		// answer the order operations (8031, 8032, deleteOrder) the same way.
		case HandlerCode.ORDER_CONSLE_SUCC:
		case HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			temOrder = null;
			break;
		case HandlerCode.ORDER_CONSLE_FAIL:
		case HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL:
			((BaseActivity)getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());

			break;
		// Asks for confirmation first; the request is sent only from the dialog's left button.
		case HandlerCode.TO_CONSLE_ORDER:

			OrderBean orderBean = (OrderBean) msg.obj;
			if (orderBean != null) {
				showDeleteDialog(orderBean);
			}

			break;
		// 8031 sends operation "3" and 8032 sends "2", both to the same operation URL. temOrder
		// holds the order until the 7117 result.
		case HandlerCode.TO_BACK_GOODS:


			((BaseActivity)getActivity()).showProgressDialog();
			OrderBean orderBean2 = (OrderBean) msg.obj;
			if (orderBean2 != null) {
				temOrder = orderBean2;
				GoodsApi.orderOperate(handler, getActivity(), temOrder.getId(),
						"3", URLS.ORDER_DELETE);
			}

			break;
		case HandlerCode.TO_BACK_MONEY:
			((BaseActivity)getActivity()).showProgressDialog();
			OrderBean orderBean3 = (OrderBean) msg.obj;
			if (orderBean3 != null) {
				temOrder = orderBean3;
				GoodsApi.orderOperate(handler, getActivity(), temOrder.getId(),
						"2", URLS.ORDER_DELETE);
			}
			break;

		default:
			break;
		}

	}

	private OrderBean temOrder;

	/**
	 * The left button sends the delete request and the right button cancels; both close the
	 * dialog.
	 */
	public void showDeleteDialog(final OrderBean order) {
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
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
	 * Sends operation "3" without setting temOrder; the result still arrives as the CONSLE or
	 * QUEREN_SHOUHUO codes handled above.
	 */
	public void deleteOrder(OrderBean order) {
		((BaseActivity)getActivity()).showProgressDialog();
		GoodsApi.orderOperate(handler, getActivity(), order.getId(), "3",
				URLS.ORDER_DELETE);
	}

	// 拨打电话对话框
	public void showTellDialog(final OrderBean order) {
		// Reuses the delete dialog layout with new labels; both buttons only close the dialog.
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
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
