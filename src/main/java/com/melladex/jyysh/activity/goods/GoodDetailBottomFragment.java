/*
 * Drives the bottom bar of a goods detail screen: a favourite icon, an add-to-cart button and a
 * buy button for one goods id. Clicks check login first. They then either call GoodsApi with this
 * fragment's handler or open a GoodsStandardPopupWindow that is given the same handler, and
 * handleMsg turns the replies into icon, label and progress-dialog updates. The goods id comes
 * through newInstance, while the GoodsBean arrives later through setGood, so the cart label is
 * applied both there and in findViews, whichever runs second. A successful favourite add or remove
 * is followed by a status query that settles isCollect and the icon.
 */
package com.melladex.jyysh.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.BaseFragment;
import com.melladex.jyysh.api.GoodsApi;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.popwin.GoodsStandardPopupWindow;
import com.melladex.jyysh.util.UserUtil;

public class GoodDetailBottomFragment extends BaseFragment{
   
	private Button btn_goods_cart;
	private Button btn_gooods_buy;
	/**
	 * Mirrors the last favourite-status reply: true after the is-collect success, false after its
	 * failure. It decides whether a tap on the icon removes or adds.
	 */
	private boolean isCollect=false;
	ImageView iv_goods_collect;
	/**
	 * Goods id used by the favourite requests; while it is null none of them is sent.
	 */
	private String gooodId;
	/**
	 * Current goods. Its good_number is the quantity already in the cart, 0 meaning none, and it
	 * picks between a direct add and the spec popup.
	 */
	private GoodsBean good;
	private Context context;
	private int type_;// 0 加入 1购买
	
