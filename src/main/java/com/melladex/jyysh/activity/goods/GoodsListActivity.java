/*
 * Lists goods for a category, keyword and type passed in the starting intent, one page at a time,
 * with pull to refresh, a search box in the title bar and cart buttons on the rows. onCreate reads
 * the extras, builds the adapter around the shared list and asks for page 1, and the search button
 * replaces the keyword and starts over at page 1. Requests go through GoodsApi with the activity's
 * handler. handleMsg sorts replies by message code into replacing or appending rows, showing the
 * empty view and switching loading more on or off, with cureentPage_ deciding how each list reply
 * is applied.
 */
package com.melladex.jyysh.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.adapter.GoodlistAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private GoodlistAdapter adapter;
	ImageView im_title_left;
	TextView im_title_right;
	XListView listview;
	EditText et_sousuo;
	private Context context;
	private View layoutView;
	private List<GoodsBean> list;
	private String cId;
	/**
	 * Page of the latest request, starting at 1; refresh and search reset it to 1, and load more
	 * raises it by one.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";

	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	/**
	 * Starts as the intent's keyword and is replaced by each non-empty search.
	 */
	private String keyword;
	private String type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_goods_category);
		context = this;
		findViews();
		setListeners();
		// An extra that is absent stays null and is passed to the request as it is.
		cId = getIntent().getStringExtra("id");
		keyword = getIntent().getStringExtra("keyword");
		type = getIntent().getStringExtra("type");
		list = new ArrayList<GoodsBean>();
		adapter = new GoodlistAdapter(context, "1", handler, findViewById(R.id.ll_goodscategory));
		// The request is made before the adapter is set on the list; rows are filled only when
		// handleMsg gets the reply.
		getGoodsList();
		listview.setAdapter(adapter);
		
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// goods list loaded
		case HandlerCode.GET_GOODS_List_SUCC:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			GoodsListResp resp = (GoodsListResp) msg.obj;
			// Page 1 replaces the rows and later pages append; an empty later page leaves the
			// shown rows alone.
			if (resp.getData()!=null && resp.getData().size()!=0) {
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
			}else{
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.no_data_img);
					list_no_data_tv.setText("尚无该类型的商品");
				}
			}
			
			totalCount_ = resp.getTotal_count()+"";
			totalPageCount_ = resp.getTotal_page_count();
			// Loading more stays on only while the reply's total_page_count is above the current
			// page; for example page 1 of 4 keeps it on.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// goods list request failed
		case HandlerCode.GET_GOODS_List_FAIL:
			dismissProgressDialog();
			
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed page 1 empties the list and shows the empty view; a failed later page keeps
			// the rows and the current page number.
			if(cureentPage_==1){
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的商品");
			}
			
			break;
		// Cart replies of either outcome only close the progress dialog.
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
		// update the cart quantity of a goods item
		case HandlerCode.TO_CHANGE_NUMBER:{
			GoodsBean bean = (GoodsBean) msg.obj;
			if(bean!=null){
				// The user id comes from the stored user, and the new quantity from the bean's
				// good_number.
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				GoodsApi.cartUpdateNumber(handler, context, bean.getId()+"", user.getId()+"", bean.getGood_number()+"", URLS.CART_UPDATE_NUMBER);
			}
			}
			break;
		// add a goods item to the cart
		case HandlerCode.TO_ADD_CART:
			GoodsBean bean = (GoodsBean) msg.obj;
			RegionBean reg = new CityDBUtils(this).getDbCommunityData();
			if(bean!=null && reg!=null){
				
				UserBean user = new UserDBUtils(this).getDbUserData();
				showProgressDialog();
				// Adds a quantity of "1" with the goods type from the bean and the stored
				// community's id.
				GoodsApi.cartAddGoods(handler, context, bean.getId(), user.getId()+"", "1", reg.getId()+"",bean.getGood_type()+"", URLS.CART_ADD_GOODS);
			}
			
			break;
		}

	}

	@Override
	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		et_sousuo = (EditText) findViewById(R.id.et_sousuo);
		im_title_right = (TextView) findViewById(R.id.im_title_right);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) findViewById(R.id.list_no_data_tv);

	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		im_title_right.setOnClickListener(this);

		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			this.finish();
			break;
		case R.id.im_title_right:
			// An empty search box shows a toast and keeps the current list and keyword.
			if(StringUtil.isNullOrEmpty(et_sousuo.getText().toString())){
				showToastMsg("请输入搜索关键字！");
			}else{
				keyword = et_sousuo.getText().toString();
				cureentPage_ = 1;
				getGoodsList();
			}
			
			break;
		}
	}
	
	private void getGoodsList(){
		String uid = "";
		if(UserUtil.isLogin(context)){
			UserBean user = new UserDBUtils(context).getDbUserData();
			uid = user.getId()+"";
		}
		RegionBean city = new CityDBUtils(context).getDbCommunityData();
		// Unlike the cart actions, a list request shows no progress dialog here, though its reply
		// still calls dismissProgressDialog.
		GoodsApi.getGoodsList(handler, context, cId, keyword, type,cureentPage_+"",uid,city.getId()+"",URLS.GET_GOODS_LIST);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getGoodsList();

	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, and its reply is then appended to the current
		// rows.
		cureentPage_ = cureentPage_ + 1;
		getGoodsList();

	}

}
