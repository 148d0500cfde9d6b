/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list. From it the user can
 * pick an address, open one for editing, set a default, delete one, or apply for free delivery
 * using the default address. Each server call goes through AddressApi or GoodsApi with the
 * activity's handler, and handleMsg receives the replies by HandlerCode. A successful update or
 * delete calls getData again, so the list reloads. Intent extras read in onCreate set the mode:
 * "isBack" makes a tap return the address, "send" turns the bottom button into the apply action,
 * and "type" picks the title and is passed to the adapter.
 */
package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.adapter.AddressListAdapter;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.FreeSend;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.widget.MyTitleView;
import com.melladex.jyysh.widget.XListView;

import java.util.List;

/**
 * 收货地址列表
 * 
 */
public class MyAddressListActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,
		XListView.IXListViewListener {

	/**
	 * Static value written in onCreate with the screen width in pixels.
	 */
	public static int deviceWidth = 0;
	private Context context;
	private MyTitleView mMyTitleView;
	public Button iv_post;
	private XListView lv;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private ImageView iv_noaddress;
	private AddressListAdapter adapter;
	/**
	 * Holds the last list from GET_ADDRESSLIST_SUCC and stays null until the first reply arrives;
	 * the click handlers and TO_UPDATEE index into it.
	 */
	private List<AddressBean> data;
	/**
	 * Non-null only when the "send" extra was given; it switches the title's right button and the
	 * bottom button to free-delivery mode.
	 */
	private FreeSend sendBean;
	private final String TAG = "MyAddressListActivity";
	private UserBean user;
	/**
	 * When true, tapping a row returns that address to the caller instead of opening it for
	 * editing.
	 */
	private boolean isBack_ = false;
	private AddressBean toModifyAddr_;
	/**
	 * Must be read before findViews, because the title text is chosen from it there.
	 */
	private int type_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddresslist);

		context = this;
		isBack_ = getIntent().getBooleanExtra("isBack", false);
		// getData builds its request from this user's id.
		user = new UserDBUtils(context).getDbUserData();
		sendBean = (FreeSend) getIntent().getSerializableExtra("send");
		type_ = getIntent().getIntExtra("type", 0); // type_ 1 管理 0 选择
		// Views must be found before setListeners attaches handlers to them.
		findViews();
		setListeners();
		showProgressDialog();
		adapter = new AddressListAdapter(context, handler, false, type_);
		lv.setAdapter(adapter);
		// Only pull-down refresh is enabled, and onLoadMore does nothing.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		MyAddressListActivity.deviceWidth = getResources().getDisplayMetrics().widthPixels;

		// In free-delivery mode the right button adds addresses, because the bottom button now
		// submits the application.
		if (sendBean != null) {
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightText("添加");
			iv_post.setText("提交申请");
		} else {
			mMyTitleView.setRightButtonVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first, so addresses added or edited in other
		// screens appear on return.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取收货地址
	 */
	public void getData() {
		// The reply comes back as GET_ADDRESSLIST_SUCC or GET_ADDRESSLIST_FAIL; the user id is
		// sent as a string.
		AddressApi.getAddressList(handler, context,
				user.getId() + "", URLS.GET_ADDRESSLIST);
		showProgressDialog();
	}

	public void deleteData(String aid) {
		// On DELETE_ADDRESS_SUCC the list reloads; on failure the server's message is shown.
		AddressApi.address_delete(handler, this, aid, URLS.DELETE_ADDRESS);
	}

	/**
	 * Sends the address id and owner id with every other field empty except one set to "1".
	 * UPDATE_ADDRESS_SUCC reloads the list, and failure shows a toast about setting the default
	 * address.
	 */
	public void upData(final AddressBean addr, final String type) {
		AddressApi.updateAddress(handler, context, addr.getId(),
				addr.getUser_id(),
				"", "", "", "", "", "", "1", "", "", "", "", "", "",
				URLS.UPDATE_ADDRESS);
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		if (isBack_) {
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		// Runs for each handler message posted by the API calls and by the adapter's row actions.
		switch (msg.what) {
			case HandlerCode.UPDATE_ADDRESS_SUCC:
				getData();
				break;
			case HandlerCode.UPDATE_ADDRESS_FAIL:
				showToastMsg("设置默认收货地址失败");
				break;
			case HandlerCode.DELETE_ADDRESS_SUCC:
				getData();
				break;
			case HandlerCode.DELETE_ADDRESS_FAIL:
				showToastMsg(msg.obj.toString());
				break;
			case HandlerCode.GET_ADDRESSLIST_SUCC:
				dismissProgressDialog();
				lv.stopRefresh();
				lv.stopLoadMore();
				// A null or empty list hides the list view and shows the placeholder instead of
				// the adapter.
				data = (List<AddressBean>) msg.obj;
				if (data != null && data.size() != 0) {
					lv.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				} else {
					Log.e(TAG, "data == null");
					lv.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
				}
				break;
			// Shows the empty placeholder; tapping its image calls getData again.
			case HandlerCode.GET_ADDRESSLIST_FAIL:
				lv.stopRefresh();
				dismissProgressDialog();
				lv.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				break;
			// The application went through, so the server's message is shown if there is one and
			// the screen closes.
			case HandlerCode.APPLY_FREE_SEND_SUCC:
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				finish();
				break;
			case HandlerCode.APPLY_FREE_SEND_FAIL:
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				break;
			case HandlerCode.TO_UPDATEE:// 修改收货地址
				// The adapter sends the row index in obj and a default flag in arg1. The index is
				// checked against the current list, so index 3 with only 3 addresses is ignored.
				int postionU = (Integer) msg.obj;
				int isDefault = msg.arg1;
				if (data.size() > postionU) {
					AddressBean ad = data.get(postionU);
					toModifyAddr_ = ad;
					upData(ad, isDefault + "");
				}
				break;
			case HandlerCode.TO_DELETE:// 删除收货地址
				// For delete, the adapter sends the bean itself rather than an index.
				AddressBean addr = (AddressBean) msg.obj;
				if (addr != null) {
					deleteData(addr.getId());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hands the chosen address back under "addr" with result code 11 and closes the screen.
	 */
	public void checkAddr(AddressBean bean) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("addr", bean);
		intent.putExtras(b);
		setResult(11, intent);
		finish();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		if (type_ == 1) {
			mMyTitleView.setTitle("管理收货地址");
		} else {
			mMyTitleView.setTitle("选择收货地址");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightBtnListener(this);
		isBack_ = getIntent().getBooleanExtra("isBack", false);
		iv_post = (Button) findViewById(R.id.iv_post);
		lv = (XListView) findViewById(R.id.lv);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
		list_no_data_tv.setText("暂无相关数据");
	}

	@Override
	protected void setListeners() {
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Clicked positions are one ahead of data, so position 1 picks data.get(0).
				if (isBack_) {
					checkAddr(data.get(position - 1));
				} else {
					AddressBean addr = data.get(position - 1);
					Intent intent = new Intent(context, ManageAddressActivity.class);
					intent.putExtra("addr", addr);
					startActivity(intent);
				}
			}
		});
		iv_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sendBean != null) {
					// Finds the address whose is_default is "1". If several match, the last one in
					// the list wins.
					if (data != null && data.size() > 0) {
						AddressBean addressBean_ = null;
						for (AddressBean bean : data) {
							if ("1".equals(bean.getIs_default())) {
								addressBean_ = bean;
							}
						}
						if (addressBean_ != null) {
							UserBean user = new UserDBUtils(context)
									.getDbUserData();
							String uid = "";
							if (user != null) {
								uid = user.getId() + "";
							}

							// A null province or city becomes "", so province null, city "A" and
							// detail "B" give the address "AB".
							String sheng = "";
							if (addressBean_.getProvince() != null) {
								sheng = addressBean_.getProvince();
							}

							String city = "";
							if (addressBean_.getCity() != null) {
								city = addressBean_.getCity();
							}

							GoodsApi.applayFreeSend(handler, context, uid,
									sendBean.getId() + "",
									sheng + city + addressBean_.getDetail_addr(),
									addressBean_.getReceiver_name(),
									addressBean_.getPhone(),
									URLS.APPLAY_FREE_SEND);
						} else {
							showToastMsg("请设置默认收货地址");
						}
					} else {
						showToastMsg("请添加收货地址");
					}

				} else {
					// Outside free-delivery mode the bottom button opens the add-address screen.
					Intent intent = new Intent(context, AlterAddressActivity.class);
					startActivity(intent);
				}
			}
		});
		// Lets the user retry the load from the empty placeholder.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		Intent intent = new Intent(context, AlterAddressActivity.class);
		startActivity(intent);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh reloads the whole list.
		getData();
	}

	@Override
	public void onLoadMore() {

	}
}
