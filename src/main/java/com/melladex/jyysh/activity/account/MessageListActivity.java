/*
 * Shows the stored user's message list with pull-down refresh and a clear-all action. onResume,
 * pull refresh, a tap on the empty-state image and the DELETE_ADDRESS_SUCC message all lead to
 * getData. getData reads the stored user and community and asks GoodsApi to post its result to
 * handler. handleMsg then fills the adapter or shows the empty-state layout. cureentPage_ is
 * shared state: handleMsg replaces the list when it is 1 and appends otherwise. The title's right
 * button opens a confirmation dialog, and its confirm button sends the clear request.
 */
package com.melladex.jyysh.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import com.melladex.jyysh.adapter.MessageListAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.MessageBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表
 */
public class MessageListActivity extends BaseActivity implements
		XListView.IXListViewListener, MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

	private Context context;
	private UserBean user;
	private RegionBean community;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private RelativeLayout mTitleLay;
	/**
	 * Backing list handed to the adapter on each update; onRightBtnClick checks it to decide
	 * whether the clear confirmation is offered.
	 */
	private List<MessageBean> list;
	private MessageListAdapter adapter;
	private String cId;
	/**
	 * Page counter starting at 1. handleMsg reads it to decide whether a successful result
	 * replaces the list (1) or is appended (above 1), and whether failures or empty results switch
	 * to the empty-state layout.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private MessageBean temOrder;

	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_send);
		context = this;
		showProgressDialog();
		
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<MessageBean>();
		// The adapter starts with no data; rows appear only after handleMsg calls setData.
		adapter = new MessageListAdapter(context);
		listview.setAdapter(adapter);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Data is requested on every return to the foreground, not only at creation, so the list
		// also reloads after the user leaves and comes back.
		getData();
	}

	private void getData() {
		    // uid stays an empty string when no stored user exists, and the request is still sent
		    // with it.
		    String uid = "";
			UserBean user = new UserDBUtils(this).getDbUserData();
			if(user!=null){
				uid = user.getId()+"";
			}
			RegionBean reg = new CityDBUtils(this).getDbCommunityData();
			// The request is sent only when a community record exists; otherwise nothing is
			// fetched and the loading shown is closed.
			if(reg != null){
				// 获取信息列表
				GoodsApi.getMessageList(handler, uid, URLS.URL_GET_MESSAGE_LIST);
				showProgressDialog();
			}else{
				dismissProgressDialog();
				listview.stopRefresh();
			}
	}

	@Override
	public void setListeners() {
		// Only pull-down refresh is enabled; load-more is off here and is switched off again after
		// each successful load.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Tapping the empty-state image retries from the first page.
					onRefresh();
			}
		});

	}

	@Override
	protected void findViews() {
		mTitleLay = (RelativeLayout) findViewById(R.id.title_lay);
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle("消息中心");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("清空");

		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		this.list_no_data_imv = (ImageView) this.list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		this.list_no_data_tv = (TextView) this.list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		
		// The title layout is hidden, so only the custom title view with its back and clear
		// buttons shows.
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);
		

	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.DELETE_ADDRESS_SUCC: {
			// 重新加载第一页
			cureentPage_ = 1;
			getData();
		}
			break;
		case HandlerCode.GET_CAREFULLY_GOODS_List_SUCC: {
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// msg.obj is cast unchecked to a list of MessageBean; a null result and an empty
			// result take the same branch.
			List<MessageBean> resp = (List<MessageBean>) msg.obj;
			if (resp == null || resp.size() == 0) {
				// An empty later page leaves the current list and views unchanged; only an empty
				// first page hides the clear button and shows the empty state.
				if (cureentPage_ == 1) {
					mMyTitleView.setRightButtonVisibility(View.GONE);
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无消息");
				}
			} else {
				mMyTitleView.setRightButtonVisibility(View.VISIBLE);
				// Example: on page 1 with 5 items the list becomes exactly those 5; on page 2 with
				// 3 more it grows to 8.
				if (cureentPage_ == 1 && resp.size() > 0) {
					list.clear();
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.size() > 0) {
					list.addAll(resp);
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}

			listview.setPullLoadEnable(false);

		}
			break;
			
		case HandlerCode.DELETE_ADDRESS_FAIL: {
			Object objAll = msg.obj;
			if (objAll != null) {
				showToastMsg(objAll.toString());
			}
		}
			break;
		
		// On failure the clear button is hidden whatever the page, but the list is wiped and the
		// empty state shown only for page 1.
		case HandlerCode.GET_CAREFULLY_GOODS_List_FAIL: {
			mMyTitleView.setRightButtonVisibility(View.GONE);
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
				list_no_data_tv.setText("暂无消息");
			}
		}
			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		// With nothing listed the clear button does nothing, so no confirmation appears for an
		// empty list.
		if (list == null || list.size() <= 0) {

		} else {
			wudizhi();
		}
	}
	
	public void wudizhi(){
	    // The dialog is shown first, then its window content is replaced with the custom layout
	    // and its views are looked up from that window.
	    final AlertDialog dlg = new AlertDialog.Builder(this).create();
	    dlg.show();
	    Window window = dlg.getWindow();
	    window.setContentView(R.layout.dialog_delete_order);

	    TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
	    tv_title.setText("\n温馨提示\n亲！确定要清空消息列表吗？\n");
	    Button left = (Button) window.findViewById(R.id.btn_left);
	    Button right = (Button) window.findViewById(R.id.btn_right);
	    // The left button confirms and the right one cancels, matching the labels set here.
	    left.setText("确定");
	    right.setText("取消");
	    left.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        String uid = "";
	        UserBean user = new UserDBUtils(context).getDbUserData();
	        if(user!=null){
	          uid = user.getId()+"";
	        }
	        // 清空消息列表
	        GoodsApi.deleteMessage(handler, context, uid, URLS.URL_DELETE_MESSAGE_LIST);
	        // The dialog closes right after the request is sent; the outcome arrives later through
	        // handler.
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
