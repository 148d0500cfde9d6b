/*
 * Shows a paged list of return orders in an XListView. onCreateView binds the views, wires the
 * adapter to this fragment's handler and asks for page 1; onResume and onRefresh reset to page 1
 * and ask again, and onLoadMore asks for the next page. getData sends the stored user id,
 * community id and page number to GoodsApi. handleMsg gets list replies: it replaces the rows for
 * page 1, appends them for later pages, switches between the list and the empty placeholder, and
 * enables load-more while pages remain. It also handles order-action messages by calling
 * orderOperate with an action code and refreshing page 1 after a success.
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
import com.melladex.jyysh.adapter.ReturnOrderAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ReturnOrderBean;
import com.melladex.jyysh.bean.ReturnOrderBeanListResp;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * setXListViewListener(this) in setListeners routes pull-down to onRefresh and pull-up to
 * onLoadMore.
 */
public class ReturnOrderFragment extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Set by newInstance through setType_ and returned by getType_.
	 */
	private int type_;

	/**
	 * Static fields are shared by every instance. context is overwritten by whichever fragment
	 * created its view last, and cleared when that fragment is destroyed. The data map passed to
	 * newInstance is never stored.
	 */
	private static Map<String, String> mapData;

	/**
	 * Holds the order whose action request is pending. A successful action reply sets it back to
	 * null.
	 */
	private OrderBean temOrder;
	private static Context context;
	private View layoutView;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private ReturnOrderAdapter adapter;
	/**
	 * The one backing list handed to the adapter: page 1 replaces its contents and later pages add
	 * to it.
	 */
	private List<ReturnOrderBean> list;
	private UserBean user;
	private RegionBean city;
	/**
	 * One-based page number sent with each request. handleMsg compares it with totalPageCount_ to
	 * decide whether load-more stays on.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";

	/**
	 * Only the type is applied to the new fragment.
	 */
	public static ReturnOrderFragment newInstance(int type,
			Map<String, String> data) {
		ReturnOrderFragment fragment = new ReturnOrderFragment();

		fragment.setType_(type);
		return fragment;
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
		// Set first, because the database helpers and the adapter created below take it.
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder, container,
				false);
		showProgressDialog();

		// These fields are filled once here; getData reads its own fresh copies on each request.
		user = new UserDBUtils(context).getDbUserData();
		city = new CityDBUtils(context).getDbCommunityData();
		
		findViews(layoutView);
		setListeners();
		
		list = new ArrayList<ReturnOrderBean>();
		// The adapter gets this fragment's handler. Rows reach it only through setData after a
		// successful reply.
		adapter = new ReturnOrderAdapter(context, handler, 0);
		listview.setAdapter(adapter);
		
		// On first display onResume runs after this, so page 1 is requested a second time.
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

		// Reads the user and community afresh on every request. A missing user makes getId
		// throw.
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		RegionBean reg = new CityDBUtils(getActivity()).getDbCommunityData();
		// With no stored city there is nothing to ask for, and the loading dialog ends.
		if (reg == null) {
			dismissProgressDialog();
			return;
		}
		// Ids and page are sent as strings; for example, page 2 goes as "2".
		GoodsApi.getReturnOrderList(handler, context, user.getId() + "",
				reg.getId() + "", cureentPage_ + "", URLS.GET_RETURN_GOOD_ORDERS);

		showProgressDialog();
	}

	private void setListeners() {
		// Load-more starts off, and handleMsg turns it on once a reply reports more pages than the
		// current one.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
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
		// The placeholder's image and text are looked up inside this container, not in the whole
		// view.
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the response arrives. A failed load-more response (7112 on
		// page more than 1) rolls it back.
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
			// The payload is cast straight to ReturnOrderBeanListResp; the empty check below
			// covers both a null and an empty data list.
			ReturnOrderBeanListResp resp = (ReturnOrderBeanListResp) msg.obj;
			if (resp.getData() == null || resp.getData().size() == 0) {
				// An empty later page changes nothing on screen, and the page number stays
				// advanced.
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("尚无该类型的订单");
				}
			} else {
				// On page 1 the rows are replaced; if 10 were shown and the reply has 5, 5 remain.
				if (cureentPage_ == 1) {
					if (resp.getData().size() > 0) {
						list.clear();
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}
				if (cureentPage_ > 1) {
					if (resp.getData().size() > 0) {
						list.addAll(resp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}

				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}

			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();

			// With 3 total pages, load-more stays on at pages 1 and 2 and goes off at page 3. A
			// total of 0 turns it off at page 1.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.ORDER_LIST_GET_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// On failure, only the first page clears the list and shows the empty placeholder.
			// Later pages keep what is loaded and step back, so the failed page is asked again.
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

		case HandlerCode.ORDER_CONSLE_FAIL:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case HandlerCode.ORDER_CONSLE_SUCC:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// A successful action reloads page 1 so the list reflects the change.
			onRefresh();
			temOrder = null;
			break;
		case HandlerCode.TO_CONSLE_ORDER:
			// Only this action asks for confirmation first; the others below send their request at
			// once.
			OrderBean bean = (OrderBean) msg.obj;
			if (bean != null) {
				showDeleteDialog(bean);
			}
			break;
		case HandlerCode.TO_REQUIE_RECIVER:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean confirmOrder = (OrderBean) msg.obj;
			if (confirmOrder != null) {
				temOrder = confirmOrder;
				// Action codes sent to URLS.ORDER_DELETE: "1" here, "4" for TO_BACK_GOODS, "2" for
				// TO_BACK_MONEY and "3" from deleteOrder.
				GoodsApi.orderOperate(handler, getActivity(),
						temOrder.getId(), "1",
						URLS.ORDER_DELETE);
			}
			break;

		case HandlerCode.TO_BACK_GOODS:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean returnGoodsOrder = (OrderBean) msg.obj;
			if (returnGoodsOrder != null) {
				temOrder = returnGoodsOrder;
				GoodsApi.orderOperate(handler, getActivity(),
						temOrder.getId(), "4",
						URLS.ORDER_DELETE);
			}
			break;

		case HandlerCode.TO_BACK_MONEY:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean refundOrder = (OrderBean) msg.obj;
			if (refundOrder != null) {
				temOrder = refundOrder;
				GoodsApi.orderOperate(handler, getActivity(),
						temOrder.getId(), "2",
						URLS.ORDER_DELETE);
			}
			break;
		}
	}

	public void showDeleteDialog(final OrderBean order) {
		
		// The dialog is shown before its window's content is replaced with dialog_delete_order.
		// The left button confirms and sends the request; the right one only closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
	    // 设置窗口里控件内容  
		window.setContentView(R.layout.dialog_delete_order);
		Button left=(Button) window.findViewById(R.id.btn_left);
		Button right=(Button) window.findViewById(R.id.btn_right);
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
	 * Unlike the handleMsg actions, temOrder is not set here.
	 */
	public void deleteOrder(OrderBean order){
		((BaseActivity) getActivity()).showProgressDialog();
		GoodsApi.orderOperate(handler, getActivity(),
				order.getId(), "3",
				URLS.ORDER_DELETE);
	}
	
	/**
	 * Reuses the delete dialog layout with relabelled buttons, and both buttons only close the
	 * dialog.
	 */
	public void showTellDialog(OrderBean order) {
		
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
	    // 设置窗口里控件内容  
		window.setContentView(R.layout.dialog_delete_order);
		Button left=(Button) window.findViewById(R.id.btn_left);
		Button right=(Button) window.findViewById(R.id.btn_right);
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
