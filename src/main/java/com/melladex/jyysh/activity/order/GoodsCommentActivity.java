/*
 * Builds a review screen for one order and posts it. The order comes in the intent, and one row
 * with a rating bar and a text box is added for each of its goods. When the post button is
 * pressed, every row's stars and text, plus the single rate_peisong stars, go into one
 * OrderCommentBean. That bean is sent to the server as JSON. The reply comes back through
 * handleMsg, which hides the progress dialog and shows any message text. The screen closes only
 * when the post succeeds.
 */
package com.melladex.jyysh.activity.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.OrderCommentBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 * */
public class GoodsCommentActivity extends BaseActivity implements
		View.OnClickListener, MyTitleView.RightBtnListener, MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	
	private RatingBar rate_peisong;
	private Button btn_post;
	private LinearLayout.LayoutParams param;
	private OrderBean order;
	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	private LinearLayout mGoodsLay;
	
	private List<GoodsBean> goods;
	
	/**
	 * Both lists are filled in goods order, so index i in each belongs to goods.get(i); onClick
	 * reads them by that same index.
	 */
	private List<RatingBar> ratingBars = new ArrayList<RatingBar>();
	private List<EditText> editeTexts = new ArrayList<EditText>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		findViews();
		setListeners();
		// The extra may be missing; goods then stays null, setUpViews adds no rows and the post
		// button does nothing.
		order=(OrderBean) this.getIntent().getSerializableExtra("order");
		if (order != null) {
			goods=order.getGoods();
		}
		// This must run after findViews, because each row is added to mGoodsLay.
		setUpViews();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// On success the screen closes; on failure (below) it stays open, so the user can post
		// again.
		case HandlerCode.ORDER_GOODS_COMMENT_SUCC:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			finish();
			break;
		case HandlerCode.ORDER_GOODS_COMMENT_FAIL:
			dismissProgressDialog();
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("评价");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		

		mGoodsLay = (LinearLayout) this.findViewById(R.id.goods_lay);

		rate_peisong = (RatingBar) this.findViewById(R.id.rate_peisong);

		btn_post = (Button) this.findViewById(R.id.btn_post);
		

	}

	@Override
	protected void setListeners() {
		btn_post.setOnClickListener(this);
	
	}

	/*
	 * 设置数据
	 */
	public void setUpViews() {
		// One LayoutParams is shared by every row: full width, height wrapped to content.
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		inflater = getLayoutInflater();
		// A null or empty goods list leaves the container empty and both lists empty.
		if (goods != null && goods.size() > 0) {
			for (int i = 0; i < goods.size(); i++) {
				final GoodsBean bean = goods.get(i);
				View convertView = inflater.inflate(
						R.layout.activity_comment_layout, null);
				TextView tv_good_name = (TextView) convertView
						.findViewById(R.id.tv_goods_name);
				TextView lay_goods_standard = (TextView) convertView
						.findViewById(R.id.lay_goods_standard);
				TextView tv_good_price = (TextView) convertView
						.findViewById(R.id.tv_good_price);
				TextView tv_good_number = (TextView) convertView
						.findViewById(R.id.tv_good_num);
				ImageView iv_good_img = (ImageView) convertView
						.findViewById(R.id.iv_goods_img);

				// The default goods drawable shows while loading, for an empty URL and on failure;
				// images are cached in memory but not on disc.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.defalut_goods)
						.showImageForEmptyUri(R.drawable.defalut_goods)
						.showImageOnFail(R.drawable.defalut_goods)
						.cacheInMemory(true).cacheOnDisc(false)
						.considerExifParams(false)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build();

				ImageLoader.getInstance().displayImage(bean.getIcon(),
						iv_good_img, options);

				tv_good_name.setText(bean.getName());

				// For example, a price of 12.5 shows "￥12.5", and the count line for 3 items shows
				// "x3".
				tv_good_price.setText("￥" + bean.getNow_price());

				tv_good_number.setText("x" + bean.getGood_number());
				
				
				lay_goods_standard.setVisibility(View.GONE);

				RatingBar rate_fuwu = (RatingBar) convertView
						.findViewById(R.id.rate_fuwu);
				
				EditText et_content = (EditText)convertView.findViewById(R.id.et_content);
				
				// Added in loop order, so position i in both lists matches goods.get(i).
				ratingBars.add(rate_fuwu);
				editeTexts.add(et_content);

				mGoodsLay.addView(convertView, param);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_post:
			if (goods != null) {
				// The user id comes from the locally stored user record.
				UserBean user = new UserDBUtils(this).getDbUserData();

				OrderCommentBean com = new OrderCommentBean();
				com.setOrderId(order.getId() + "");
				com.setUserId(user.getId() + "");
				// The cast drops any fraction, so 3.5 stars is sent as 3.
				com.setPeisongStar((int) rate_peisong.getRating());
				List<OrderCommentBean.OrderGoods> list = new ArrayList<OrderCommentBean.OrderGoods>();

				// Rows are read only when both lists are non-empty and the same length; otherwise
				// the comment is posted with an empty goods list.
				if(ratingBars.size()>0&&editeTexts.size()>0&&editeTexts.size()==ratingBars.size()){
					for (int i = 0; i < goods.size(); i++) {
						GoodsBean goodsBean = goods.get(i);
						OrderCommentBean.OrderGoods tem = com.new OrderGoods();

						// An empty box is sent as "".
						tem.setContent(editeTexts.get(i).getText().toString());
						tem.setGoodId(goodsBean.getGood_id() + "");
						// Same cast as the delivery rating: each goods item's stars are sent as a
						// whole number.
						tem.setStar((int) ratingBars.get(i).getRating());
						list.add(tem);
					}
				}

				com.setCommentsBeans(list);
				// The dialog stays up until handleMsg receives the success or failure code.
				showProgressDialog();
				GoodsApi.orderGoodsComment(handler,this, GsonUtil.getJson(com),
						URLS.ORDER_GOODS_COMMENT);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout layout=(LinearLayout) this.findViewById(R.id.good_detail);
	}

	@Override
	public void onLeftBtnClick() {
		// Closes without posting anything.
		finish();
	}

}
