/*
 * Shows one category's goods as a pull-to-refresh, page-by-page list inside a fragment, and lets
 * rows add goods to the cart or change their cart quantity. newInstance stores a type and category
 * id in the arguments, and onCreateView reads them back, builds the views and adapter, and asks
 * for page 1. Every request goes out through GoodsApi with the fragment's handler. Replies come
 * back to handleMsg by message code, which fills or extends the shared list, toggles the empty
 * view and decides whether more pages can be pulled. cureentPage_ is the state that ties each
 * reply to the request that asked for it.
 */
package com.melladex.jyysh.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseFragment;
import com.melladex.jyysh.adapter.GoodlistAdapter;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsFragment  extends BaseFragment implements XListView.IXListViewListener {
	private Context context;
	private UserBean user;
	private View layoutView;
	private XListView listview;
	private GoodlistAdapter adapter;
	private List<GoodsBean> list;
	private RegionBean community;
	private GoodsBean temOrder;

	/**
	 * Page last asked for, counting from 1; handleMsg reads it when a reply arrives to choose
	 * between replacing and appending rows, so it should match the page of the reply being
	 * handled.
	 */
	private int cureentPage_ = 1;
	/**
	 * Total page count from the latest successful reply; it is compared with cureentPage_ to
	 * switch loading more on or off.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private static Map<String, String> mapData;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private int type_;
	private String cId;

	
	/**
	 * Type and category id are also kept in the arguments, which onCreateView reads, so a fragment
	 * that the system recreates asks for the same list.
	 */
	public static GoodsFragment newInstance(int type, String cid) {
		GoodsFragment fragment = new GoodsFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("id", cid);
		fragment.setArguments(args);

		fragment.setType_(type);
		fragment.setcId(cid);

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

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment's activity, which the API calls are given.
		context = this.getActivity();
		type_ = getArguments().getInt("type");
		cId = getArguments().getString("id");
		layoutView = inflater
				.inflate(R.layout.fragment_serviceorder, container, false);
		
      
		// The dialog shown here, and again in getData, is closed by whichever list or cart reply
		// comes back.
		showProgressDialog();
		// getData reads the user and community from the database again on every request, so these
		// copies are used only during this setup.
		user = new UserDBUtils(context).getDbUserData();
		community = new CityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();		
		list = new ArrayList<GoodsBean>();
		// The adapter is given this fragment's handler and the layout1 view; the cart messages
		// handled in handleMsg carry a GoodsBean as their object.
		adapter = new GoodlistAdapter(context, "1", handler,layoutView.findViewById(R.id.layout1));
		listview.setAdapter(adapter);
		getData();

		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the fragment starts again from page 1, so the page-1 reply replaces the
		// rows instead of adding to them.
		cureentPage_ = 1;
		getData();
	}

	private void getData() {
		// An empty uid is sent when nobody is logged in; otherwise the stored user's id is sent as
		// text.
		String uid = "";
		if(UserUtil.isLogin(getActivity())){
			UserBean user = new UserDBUtils(getActivity()).getDbUserData();
			uid = user.getId()+"";
		}
		RegionBean city = new CityDBUtils(getActivity()).getDbCommunityData();
		// The keyword is always empty here, and type and page go as strings; for example type 3 on
		// page 2 sends "3" and "2".
		GoodsApi.getGoodsList(handler, context, getcId(), "",type_+"",cureentPage_+"",uid,city.getId()+"",URLS.GET_GOODS_LIST);
		showProgressDialog();
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Loading more stays off until a reply reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
			}
		});
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		// The empty-state image and text are looked up inside list_no_data_lay, not the whole
		// layout.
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
		// The page is advanced before the reply arrives; a failed page takes it back, so the next
		// load asks for the same page again.
		cureentPage_ = cureentPage_ + 1;
		getData();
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
		// A non-empty page 1 replaces all rows, and a non-empty later page appends; for example
		// page 2 with 10 items after 10 rows leaves 20 rows.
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
			// An empty later page leaves the rows and views as they are; only an empty page 1
			// shows the empty view.
			if (cureentPage_ == 1) {
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.no_data_img);
				list_no_data_tv.setText("尚无该类型的商品");
			}
		}
		
		totalCount_ = resp.getTotal_count()+"";
		totalPageCount_ = resp.getTotal_page_count();
		// With total_page_count 3, page 2 keeps loading more on and page 3 turns it off; a count
		// of 0 turns it off already on page 1.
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
		// A failure on page 1 clears the rows and shows the empty view; a failure on a later page
		// keeps the current rows and takes the page number back.
		if(cureentPage_==1){
			list.clear();
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			list_no_data_imv.setImageResource(R.drawable.no_data_img);
			list_no_data_tv.setText("尚无该类型的商品");
		}else{
			cureentPage_--;
		}
		
		break;
		// Cart replies, successful or not, only close the progress dialog; the rows are not
		// reloaded.
		case HandlerCode.CART_ADD_GOODS_SUCC:
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			dismissProgressDialog();			
			break;
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			dismissProgressDialog();
			break;
		// update the cart quantity of a goods item
		case HandlerCode.TO_CHANGE_NUMBER:{
			GoodsBean bean = (GoodsBean) msg.obj;
			if(bean!=null){
				UserBean user = new UserDBUtils(getActivity()).getDbUserData();
				showProgressDialog();
				// Sends the bean's current good_number as the new quantity, together with the
				// stored user's id.
				GoodsApi.cartUpdateNumber(handler, context, bean.getId()+"", user.getId()+"", bean.getGood_number()+"", URLS.CART_UPDATE_NUMBER);
			}
			
			}
			break;
		// add a goods item to the cart
		case HandlerCode.TO_ADD_CART:
			GoodsBean bean = (GoodsBean) msg.obj;
			RegionBean reg = new CityDBUtils(getActivity()).getDbCommunityData();
			// Nothing is sent without a stored community, and the quantity added is always "1".
			if(bean!=null && reg!=null){
				
				UserBean user = new UserDBUtils(getActivity()).getDbUserData();
				showProgressDialog();
				GoodsApi.cartAddGoods(handler, context, bean.getId(), user.getId()+"", "1", reg.getId()+"",bean.getGood_type()+"", URLS.CART_ADD_GOODS);
			}
			
			break;
		}
		
		
	}

}