	/**
	 * Only the id is stored here, in a field; the goods itself arrives later through setGood.
	 */
	public static GoodDetailBottomFragment newInstance(String goodId) {  
		GoodDetailBottomFragment f = new GoodDetailBottomFragment();  
        f.setGoodId(goodId);  

        return f;  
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
	public String getGoodId() {
		return gooodId;
	}

	public void setGoodId(String goodId) {
		this.gooodId = goodId;
	}
	

	public GoodsBean getGood() {
		return good;
	}
	/**
	 * Can run before onCreateView, while the button is still null; findViews then applies the
	 * label. With good_number 3 the cart label gets "(3)" appended, while a count of 0 leaves the
	 * current label as it is.
	 */
	public void setGood(GoodsBean good) {
		this.good = good;
		
		if(good!=null&&good.getGood_number()>0){
			if(btn_goods_cart!=null){
			btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66("+good.getGood_number()+")");
			}
		}
		
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
     {
		// Kept for the API and database calls made later from click handlers and replies.
		context=getActivity();
		View view = inflater.inflate(R.layout.fragment_goods_bottom, container, false);
		// Views must be found before listeners are attached, and the status query runs last so its
		// reply finds the icon ready to update.
		findViews(view);
		setListeners();
		isGoodCollect();
        return view;
     }
	@Override
	public void onResume() {
		super.onResume();
	}

	private void setListeners() {
		iv_goods_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Favourite, cart and buy actions all need a logged-in user; otherwise the login
				// screen opens and nothing else happens.
				if(!UserUtil.isLogin(getActivity())){
					UserUtil.jumpToLogin(getActivity());
					return ;
				}
				if(isCollect){//取消收藏
					goodDisCollect();
				}else{
					goodCollect();
				}
				
			}
		});
		//添加进购物车
		btn_goods_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!UserUtil.isLogin(getActivity())){
					UserUtil.jumpToLogin(getActivity());
					return ;
				}
				if(good!=null){
					type_=0;
					// With nothing in the cart yet, one unit is added directly. Otherwise the spec
					// popup in mode 2 lets the user change the quantity, and its result comes back
					// through this fragment's handler.
					int number=good.getGood_number();
					if(number==0){//直接加入购物车
						RegionBean reg=new CityDBUtils(getActivity()).getDbCommunityData();
						// Without a stored community no request is sent and no progress dialog is
						// shown, so the tap has no effect.
						if(good!=null&&reg!=null){	
						UserBean bean=new UserDBUtils(getActivity()).getDbUserData();
						((BaseActivity)getActivity()).showProgressDialog();
						// The quantity is sent as "1", and the ids go as strings built by
						// concatenation.
						GoodsApi.cartAddGoods(handler, context, good.getId(), bean.getId()+"", 1+"", reg.getId()+"",good.getGood_type()+"",URLS.CART_ADD_GOODS);
						}
					}else{
						//已在购物车中，选择规格
						GoodsStandardPopupWindow	pop=new GoodsStandardPopupWindow(getActivity(),handler,good,2,null);
		        		pop.showAtLocation(getActivity().findViewById(R.id.good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						pop.update();
					}
				}
			}
		});
		//立即购买
		btn_gooods_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!UserUtil.isLogin(getActivity())){
					UserUtil.jumpToLogin(getActivity());
					return ;
				}
				if(good!=null){
					// Buying always goes through the spec popup in mode 1, never straight to the
					// server.
					type_=1;
					getGoodsStandard(1);
				}
			}
		});
	}
	protected void findViews(View view) {
		iv_goods_collect=(ImageView)view.findViewById(R.id.iv_goods_collect);
		btn_goods_cart=(Button)view.findViewById(R.id.iv_goods_cart);
		btn_gooods_buy=(Button)view.findViewById(R.id.iv_gooods_buy);
		// Covers the case where setGood ran before the views existed.
		if(good!=null&&good.getGood_number()>0){
			btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66("+good.getGood_number()+")");
		}
		else{
			btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.GET_GOODS_COLLECT_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			// 7047 and 7049 are followed by a fresh favourite query so the icon matches the
			// server; 7048 and 7050 show the message and make the icon tappable again.
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case HandlerCode.GET_GOODS_COLLECT_FAIL:
			((BaseActivity)getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.GET_GOODS_DIS_COLLECT_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			isGoodCollect();
			break;
		case HandlerCode.GET_GOODS_DIS_COLLECT_FAIL:
			((BaseActivity)getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		//已收藏
		case HandlerCode.GET_GOODS_IS_COLLECT_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			// Re-enables the icon that goodCollect and goodDisCollect disable while a request is
			// in flight, preventing double submits (7048 and 7050 re-enable it too).
			iv_goods_collect.setClickable(true);
			iv_goods_collect.setImageResource(R.drawable.goods_collect_press);
			isCollect=true;
			break;
		//未收藏
		case HandlerCode.GET_GOODS_IS_COLLECT_FAIL:
			isCollect=false;
			((BaseActivity)getActivity()).dismissProgressDialog();
			iv_goods_collect.setClickable(true);
			iv_goods_collect.setImageResource(R.drawable.goods_collect);
			break;
		case HandlerCode.GET_GOOD_STANDARD_SUCC:
			{
			((BaseActivity)getActivity()).dismissProgressDialog();
			// Opens the same mode-2 spec popup that the cart button uses for goods already in the
			// cart.
			GoodsStandardPopupWindow pop=new GoodsStandardPopupWindow(getActivity(),handler,good,2,null);
    		pop.showAtLocation(getActivity().findViewById(R.id.good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			pop.update();
			}
			break;
		case HandlerCode.GET_GOOD_STANDARD_FAIL:
			((BaseActivity)getActivity()).dismissProgressDialog();
			break;
		//加入购物车
		case HandlerCode.CART_ADD_GOODS_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			if(good!=null){
			btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66("+1+")");
			}
			else{
				btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
			}
			// Records a count of 1 locally so the next cart tap opens the popup instead of adding
			// another unit.
			good.setGood_number(1);
			break;
		// Failures only close the dialog; the label and the stored count keep their previous
		// values.
		case HandlerCode.CART_ADD_GOODS_FAIL:
		case HandlerCode.CART_UPDATE_NUMBER_FAIL:
			((BaseActivity)getActivity()).dismissProgressDialog();
			break;
	    //更新购物车数量
		case HandlerCode.CART_UPDATE_NUMBER_SUCC:
			((BaseActivity)getActivity()).dismissProgressDialog();
			// good already holds the count chosen in the popup (see TO_CHANGE_NUMBER), so once the
			// server confirms, the label shows that number.
			if(good!=null&&good.getGood_number()>0){
				btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66("+good.getGood_number()+")");
				}
				else{
					btn_goods_cart.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
				}
			break;
			//选择商品规格回来
		case HandlerCode.TO_CHANGE_NUMBER:
			 // The popup hands back the changed goods. It replaces both the local copy and the
			 // activity's copy before the new count is sent to the server.
			 GoodsBean gos=(GoodsBean)msg.obj;
			 if(gos!=null){
				 good=gos;
				 ((GoodsDetailsActivity)getActivity()).setGoods_(gos);
				 UserBean user=new UserDBUtils(getActivity()).getDbUserData();
				((BaseActivity)getActivity()).showProgressDialog();
				GoodsApi.cartUpdateNumber(handler, context, good.getId()+"", user.getId()+"", good.getGood_number()+"", URLS.CART_UPDATE_NUMBER);
			 }
			break;
		default:
			break;
		}
	}
	/**
	 * 是否收藏
	 */
	public void isGoodCollect(){
		// Sends no request when the id is unset or nobody is logged in; the icon and isCollect
		// then stay as they are.
		if(gooodId!=null){
			if(UserUtil.isLogin(getActivity())){
				UserBean bean=new UserDBUtils(getActivity()).getDbUserData();
				GoodsApi.getIsGoodsCollect(handler, getActivity(), gooodId, bean.getId()+"", URLS.GOODS_IS_COLLECT);
			}
		}
	}
	/**
	 * 收藏
	 */
	public void goodCollect(){
		if(gooodId!=null){
			if(UserUtil.isLogin(getActivity())){
				UserBean bean=new UserDBUtils(getActivity()).getDbUserData();
				((BaseActivity)getActivity()).showProgressDialog();
				// Disabled until the reply re-enables it.
				iv_goods_collect.setClickable(false);
				RegionBean bean1 = new CityDBUtils(context).getDbCommunityData();
				// The community id goes as an empty string when none is stored.
				GoodsApi.goodsCollect(handler, getActivity(), gooodId, bean.getId()+"",bean1!=null?bean1.getId()+"":"", URLS.GOODS_COLLECT);
			}
		}
	}
	/**
	 * 取消收藏
	 */
	public void goodDisCollect(){
		if(gooodId!=null){
			if(UserUtil.isLogin(getActivity())){
				UserBean bean=new UserDBUtils(getActivity()).getDbUserData();
				((BaseActivity)getActivity()).showProgressDialog();
				iv_goods_collect.setClickable(false);
				RegionBean bean1 = new CityDBUtils(context).getDbCommunityData();
				GoodsApi.goodsDisCollect(handler, getActivity(), gooodId, bean.getId()+"",bean1!=null?bean1.getId()+"":"", URLS.GOODS_DELETE_COLLECT);
			}
		}
	}
	/**
	 * 商品立即购买的时候需要选择的规格
	 */
	public void getGoodsStandard(int type){
		// type is the popup mode: here it is 1 from the buy button, while handleMsg and the cart
		// button build their popups with 2.
		GoodsStandardPopupWindow pop=new GoodsStandardPopupWindow(getActivity(),handler,good,type,null);
		pop.showAtLocation(getActivity().findViewById(R.id.good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		pop.update();
	}
	 
}
