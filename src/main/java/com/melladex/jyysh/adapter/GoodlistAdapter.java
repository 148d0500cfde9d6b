/*
 * Binds a product list to rows that show an image, name, current price with its unit, a
 * struck-through old price, a rating count, a tag badge and a quantity control. Tapping the image
 * or the row opens GoodsDetailsActivity with the product id as the string extra "id". Tapping the
 * quantity control requires login. At zero it posts TO_ADD_CART with the item to the Handler and
 * shows 1 at once; above zero it opens a GoodsStandardPopupWindow at the bottom of mainView. The
 * type string decides whether each row's check icon is shown, and the context must be an Activity
 * for the popup.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.goods.GoodsDetailsActivity;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.popwin.GoodsStandardPopupWindow;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GoodlistAdapter extends BaseAdapter {

	// ListView Container
	private List<GoodsBean> data;
	private LayoutInflater li;

	DisplayImageOptions options;

	private Handler handler_;
	private ImageLoader imagLoader;
	/**
	 * A value of "1" hides the check icon in every row, while any other value, null included,
	 * shows it. A change made through setType_ takes effect the next time rows are bound.
	 */
	private String type_;
	private Context context;
	private String TAG = "TagAdapter";
	/**
	 * Used only as the parent the popup is shown against, at bottom centre.
	 */
	private View mainView;

	public GoodlistAdapter(Context context, String type, Handler handler,
			View mainView) {
		this.context = context;
		this.type_ = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		handler_ = handler;
		imagLoader = ImageLoader.getInstance();
		this.mainView = mainView;
		// Every row shares these options: one placeholder drawable covers loading, an empty URL
		// and a failure. Images are cached in memory only, as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defalut_goods)
				.showImageForEmptyUri(R.drawable.defalut_goods)
				.showImageOnFail(R.drawable.defalut_goods).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	/**
	 * A null list is ignored. Otherwise the reference replaces the current list and the whole list
	 * is logged at verbose level; this method does not call notifyDataSetChanged.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_good_list, null);

			holder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name); // 商品名字
			holder.tv_good_price_old = (TextView) convertView
					.findViewById(R.id.tv_good_price_old); // 商品原价格
			holder.tv_good_price = (TextView) convertView
					.findViewById(R.id.tv_good_price); // 商品价格
			holder.tv_good_number = (TextView) convertView
					.findViewById(R.id.tv_good_number); // 已选个数

			holder.tv_comment_num = (TextView) convertView
					.findViewById(R.id.tv_comment_num); // 评论数量
			holder.iv_good_img = (ImageView) convertView
					.findViewById(R.id.iv_good_img); // 商品图片

			holder.iv_good_status = (ImageView) convertView
					.findViewById(R.id.goods_status_imv); // 商品状态 是否新品
			holder.iv_good_checked = (ImageView) convertView
					.findViewById(R.id.iv_good_checked); // 是否可选

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ("1".equals(type_)) {
			holder.iv_good_checked.setVisibility(View.GONE);
		} else {
			holder.iv_good_checked.setVisibility(View.VISIBLE);
		}

		// The listener keeps only the position and reads the item when clicked, so it opens
		// whatever bean sits at that index at that moment.
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class); // 进入商品详情页面
				intent.putExtra("id", "" + data.get(position).getId());
				context.startActivity(intent);
			}
		});
		imagLoader.displayImage(data.get(position).getIcon(),
				holder.iv_good_img, options);

		holder.tv_good_name.setText(data.get(position).getName());

		// With a now_price of 12.5 and a standard of "500g" the text is "￥12.5/500g"; with a null
		// standard it is just "￥12.5".
		holder.tv_good_price.setText("￥" + data.get(position).getNow_price()
				+ (data.get(position).getStandard() == null ? "" : "/"
						+ data.get(position).getStandard()));
		// A positive count is shown on a round badge, and zero shows an empty view with the add
		// background.
		if (data.get(position).getGood_number() > 0) {
			holder.tv_good_number
					.setText(""+data.get(position).getGood_number());
			holder.tv_good_number
					.setBackgroundResource(R.drawable.goods_round);
		} else {
			holder.tv_good_number.setText("");
			holder.tv_good_number
					.setBackgroundResource(R.drawable.good_order_add);
		}
		// The rating text is set only when the count's string form is not empty.
		if (!StringUtil
				.isNullOrEmpty(String.valueOf(data.get(position).getDis_count()))) {
			
			holder.tv_comment_num.setText(String.valueOf(data.get(position).getDis_count())+"人评价");
		}

		// An empty or null old price hides the view, so a recycled row shows no price left over
		// from an earlier item.
		if (!StringUtil.isNullOrEmpty(data.get(position).getOld_price())) {
			holder.tv_good_price_old.setVisibility(View.VISIBLE);
			String old_price = data.get(position).getOld_price();
			holder.tv_good_price_old.setText("￥" + old_price);
			holder.tv_good_price_old.getPaint().setFlags(
					holder.tv_good_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.tv_good_price_old.setVisibility(View.GONE);
		}

		// tag 的状态设置
		if (data.get(position).getTag() == 0) { // No status
			holder.iv_good_status.setVisibility(View.GONE);
		} else {
			holder.iv_good_status.setVisibility(View.VISIBLE);
			if (1 == data.get(position).getTag()) { // New
				holder.iv_good_status.setImageResource(R.drawable.good_new);
			} else if (2 == data.get(position).getTag()) { // Hot sale
				holder.iv_good_status.setImageResource(R.drawable.good_rexiao);
			} else if (3 == data.get(position).getTag()) { // Recommended
				holder.iv_good_status.setImageResource(R.drawable.good_tuijian);
			} else if (4 == data.get(position).getTag()) { // Special price
				holder.iv_good_status.setImageResource(R.drawable.good_tejia);
			}

		}

		holder.tv_good_number
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A user who is not logged in is sent to login and nothing is added.
						if(UserUtil.isLogin(context)){
						int good_number = data.get(position).getGood_number();
						// On the first add, the message is sent, the view shows 0 + 1 = 1 and the
						// item's count is set to 1, so the next tap takes the popup branch instead
						// of sending another add message.
						if(good_number==0) {//直接增加
							Message msg = handler_.obtainMessage(HandlerCode.TO_ADD_CART);
							msg.obj = data.get(position);
							msg.sendToTarget();
							  TextView textView = (TextView) v;
							textView.setText(""+ (data.get(position).getGood_number()+1));
							data.get(position).setGood_number(1);
							textView.setBackgroundResource(R.drawable.goods_round);
						}else{
						

							// The popup gets the Handler, the item, mode 2 and the tapped count
							// view.
							GoodsStandardPopupWindow pop = new GoodsStandardPopupWindow(
									(Activity) context, handler_, data.get(position), 2, (TextView) v);
							pop.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							pop.update();
						}
						}else{
							UserUtil.jumpToLogin(context);
						}

					}
				});

		// Tapping anywhere else on the row opens the same details screen as tapping the image.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class); // 进入商品详情页面
				intent.putExtra("id", "" + data.get(position).getId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/*
	 * 
	 * This Class contains all butons in a single listview row
	 */

	class ViewHolder {
		TextView tv_good_number; // 已选个数
		TextView tv_good_price_old; // 商品原价格
		TextView tv_good_price; // 商品现价格
		ImageView iv_good_img; // 商品图片
		ImageView iv_good_status; // 状态是否为新品
		TextView tv_good_name; // 商品名字
		TextView tv_comment_num;
		ImageView iv_good_checked;

	}

}
