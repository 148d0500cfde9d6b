/*
 * Shows the free giveaway items for the community saved on the device, one page at a time, with
 * pull-to-refresh and load-more. getData reads the user and community from the local database and
 * sends the page request; handleMsg merges each reply into list, switches between the list and the
 * no-data view, and enables load-more while pages remain. restData writes each item's countdown
 * text and posts TO_REFRESH, which hands list to the adapter and reschedules runTime, keeping the
 * countdown ticking every second. Adapter messages lead to a login check, a share popup and, after
 * sharing, the address list for claiming the item.
 */
package com.melladex.jyysh.activity.free;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.TWActivity;
import com.melladex.jyysh.activity.account.address.MyAddressListActivity;
import com.melladex.jyysh.adapter.FreeSendAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.FreeSend;
import com.melladex.jyysh.bean.FreeSendResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.SharePopupWindow;
import com.melladex.jyysh.util.DateUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FreeSendActivity extends BaseActivity implements XListView.IXListViewListener,
	MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	
	private XListView listview;
	/**
	 * The one list handed to the adapter through setData; replies replace or extend it in place.
	 */
	private List<FreeSend> list;
	private RegionBean community;
	private UserBean user;
	private String cId;
	private Context context;
	
	private MyTitleView mMyTitleView;
	private RelativeLayout mTitleLay;
	
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	
	private FreeSendAdapter adapter;
	
	/**
	 * 1-based page number; onLoadMore raises it before the request, and a failed later page lowers
	 * it back.
	 */
	private int cureentPage_=1;
	/**
	 * Page count from the last reply; load-more stays on only while cureentPage_ is below it.
	 */
	private int totalPageCount_;
	private String totalCount_="";
	public int refresh = 10;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_free_send);
		context = this;
		// context_ is set as well, for code that reads it.
		context_ = this;
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		list = new ArrayList<FreeSend>();
		adapter = new FreeSendAdapter(context, handler);
		listview.setAdapter(adapter);
		getData();
	}
	/**回到页面时从第一页重新加载*/
	@Override
	public void onResume() {
		super.onResume();
		cureentPage_ = 1;
		getData();
	}
	/**获取数据*/
	private void getData() {
		// Stays empty when nobody is logged in, so items are listed without a user id.
		String uid = "";
		UserBean user = new UserDBUtils(this).getDbUserData();
		if (user != null && user.isLogin_state()) {
			uid = user.getId() + "";
		}
		RegionBean reg = new CityDBUtils(this).getDbCommunityData();
		// No request is sent without a stored community; the list then fails as a failed request
		// does, which closes the progress dialog shown in onCreate.
		if (reg != null) {
			GoodsApi.getFreeSendList(handler, context, cureentPage_+"", uid, reg.getId()+"", URLS.GET_FREE_SEND_LIST);
			showProgressDialog();
		} else {
			handler.sendEmptyMessage(HandlerCode.GET_GOODS_List_FAIL);
		}
	}
	@Override
	public void setListeners() {
		//开启下拉刷新，默认关闭上拉加载
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows that pages remain.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View i, int arg2, long arg3) {
				
			}
			
		});
		// Tapping the no-data picture reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		mMyTitleView.setTitle("免费欢乐送");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("规则");
		listview = (XListView) findViewById(R.id.lv_myposts);
		// The header is added before onCreate calls setAdapter, and it takes list position 0.
		listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.free_send_header, null, false));
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		// The screen uses MyTitleView as its title bar, so the plain title layout is hidden.
		mTitleLay.setVisibility(View.GONE);
		mMyTitleView.setVisibility(View.VISIBLE);
	}
	/**刷新*/
	@Override
	public void onRefresh() {
		cureentPage_=1;
		getData();
	}
	@Override
	public void onLoadMore() {
		cureentPage_+=1;
		getData();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		// Share image, link and text are read from the database on every message, so the share
		// cases below use current values.
		ContentBean c = new ShareDBUtils(context).getDbContentData();
		if (c != null) {
			sharaImgUrl = c.getApk_img();
			shareTargetUrl = c.getApk_url();
			mShareContent = c.getActive_content();
		}
		switch (msg.what) {
		//获取列表
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			FreeSendResp resp = (FreeSendResp) msg.obj;
			// An empty first page shows the no-data view; an empty later page leaves the rows
			// already shown.
			if (resp.getData()==null || resp.getData().size() == 0) {
				if (cureentPage_==1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("暂无免费欢乐送");
				} 
			} else {
				if (cureentPage_==1 && resp.getData().size()>0) {
					list.clear();
					list.addAll(resp.getData());
					restData();
				}
				if (cureentPage_>1 && resp.getData().size()>0) {
					list.addAll(resp.getData());
					restData();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_=resp.getTotal_count()+"";
			totalPageCount_=resp.getTotal_page_count();
			// With total_page_count 3, page 3 turns load-more off and page 2 leaves it on.
			if (cureentPage_>=totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed later page keeps the rows already loaded and is asked for again on the next
			// load-more; only a failed first page clears them.
			if (cureentPage_==1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("暂无免费欢乐送");
			} else {
				cureentPage_--;
			}
			break;
		case HandlerCode.TO_REFRESH:
			if (list !=null) {
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				// restData and message 8022 call each other through this 1 s delay, giving a
				// countdown tick. The pending tick is replaced, so a refresh keeps one chain, and
				// none is set once the screen is closing.
				handler.removeCallbacks(runTime);
				if (!isFinishing()) {
					handler.postDelayed(runTime, 1000);
				}
			}
			break;
		// 分享
		case HandlerCode.TO_APPLY:
			// Sharing requires login; the item is kept in temBean and passed to the share popup
			// with type 1.
			if (msg.obj != null) {
				temBean = (FreeSend) msg.obj;
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
					return;
				}
				SharePopupWindow pop = new SharePopupWindow(context, handler, 1, temBean);
				pop.showAtLocation(findViewById(R.id.layout1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		// 领取，跳转到地址列表
		case HandlerCode.SHARE_SUCC:
			// After a share, the item goes to the address list with type 2 so an address can be
			// chosen to claim it; false keeps this screen open underneath.
			if (msg.obj != null) {
				FreeSend bean = (FreeSend) msg.obj;
				Bundle b = new Bundle();
				b.putSerializable("send", bean);
				b.putInt("type", 2);
				jumpToPage(MyAddressListActivity.class,b,false);
			}
			break;
		// 空间
		case HandlerCode.TO_SHARE_QQ:
			// Each share target calls its share method, which uses the share fields read at the
			// top of this method.
			sharekongjian();
			break;
		// 微博
		case HandlerCode.TO_SHARE_SINA:
			shareXinlang();
			break;
		// 朋友网
		case HandlerCode.TO_SHARE_WEIXIN:
			sharePenyou();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRightBtnClick() {
		Bundle b = new Bundle();
		b.putString("title", "规则");
		b.putInt("type", 0);
		// Opens the rules page in the web view screen with type 0.
		b.putString("url", URLS.WEBVIEW_URL+"huanlesongguize.html");
		jumpToPage(TWActivity.class, b, false);
	}
	
	@Override
	public void onLeftBtnClick() {
		this.finish();
	}
/**
计算每项距离活动开始或结束还有多长时间
 * */
	public void restData() {
		// A true timeCompare on the start time leads to a countdown to the start; a started item
		// with a true result for the end time counts down to the end; otherwise, or when
		// TimeDistance gives nothing, the text is empty.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				FreeSend bean = list.get(i);
				boolean isstart = DateUtil.timeCompare(bean.getStart_time());
				boolean isend = DateUtil.timeCompare(bean.getEnd_time());
				if (isstart) {
					String str = DateUtil.TimeDistance(bean.getStart_time());
					if (!StringUtil.isNullOrEmpty(str)) {
						bean.setTime_distance("距离活动开始还有" + str);
					} else {
						bean.setTime_distance("");
					}
				} else if (!isstart && isend) {
					String str = DateUtil.TimeDistance(bean.getEnd_time());
					if (!StringUtil.isNullOrEmpty(str)) {
						bean.setTime_distance("距离活动结束还有" + str);
					} else {
						bean.setTime_distance("");
					}
				} else {
					bean.setTime_distance("");
				}
				list.set(i, bean);
			}
		}
		// Always posts TO_REFRESH, even when list is null, so the adapter refresh and next tick
		// run through handleMsg.
		Message msg = handler.obtainMessage(HandlerCode.TO_REFRESH);
		msg.sendToTarget();
	}
	/**
	 * Each run recomputes every item's text, so the countdowns stay current while the screen is
	 * open.
	 */
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			restData();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the item kept for sharing when the screen is destroyed.
		temBean = null;
	}
}
