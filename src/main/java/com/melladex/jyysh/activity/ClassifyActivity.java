/*
 * Shows goods categories in a pull-to-refresh XListView, tracking the current page. onRefresh
 * resets the page to 1 and onLoadMore increments it; both call getData, which sends a category
 * request through GoodsApi with the activity's handler. The reply comes back to handleMsg as a
 * success or failure code. Page 1 replaces the list and later pages append to it; an empty first
 * page switches to the no-data view. Load-more is enabled by comparing the current page with the
 * total page count. Tapping a category opens GoodListActivity with that category's name and id.
 */
package com.melladex.jyysh.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.goods.GoodListActivity;
import com.melladex.jyysh.adapter.ClassAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.Category;
import com.melladex.jyysh.bean.CategoryResp;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 * 
 */
public class ClassifyActivity extends BaseActivity implements XListView.IXListViewListener {

	private TextView mTitleTxt;
	private ImageView mSerachImv;

	private XListView listview;// 数据列表

	private ClassAdapter adapter;

	private List<Category> list = new ArrayList<Category>();

	private View list_no_data_lay;// 无数据页面
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	/**
	 * Starts at 1; only onRefresh resets it and only onLoadMore raises it, and handleMsg reads it
	 * to choose replace, append or empty view.
	 */
	private int cureentPage_ = 1;// 当前加载页数
	private int totalPageCount_;// 所有页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		findViews();
		setListeners();
		onRefresh();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_GOODS_CATAGARE_SUCC:// 请求成功
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// The message object is taken as the list of categories and wrapped in a fresh
			// response object before it is checked.
			CategoryResp resp = new CategoryResp();
			resp.setData((List<Category>) msg.obj);
			// An empty reply only changes the screen on page 1; on a later page the loaded items
			// stay and nothing is shown.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {// 第一页
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("尚无商品分类");
				}
			} else {
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
				// Page 1 clears the shared list before adding, so a refresh never keeps stale
				// rows.
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				// Later pages append to the same list, so rows from earlier pages remain above the
				// new ones.
				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			}
			totalPageCount_ = resp.getTotal_page_count();
			// Load-more stays on only while the page is below the total; for example, page 2 of 3
			// keeps it on and page 3 of 3 turns it off.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case HandlerCode.GET_GOODS_CATAGARE_FAIL:// 请求失败
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failure clears the list and shows the no-data view only on page 1; a failed
			// load-more keeps what is already shown.
			if (cureentPage_ == 1 && list != null) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无商品分类");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定组件
	 */
	@Override
	protected void findViews() {
		// 标题栏
		mTitleTxt = (TextView) findViewById(R.id.title_center_txt);
		mSerachImv = (ImageView) findViewById(R.id.right_imv);

		// 绑定组件
		listview = (XListView) findViewById(R.id.lv_myposts);

		// 无数据页面
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);

		mTitleTxt.setText("分类");
		mSerachImv.setVisibility(View.VISIBLE);
		mSerachImv.setImageResource(R.drawable.search_right_top);
		
		adapter = new ClassAdapter(this);
		listview.setAdapter(adapter);
	}

	/**
	 * 设置监听
	 */
	@Override
	protected void setListeners() {
		// 设置列表支持刷新
		listview.setPullRefreshEnable(true);
		// Load-more starts disabled and is turned on only after a success reply reports more
		// pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// 设置监听
		mSerachImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(SearchActivity.class);
			}
		});
		// Tapping the no-data image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The item comes from the parent's adapter at the clicked position, and its name
				// and id are passed on under the keys name and id.
				Category cate = (Category) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("name", cate.getName());
				bundle.putString("id", cate.getId());
				jumpToPage(GoodListActivity.class,bundle,false);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting the page before the request makes the reply replace the list rather than
		// append to it.
		cureentPage_ = 1;//每次刷新为第一页
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_++;
		getData();
	}

	/**
	 * 获取商品分类
	 */
	private void getData() {
		// The handler passed here is where the success and failure codes handled in handleMsg
		// arrive.
		GoodsApi.getGoodsCatagery(handler, this, "2", null,URLS.URL_GOODS_CATAGERE);
		// The dialog shown here is dismissed in both the success and failure branches of
		// handleMsg.
		showProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onResume right after onCreate, so the first launch issues this refresh as
		// well as the one in onCreate; returning to the screen reloads page 1.
		onRefresh();//刷新数据
	}

	@Override
	public void onBackPressed() {
		// Back goes through exitBy2Click instead of finishing the activity directly.
		exitBy2Click();
	}

}
