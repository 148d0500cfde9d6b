/*
 * Shows one product's details. onCreate takes the product id from the launching intent, asks
 * GoodsApi for the product and its collect status through the shared handler, and installs a
 * bottom fragment for that id. Replies reach handleMsg, keyed by HandlerCode. On a product reply
 * it stores the product, fills the name, price, images and description, loads the detail and
 * after-sale pages into their WebViews, and then requests the comment list. A three-button radio
 * group chooses which pane is visible: the details page, the comment list or the after-sale page.
 * The id gooodId and the fetched goods_ are the state these steps share.
 */
package com.melladex.jyysh.activity.goods;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.TabsActivity;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsComment;
import com.melladex.jyysh.bean.GoodsCommentListResp;
import com.melladex.jyysh.bean.GoodsImgBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.FlowIndicator;
import com.melladex.jyysh.widget.GoodImgViewPage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Last product received with GET_GOODS_INFO_SUCC; null until then, and setData does nothing
	 * while it is null.
	 */
	private GoodsBean goods_;
	/**
	 * Rebuilt by setGoodsImgViewPager from the non-empty image URLs, in the order image1 to
	 * image5.
	 */
	private List<GoodsImgBean> goodsImg;
	Context context;
	private FrameLayout goods_img_lay;
	private ImageView mBackImv;
	private TextView mTitleTxt;
	private ImageView mShoppingCartImv;

	/**
	 * Product id from the intent extra "id", set in getGoodsInfo. When the extra is missing it
	 * stays null and no product, collect or comment request is sent.
	 */
	private String gooodId;

	RelativeLayout good_detail;
	FlowIndicator flowIndicator_;
	ViewPager vp;
	TabPageIndicator indicator;
	private ScrollView scrollViewContainer;

	private WebView web_lay;
	private LinearLayout lv_goods_comment;
	private WebView tv_goods_shouhoufuwu;

	private Display currDisplay;
	/**
	 * Screen width in pixels, used as both the width and the height of the image pager.
	 */
	public int displayWidth;
	RadioButton rb_details, rb_parameters, rb_aftersale;
	RadioGroup rg_goods;
	TextView tv_goodsname, tv_price, tv_oldprice, tv_bak,tv_goods_qushi;
	ImageView iv_goods_qushi;
	private View goods_detail_line, goods_parameter_line, goods_aftersale_line;

	/**
	 * Created in onCreate with the product id; handed the product whenever a product reply
	 * arrives.
	 */
	private GoodDetailBottomFragment bottomFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		context = this;
		// Views must be found before setListeners attaches to them and before any reply updates
		// them.
		findViews();
		setListeners();
		getGoodsInfo();
		// Must follow getGoodsInfo, because it reads gooodId, which getGoodsInfo assigns.
		isGoodCollect();

		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();

		// RadioGroup.check fires the change listener when the checked id changes, which colours
		// the tabs and shows only the details WebView.
		rg_goods.check(R.id.rb_details);
		// gooodId is already read from the intent here, so the fragment gets the same id as the
		// requests.
		bottomFragment = GoodDetailBottomFragment.newInstance(gooodId);
		FragmentTransaction productTransaction = getSupportFragmentManager().beginTransaction();
		// commitAllowingStateLoss does not throw if the activity state has already been saved.
		productTransaction.replace(R.id.rl_bottom, bottomFragment).commitAllowingStateLoss();

		new CityDBUtils(context).getDbCommunityData();

	}

	@Override
	protected void findViews()
	{
		mBackImv = (ImageView) findViewById(R.id.left_imv);
		mTitleTxt = (TextView) findViewById(R.id.title_center_txt);
		mShoppingCartImv = (ImageView) findViewById(R.id.right_imv);
		vp = (ViewPager) this.findViewById(R.id.vp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
		tv_bak = (TextView) findViewById(R.id.tv_bak);
		tv_goods_qushi = (TextView) findViewById(R.id.tv_goods_qushi);
		iv_goods_qushi = (ImageView) findViewById(R.id.iv_goods_qushi);

		rg_goods = (RadioGroup) findViewById(R.id.rg_goods);
		rb_details = (RadioButton) findViewById(R.id.rb_details);
		rb_parameters = (RadioButton) findViewById(R.id.rb_parameters);
		rb_aftersale = (RadioButton) findViewById(R.id.rb_aftersale);
		goods_detail_line = findViewById(R.id.goods_detail_line);
		goods_parameter_line = findViewById(R.id.goods_parameters_line);
		goods_aftersale_line = findViewById(R.id.goods_aftersale_line);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		goods_img_lay = (FrameLayout) findViewById(R.id.goods_img_lay);
		scrollViewContainer = (ScrollView) findViewById(R.id.scrollViewContainer);
		good_detail = (RelativeLayout) findViewById(R.id.good_detail);
		web_lay = (WebView) findViewById(R.id.web_lay);
		lv_goods_comment = (LinearLayout) findViewById(R.id.lv_goods_comment);
		tv_goods_shouhoufuwu = (WebView) findViewById(R.id.tv_goods_shouhoufuwu);

		// Shows the back and cart icons in the title bar; the title reads "商品详情" (product
		// details).
		mBackImv.setVisibility(View.VISIBLE);
		mTitleTxt.setText("商品详情");
		mShoppingCartImv.setVisibility(View.VISIBLE);
		mShoppingCartImv.setImageResource(R.drawable.iv_gouwuche);

	}

	@Override
	protected void handleMsg(Message msg)
	{
		// Codes not listed here fall through to default and are ignored.
		switch (msg.what)
		{
		case HandlerCode.GET_GOODS_INFO_SUCC:
			dismissProgressDialog();
			// A null product skips every view update but still falls through to the comment
			// request below.
			GoodsBean goods = (GoodsBean) msg.obj;
			if (goods != null)
			{
				goods_ = goods;
				setData();
				bottomFragment.setGood(goods);
				// Both template and menu content are passed to loadUrl as URLs; an empty value
				// leaves that WebView unloaded.
				if (!StringUtil.isNullOrEmpty(goods.getTemplate()))
				{
					web_lay.setWebViewClient(new WebViewClient()); // 自动在webview中加载页面，
					// 而不是产生新的intent并运行浏览器
					web_lay.loadUrl(goods.getTemplate());

				}
				if (!StringUtil.isNullOrEmpty(goods.getMenu_content()))
				{
					tv_goods_shouhoufuwu.setWebViewClient(new WebViewClient()); // 自动在webview中加载页面，
					// 而不是产生新的intent并运行浏览器
					tv_goods_shouhoufuwu.loadUrl(goods.getMenu_content());

				}

			}

			new UserDBUtils(this).getDbUserData();

			if (gooodId != null)
			{
				// The reply to this request is handled under the GET_GOODS_COMMENT codes below.
				ShowApi.getShowCommentList(handler, context, gooodId, "1", "1", "1000",
						URLS.GET_COMMENT_LIST);
			}
			break;
		// A failed goods request still loads the comments.
		case HandlerCode.GET_GOODS_INFO_FAIL:
			dismissProgressDialog();
			if (gooodId != null)
			{
				ShowApi.getShowCommentList(handler, context, gooodId, "1", "1", "1000",
						URLS.GET_COMMENT_LIST);
			}
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_SUCC:
			dismissProgressDialog();
			isCollect = true;
			break;
		case HandlerCode.GET_GOODS_IS_COLLECT_FAIL:
			isCollect = false;
			break;
		case HandlerCode.GET_GOODS_COMMENT_SUCC:
			dismissProgressDialog();
			GoodsCommentListResp resp = (GoodsCommentListResp) msg.obj;
			if (resp != null)
			{
				setGoodsComment(resp.getData());
			}
			break;
		case HandlerCode.GET_GOODS_COMMENT_FAIL:
			dismissProgressDialog();
			// A failed comment request renders the single placeholder row.
			setGoodsComment(null);

			break;

		default:
			break;
		}
	}
	private boolean isCollect = false;
	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes the fragment's collect state every time the screen comes back to the front.
		if (bottomFragment != null)
		{
			bottomFragment.isGoodCollect();
		}
	}
	

	@Override
	protected void setListeners()
	{

		rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The checked tab gets red text and the underline drawable, the other two gray
				// text on white. Any id other than details or parameters is handled as the
				// after-sale tab.
				ColorStateList cl = getResources().getColorStateList(R.color.top_red);
				ColorStateList cl_gray = getResources().getColorStateList(R.color.text_gray);
				if (R.id.rb_details == checkedId)
				{
					rb_details.setTextColor(cl);
					rb_parameters.setTextColor(cl_gray);
					rb_aftersale.setTextColor(cl_gray);
					rb_details.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					LogUtil.showPrint("cheeck 0");
					setChecked(0);
				}
				else if (R.id.rb_parameters == checkedId)
				{
					rb_details.setTextColor(cl_gray);
					rb_parameters.setTextColor(cl);
					rb_aftersale.setTextColor(cl_gray);
					rb_parameters.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					LogUtil.showPrint("cheeck 1");
					setChecked(1);

				}
				else
				{
					rb_details.setTextColor(cl_gray);
					rb_parameters.setTextColor(cl_gray);
					rb_aftersale.setTextColor(cl);
					rb_aftersale.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_parameters.setBackgroundResource(R.color.white);
					LogUtil.showPrint("cheeck 2");
					setChecked(2);

				}
			}
		});

		mBackImv.setOnClickListener(this);
		mShoppingCartImv.setOnClickListener(this);
	}

	/**
	 * 0 shows only the details page, 1 only the comment list, 2 only the after-sale page; any
	 * other value leaves visibility unchanged.
	 */
	public void setChecked(int type)
	{
		switch (type)
		{
		case 0:
			web_lay.setVisibility(View.VISIBLE);
			lv_goods_comment.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;

		case 1:
			web_lay.setVisibility(View.GONE);
			lv_goods_comment.setVisibility(View.VISIBLE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		case 2:
			web_lay.setVisibility(View.GONE);
			lv_goods_comment.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	/**
	 * Replaces every row in the comment container. It adds one row per comment, or a single
	 * placeholder row reading "暂无评论" (no comments yet) when the list is null or empty. For
	 * example, three comments give three rows, and null gives one. Images are hidden in every row.
	 */
	public void setGoodsComment(List<GoodsComment> list)
	{
		LayoutInflater inflater_ = getLayoutInflater();
		View layout_;
		GoodsComment bean;

		// Clears old rows first so that a repeated call does not stack comments.
		lv_goods_comment.removeAllViewsInLayout();

		if (list != null && list.size() != 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				bean = list.get(i);

				// Inflated without a parent, so the root layout params from the row XML are not
				// applied.
				layout_ = inflater_.inflate(R.layout.item_good_comment, null);
				TextView tv_name = (TextView) layout_.findViewById(R.id.tv_name);
				TextView tv_miaoshu = (TextView) layout_.findViewById(R.id.tv_miaoshu);
				ImageView iv_img = (ImageView) layout_.findViewById(R.id.iv_img);
				TextView tv_time = (TextView) layout_.findViewById(R.id.tv_time);
				iv_img.setVisibility(View.GONE);//暂无图片

				// Null fields show as empty text rather than the word null.
				tv_name.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
				tv_miaoshu.setText(bean.getContent() != null ? bean.getContent() : "");
				tv_time.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
				lv_goods_comment.addView(layout_);
			}
		}
		else
		{
			layout_ = inflater_.inflate(R.layout.item_good_comment, null);
			TextView tv_name = (TextView) layout_.findViewById(R.id.tv_name);
			TextView tv_miaoshu = (TextView) layout_.findViewById(R.id.tv_miaoshu);
			ImageView iv_img = (ImageView) layout_.findViewById(R.id.iv_img);
			TextView tv_time = (TextView) layout_.findViewById(R.id.tv_time);
			iv_img.setVisibility(View.GONE);
			tv_name.setText("暂无评论");
			lv_goods_comment.addView(layout_);

		}

	}

	public void getGoodsInfo()
	{
		// Also fills gooodId, which isGoodCollect, the bottom fragment and the comment request
		// read later.
		gooodId = getIntent().getStringExtra("id");
		if (gooodId != null)
		{
			showProgressDialog();
			// A guest sends an empty uid; a stored user sends its id as text.
			String uid = "";
			UserBean userBean = new UserDBUtils(this).getDbUserData();
			if (userBean != null)
			{
				uid = userBean.getId() + "";
			}
			GoodsApi
					.getGoodsInfo(handler, this, gooodId, uid, URLS.URL_GET_GOODS_INFO);
		}
	}
	public void isGoodCollect()
	{
		// Sent only for a logged-in user with a product id; otherwise no collect reply arrives and
		// isCollect keeps false.
		if (gooodId != null && UserUtil.isLogin(this))
		{
			UserBean userBean = new UserDBUtils(this).getDbUserData();
			GoodsApi.getIsGoodsCollect(handler, this, gooodId, userBean.getId() + "",
					URLS.GOODS_IS_COLLECT);
		}
	}
	public void setData()
	{
		if (goods_ != null)
		{
			tv_goodsname.setText(goods_.getName() != null ? goods_.getName() : "");
			// Example: now price 12.5 and standard "kg" give "￥12.5/kg"; a null now price leaves
			// only "/kg", and a null standard leaves only "￥12.5".
			tv_price.setText((goods_.getNow_price() != null ? "￥" + goods_.getNow_price() : "")
					+ (goods_.getStandard() != null ? "/" + goods_.getStandard() : ""));

			if (goods_.getOld_price() == null)
			{
				tv_oldprice.setVisibility(View.GONE);
			}
			else
			{

				tv_oldprice.setVisibility(View.VISIBLE);
				tv_oldprice
						.setText(goods_.getOld_price() != null ? "￥" + goods_.getOld_price() : "");
				// setFlags replaces the paint's flags with the strike-through flag, so the old
				// price is drawn crossed out.
				tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			tv_bak.setText(goods_.getDesc() != null ? goods_.getDesc() : "");

			// Follows the inline code list: 1 shows the up icon with "涨价" (price up), 2 the down
			// icon with "降价" (price down). Any value other than 0, 1 or 2 leaves the icon and text
			// as they were.
			if(goods_.getPrice_change()==0){//0 无 1 涨价 2降价
				iv_goods_qushi.setVisibility(View.GONE);
				tv_goods_qushi.setText("");
			}else if(1==goods_.getPrice_change()){
				iv_goods_qushi.setVisibility(View.VISIBLE);
				iv_goods_qushi.setImageResource(R.drawable.good_price_up);
				tv_goods_qushi.setText("涨价");
			}else if(2==goods_.getPrice_change()){
				iv_goods_qushi.setVisibility(View.VISIBLE);
				iv_goods_qushi.setImageResource(R.drawable.good_price_down);
				tv_goods_qushi.setText("降价");
			}

			setGoodsImgViewPager();

			initStand();

			bottomFragment.setGood(goods_);

		}
	}

	/**
	 * Collects image1 to image5 in order, skipping null or empty URLs; for example, only image1
	 * and image3 set gives two pages. With at least one image, the pager is made square to the
	 * screen width and the dot indicator gets that page count and follows page selection. With
	 * none, the whole image area is hidden.
	 */
	public void setGoodsImgViewPager()
	{
		goodsImg = new ArrayList<GoodsImgBean>();
		if (!StringUtil.isNullOrEmpty(goods_.getImage1()))
		{
			goodsImg.add(new GoodsImgBean(goods_.getImage1()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage2()))
		{
			goodsImg.add(new GoodsImgBean(goods_.getImage2()));

		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage3()))
		{

			goodsImg.add(new GoodsImgBean(goods_.getImage3()));

		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage4()))
		{
			goodsImg.add(new GoodsImgBean(goods_.getImage4()));

		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage5()))
		{

			goodsImg.add(new GoodsImgBean(goods_.getImage5()));

		}

		if (goodsImg.size() > 0)
		{

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(displayWidth, displayWidth);
			vp.setLayoutParams(param);
			flowIndicator_.setCount(goodsImg.size());
			GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg, this);
			scrooll.init();
			// This TabPageIndicator is newly built and not added to the layout; it replaces the
			// one found in findViews and serves to pass page selection on to the dot indicator.
			indicator = new TabPageIndicator(this);
			indicator.setViewPager(vp);

			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{

				@Override
				public void onPageSelected(int arg0)
				{
					flowIndicator_.setSeletion(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{
				}

				@Override
				public void onPageScrollStateChanged(int arg0)
				{
				}
			});
			goods_img_lay.setVisibility(View.VISIBLE);
		}
		else
		{
			goods_img_lay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_imv:
			finish();
			break;

		case R.id.right_imv:
			// The cart needs a login; a guest is sent to the login screen and nothing else
			// happens.
			if (!UserUtil.isLogin(this))
			{
				UserUtil.jumpToLogin(this);
				return;
			}
			Bundle bundle2 = new Bundle();
			bundle2.putInt("index_", 2);
			// Selects tab 2 of the tabs screen both through the bundle extra and through the
			// static index_.
			jumpToPage(TabsActivity.class, bundle2, false);
			TabsActivity.index_ = 2;
			break;
		default:
			break;
		}
	}

	public void initStand()
	{
	}

	/**
	 * Getter for the product held in goods_, which stays null until a product reply arrives.
	 */
	public GoodsBean getGoods_()
	{
		return goods_;
	}

	/**
	 * Only stores the product; the views are not refreshed until setData runs.
	 */
	public void setGoods_(GoodsBean goods_)
	{
		this.goods_ = goods_;

	}

}
