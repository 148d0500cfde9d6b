/*
 * Runs a keyword search screen backed by a local history table. It takes a category id and a
 * search type from the launching intent, then shows saved keywords in a grid, reloaded on every
 * resume. Submitting a non-empty keyword stores it with a timestamp, refreshes the grid and opens
 * GoodsListActivity. Tapping a history item opens the same list without saving again.
 */
package com.melladex.jyysh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.activity.goods.GoodsListActivity;
import com.melladex.jyysh.adapter.KeyWordAdapter;
import com.melladex.jyysh.bean.SearchHisBean;
import com.melladex.jyysh.db.SearchHisDBUtils;
import com.melladex.jyysh.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity {
	private GridView gv_search;
	private EditText et_sousuo;
	private TextView im_title_right;
	private KeyWordAdapter keyWordAdapter;
	/**
	 * Starts empty and is replaced with the database history in onResume and after each new
	 * search.
	 */
	private List<SearchHisBean> searchKeyWords = new ArrayList<SearchHisBean>();
	private Context context;
	private String cId;
	ImageView im_title_left;
	private String keyword;
	private TextView tv_his;
	private LinearLayout lay_his;
	/**
	 * Defaults to 1 when the intent has no "type" extra, and is passed on as a string.
	 */
	int type = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_search);
		cId = this.getIntent().getStringExtra("id");
		// A missing id becomes "" so that the id extra sent to GoodsListActivity is never null.
		if (StringUtil.isNullOrEmpty(cId)) {
			cId = "";
		}
		type=this.getIntent().getIntExtra("type", 1);
		findViews();
		setListeners();
		keyWordAdapter = new KeyWordAdapter(this.context);
		gv_search.setAdapter(keyWordAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here keeps the grid current when the user comes back from a results screen.
		searchKeyWords = new SearchHisDBUtils(this).getSearchHisList();
		if(searchKeyWords!=null){
			// When the query returns null, the adapter keeps the data it already had.
			keyWordAdapter.setData(searchKeyWords);
			keyWordAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * This screen sends no messages to its handler, so there is nothing to handle.
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		et_sousuo = (EditText) this.findViewById(R.id.et_sousuo);
		im_title_right = (TextView) this.findViewById(R.id.im_title_right);
		gv_search = (GridView) this.findViewById(R.id.gv_hot_word);
		tv_his = (TextView) this.findViewById(R.id.tv_his);
		lay_his = (LinearLayout) this.findViewById(R.id.lay_his);
		im_title_left = (ImageView) this.findViewById(R.id.im_title_left);
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});
		im_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyword = et_sousuo.getText().toString();
				// Empty input is ignored, so no blank keyword is stored or searched.
				if (StringUtil.isNullOrEmpty(keyword)) {
					return;
				}
				SearchHisBean shb=new SearchHisBean();
				shb.setKey_word(keyword);
				// Saved as epoch milliseconds.
				shb.setTime((new Date()).getTime());
				new SearchHisDBUtils(SearchActivity.this).insertHis(shb);
				// Re-reads the history so the keyword just saved shows in the grid before the
				// results screen opens.
				searchKeyWords = new SearchHisDBUtils(SearchActivity.this).getSearchHisList();
				if(searchKeyWords!=null){
					keyWordAdapter.setData(searchKeyWords);
					keyWordAdapter.notifyDataSetChanged();
				}
				Intent intent = new Intent(context, GoodsListActivity.class);
				intent.putExtra("id", cId);
				intent.putExtra("keyword", keyword);
				// Sent as a string, so type 1 arrives as "1".
				intent.putExtra("type", type+"");
				startActivity(intent);
			}
		});
		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// pos indexes searchKeyWords, the same list last handed to the adapter.
				keyword = searchKeyWords.get(pos).getKey_word();
				Intent intent = new Intent(context, GoodsListActivity.class);
				intent.putExtra("id", cId);
				intent.putExtra("keyword", keyword);
				intent.putExtra("type", type+"");
				startActivity(intent);
			}
		});
	}
}
