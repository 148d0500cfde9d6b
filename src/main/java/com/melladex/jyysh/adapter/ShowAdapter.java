/*
 * Binds a list of ShowBean posts into item_show rows: author name, post time, text, a round
 * avatar, like and comment counts, and a grid of up to four post images. The constructor casts the
 * context to Activity to read the screen size, which later sizes the image grid. Like and comment
 * taps either open LoginActivity or send a Message to the caller's handler. Liking also updates
 * the row and the bean at once, so a rebind shows the liked state. Tapping the row opens
 * ShowDetailActivity with the post id.
 */
package com.melladex.jyysh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.show.ShowDetailActivity;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends BaseAdapter {
	private Context mContext_;
	private Handler handler_;
	private LayoutInflater inflater;
	private Display currDisplay;
	/**
	 * Screen size in pixels, read once in the constructor; every grid width and height below is
	 * derived from displayWidth.
	 */
	public int displayWidth, displayHeight;
	DisplayImageOptions options;// 加载对象

	DisplayImageOptions optionsHor;
	private ImageLoader imagLoader;// 加载对象
	private List<ShowBean> data = new ArrayList<ShowBean>();

	public ShowAdapter(Context mContext, Handler handler) {
		mContext_ = mContext;
		handler_ = handler;
		inflater = LayoutInflater.from(mContext_);
		currDisplay = ((Activity) mContext_).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		imagLoader = ImageLoader.getInstance();
		// Avatar options: the default head drawable is shown while loading, for an empty URI and
		// on failure, and images are cached in memory only, never on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img_big)
				.showImageForEmptyUri(R.drawable.default_head_img_big)
				.showImageOnFail(R.drawable.default_head_img_big)
				.cacheInMemory(true).cacheOnDisc(false).considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		optionsHor = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.member_show_default_img)
				.showImageForEmptyUri(R.drawable.member_show_default_img)
				.showImageOnFail(R.drawable.member_show_default_img)
				.cacheInMemory(true).cacheOnDisc(false).considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}
	/**
	 * A null list is ignored, so the previous data stays. Otherwise the caller's list is kept by
	 * reference, so the like handlers' data.set writes land in that same list.
	 */
	public void setData(List<ShowBean> data) {
		if (data != null)
			this.data = data;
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
		ViewHolder holder = null;

		// Inflation and findViewById run only for a new row; a recycled row gets its view lookups
		// back from the ViewHolder stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext_).inflate(
					R.layout.item_show, null);
			holder = new ViewHolder();
			holder.mUserHeadPic = (ImageView) convertView
					.findViewById(R.id.user_pic_imv);
			holder.mUserName = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.mPostTime = (TextView) convertView
					.findViewById(R.id.post_time);
			holder.mPostContent = (TextView) convertView
					.findViewById(R.id.post_content);

			holder.lay_zan = convertView.findViewById(R.id.lay_zan);
			holder.lay_comment = convertView.findViewById(R.id.lay_comment);

			holder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);

			holder.tv_zan_num = (TextView) convertView
					.findViewById(R.id.tv_zan_num);
			holder.tv_comment_num = (TextView) convertView
					.findViewById(R.id.tv_comment_num);

			holder.post_pic_or_video = (FrameLayout) convertView
					.findViewById(R.id.post_pic_or_video);
			holder.gv_showimg_img = (NoScrollGridView) convertView
					.findViewById(R.id.gv_showimg_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.adapter = new ForumImgAdapter(mContext_,handler_);
		// Final so the click listeners below can capture it; each listener acts on the bean bound
		// at this call, not on whatever the row shows later.
		final ShowBean bean = data.get(position);
		holder.mUserName.setText((bean.getUser_name() != null) ? bean
				.getUser_name() : "");
		holder.mPostTime.setText((bean.getCreate_time() != null) ? bean
				.getCreate_time() : "");
		holder.mPostContent
				.setText((bean.getContent() != null) ? bean.getContent() : "");
		// An empty avatar URL uses the default head at once and never calls the image loader.
		if (!StringUtil.isNullOrEmpty(bean.getUser_img())) {
			SetImg(bean,holder.mUserHeadPic);
		} else {
			holder.mUserHeadPic
					.setImageResource(R.drawable.default_head_img_big);
		}

		holder.tv_zan_num.setText(bean.getTop_number()+"");
		holder.tv_comment_num.setText(bean.getComment_num()+"");
		// A zan click sets a pressed background on the icon, which a reused row must not keep.
		holder.iv_zan.setBackgroundResource(0);
		// Login is checked when the row is bound, and again inside each listener when it is
		// tapped. An already-liked post (is_top "1") gets the pressed icon and a non-clickable zan
		// area. Because it is non-clickable, a listener left over from a recycled row cannot fire.
		if (UserUtil.isLogin(mContext_)) {
			if("1".equals(bean.getIs_top())){
				holder.iv_zan.setImageResource(R.drawable.show_zan_press);
				holder.tv_zan_num.setTextColor(Color.parseColor("#ff0000"));
				holder.lay_zan.setClickable(false);
			}else{
				final ImageView iv_ding = holder.iv_zan;
				final TextView tv_ding = holder.tv_zan_num;
				final View lv_ding = holder.lay_zan;
				holder.iv_zan.setImageResource(R.drawable.show_zan);
				holder.tv_zan_num.setTextColor(Color.parseColor("#646464"));
				holder.lay_zan.setClickable(true);
				holder.lay_zan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!UserUtil.isLogin(mContext_)){
							Intent intent = new Intent(mContext_, LoginActivity.class);
							mContext_.startActivity(intent);
						}else{
							// The handler gets TO_DING with the post id, and the row is updated at
							// once without waiting for it. Example: top_number "7" shows "8" and
							// is stored back as "8"; a null or empty count shows "1".
							Message msg = handler_.obtainMessage();
							msg.what = HandlerCode.TO_DING;
							msg.obj = bean.getId();
							msg.sendToTarget();
							
							topAnim(iv_ding);
							
							if(!StringUtil.isNullOrEmpty(bean.getTop_number())){
								tv_ding.setText((Integer.parseInt(bean.getTop_number()) +1)+"");
							}else{
								tv_ding.setText("1");
							}
							
							iv_ding.setBackgroundResource(R.drawable.show_zan_press);
							tv_ding.setTextColor(Color.parseColor("#ff0000"));
							lv_ding.setClickable(false);
							// Marking the bean liked makes the next getView take the already-liked
							// branch for this post.
							bean.setIs_top("1");
							bean.setTop_number(tv_ding.getText().toString());
							data.set(position, bean);
						}
						
					}
				});
			}
		}else{
			//没有登录
			final ImageView iv_ding = holder.iv_zan;
			final TextView tv_ding = holder.tv_zan_num;
			final View lv_ding = holder.lay_zan;
			holder.iv_zan.setImageResource(R.drawable.show_zan);
			holder.tv_zan_num.setTextColor(Color.parseColor("#646464"));
			holder.lay_zan.setClickable(true);
			// The listener checks login again at tap time. A user who logged in after the row was
			// bound can therefore like without a rebind.
			holder.lay_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UserUtil.isLogin(mContext_)) {
						Intent intent = new Intent(mContext_, LoginActivity.class);
						mContext_.startActivity(intent);
					} else {
						Message msg = handler_.obtainMessage();
						msg.what = HandlerCode.TO_DING;
						msg.obj = bean.getId();
						msg.sendToTarget();
						
						topAnim(iv_ding);
						
						if(!StringUtil.isNullOrEmpty(bean.getTop_number())){
							tv_ding.setText((Integer.parseInt(bean.getTop_number()) +1)+"");
						}else{
							tv_ding.setText("1");
						}
						
						iv_ding.setBackgroundResource(R.drawable.show_zan_press);
						tv_ding.setTextColor(Color.parseColor("#ff0000"));
						lv_ding.setClickable(false);
						// As in the logged-in branch, is_top keeps the pressed state on a rebind.
						bean.setIs_top("1");
						bean.setTop_number(tv_ding.getText().toString());
						data.set(position, bean);
					}
					
				}
			});
		}
		
		// Collects image1 to image4 in order, skipping null or empty ones, so the list holds zero
		// to four URLs.
		List<String> list = new ArrayList<String>();
		if (!StringUtil.isNullOrEmpty(bean.getImage1()))
			list.add(bean.getImage1());
		if (!StringUtil.isNullOrEmpty(bean.getImage2()))
			list.add(bean.getImage2());
		if (!StringUtil.isNullOrEmpty(bean.getImage3()))
			list.add(bean.getImage3());
		if (!StringUtil.isNullOrEmpty(bean.getImage4()))
			list.add(bean.getImage4());
		
		// With displayWidth 1080, a single image fills the width with no margins or spacing, and
		// its height is (1080/6)*5 = 900.
		if(list.size() == 1){//只有一张图片
			holder.gv_showimg_img.setNumColumns(1);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.gv_showimg_img.getLayoutParams();
			params.width = displayWidth;
			params.height = (displayWidth/6) * 5;
			params.setMargins(0,0,0,0);
			holder.gv_showimg_img.setLayoutParams(params);
			
			holder.gv_showimg_img.setHorizontalSpacing(0);
			holder.gv_showimg_img.setVerticalSpacing(0);
		}else if(list.size() <= 4 && list.size() > 1){//2,3,4
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.gv_showimg_img.getLayoutParams();
			// Width leaves 15dp; at density 3, dip2px gives 45, so the width is 1035. Two images
			// take one row of height displayWidth/2 (540). Three or four images take two rows of
			// height displayWidth (1080).
			params.width = displayWidth - dip2px(mContext_, 15);
			holder.gv_showimg_img.setNumColumns(2);
			if(list.size() > 1 && list.size()<=2){
				params.height = displayWidth/2;
			}else if(list.size() > 2 && list.size()<= 4){
				params.height = displayWidth;
			}
			
			params.setMargins(20,20,20,20);
			holder.gv_showimg_img.setLayoutParams(params);
			
			holder.gv_showimg_img.setHorizontalSpacing(10);
			holder.gv_showimg_img.setVerticalSpacing(20);
		}else{//其他数量
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.gv_showimg_img.getLayoutParams();
			params.width = displayWidth - dip2px(mContext_, 15);
			params.height = displayWidth;
			params.setMargins(20,20,20,20);
			holder.gv_showimg_img.setLayoutParams(params);
			
			holder.gv_showimg_img.setNumColumns(3);
			holder.gv_showimg_img.setHorizontalSpacing(10);
			holder.gv_showimg_img.setVerticalSpacing(20);
		}
		
		// The grid gets a fresh ForumImgAdapter each time a row is bound, filled with this post's
		// URL list.
		holder.adapter.setData(list);
		holder.gv_showimg_img.setAdapter(holder.adapter);
		holder.adapter.notifyDataSetChanged();

		// Final copy so the anonymous listener can reach this row's comment-count view.
		final ViewHolder holder1 = holder;
		

		holder.lay_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!UserUtil.isLogin(mContext_)) {
					Intent intent = new Intent(mContext_, LoginActivity.class);
					mContext_.startActivity(intent);
				} else {
					// The message carries the row's comment-count TextView in obj, the post id in
					// arg1 and the list position in arg2.
					Message msg = handler_.obtainMessage(HandlerCode.TO_COMMENT);
					msg.obj = holder1.tv_comment_num;
					msg.arg1 = bean.getId();
					msg.arg2 = position;
					msg.sendToTarget();
				}
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The static flag is cleared before the detail screen starts. The post id travels
				// as a string extra under "id".
				AppApplication.isClear = false;
				Intent intent = new Intent(mContext_, ShowDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("id", bean.getId()+"");
				intent.putExtras(b);
				mContext_.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * 点赞的动画效果
	 */
	public void topAnim(final ImageView imageView) {
		// At animation start the icon shows unpressed; when the animation ends it switches to the
		// pressed icon.
		Animation mAnimation =AnimationUtils.loadAnimation(mContext_,R.anim.post_add_or_delete);
		imageView.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation arg0) {
				imageView.setImageResource(R.drawable.show_zan);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				imageView.setImageResource(R.drawable.show_zan_press);
				
			}});
	}
	
	/**
	 * Rounds dp times density to the nearest pixel. Example: 15dp at density 2.0 gives 30.5,
	 * truncated to 30.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Caches the row's child views so a recycled row skips the lookups. The adapter field is
	 * replaced each time the row is bound.
	 */
	class ViewHolder {
		ImageView mUserHeadPic;
		TextView mUserName;
		TextView mPostTime;
		TextView mPostContent;
		ImageView iv_zan;
		TextView tv_zan_num;
		TextView tv_comment_num;
		View lay_zan;
		View lay_comment;
		FrameLayout post_pic_or_video;
		ForumImgAdapter adapter;
		NoScrollGridView gv_showimg_img;
	}
	/**
	 * Loads the avatar with the head-image options. On success the bitmap is replaced by
	 * ImageTools.toRoundBitmap's rounded copy; on failure the options' fail drawable stays.
	 */
	private void SetImg(ShowBean bean,final ImageView imageView) {
		ImageLoader.getInstance().displayImage(bean.getUser_img(), imageView,
				options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						imageView.setImageBitmap(ImageTools
								.toRoundBitmap(loadedImage));

					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {

					}
				});

	}

}
