/*
 * Adapter that shows comments as rows of user name, content and time. It starts with an empty list
 * that setData replaces.
 */
package com.melladex.jyysh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.bean.GoodsComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：评论人、内容、时间（同商品详情里的评论行）。
 */
public class CommentAdapter extends BaseAdapter {

	private List<GoodsComment> data;
	private LayoutInflater li;

	public CommentAdapter(Context context) {
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsComment>();
	}

	/**
	 * A null list is ignored and the previous data stays. The list is kept by reference and not
	 * copied, and the view is not refreshed here.
	 */
	public void setData(List<GoodsComment> list) {
		if (list != null) {
			this.data = list;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows are inflated once and reused through the ViewHolder stored as the view's tag,
			// so findViewById runs only for new rows.
			convertView = li.inflate(R.layout.item_good_comment, null, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_miaoshu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The image is hidden once, when the row is inflated; getView never shows it, so
			// reused rows keep it hidden.
			holder.iv_img.setVisibility(View.GONE);// 暂无图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsComment bean = data.get(position);
		// Null fields show as empty text, which also clears any text left over in a reused row.
		holder.tv_name.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
		holder.tv_miaoshu.setText(bean.getContent() != null ? bean.getContent() : "");
		holder.tv_time.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_miaoshu; // 评论内容
		ImageView iv_img;
		TextView tv_time;
	}

}
