package com.melladex.jyysh;

/**
 * Every member is static, so nothing depends on an instance.
 */
public class URLS {
	public static String HOST = "www.shop.example";

	public static final String PORT = "";
	public static final String SERVICENAME = "jinyiyushi";
	public static final String WEBVIEW_URL = "http://" + HOST + "/" + SERVICENAME
			+ "/web/";

	/**
	 * Resolves to exactly the same string as URL_REGISTERUSER, so both names reach the same
	 * registration action.
	 */
	public static final String URL_REGISTER = "http://" + HOST + "/" + SERVICENAME
			+ "/phone/user_registerUser.action";
	/**
	 * Built the same way as every /phone/ entry: scheme, host, service segment, then
	 * module_action.action.
	 */
	public static final String URL_LOGIN = "http://" + HOST + "/" + SERVICENAME
			+ "/phone/user_login.action";
	/**
	 * The blank line inside the expression has no effect, because the concatenation runs on to the
	 * semicolon and yields .../phone/user_getCode.action.
	 */
	public static final String URL_GETRANDOM = "http://" + HOST + "/" + SERVICENAME

	+ "/phone/user_getCode.action";

	/**
	 * Equal in content to URL_REGISTER, but because both are computed at runtime they are separate
	 * String objects, so comparisons must use equals rather than ==.
	 */
	public static final String URL_REGISTERUSER = "http://" + HOST + "/" + SERVICENAME
			+ "/phone/user_registerUser.action";
	/**
	 * Password updates go to their own action, user_updatePassword, which is separate from the
	 * general user update below.
	 */
	public final static String UPDATA_PASSWORD = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_updatePassword.action";
	/**
	 * Same address as URL_CHANGE_PASSWORD at the end of the class, which is not the address in
	 * UPDATA_PASSWORD.
	 */
	public final static String UPDATA_USER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_updateUser.action";
	/**
	 * Shares the user_ module with login and registration and differs only in its action name.
	 */
	public final static String REFRESH_USER = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/user_refreshUser.action";
	/**
	 * The city_ entries here, together with GET_CITY_INFO further down, form the city module.
	 */
	public static final String GETALL_OPENCITY = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/city_getAllOpenCity.action";
	public static final String GET_AREA = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/city_getArea.action";
	public static final String GETIS_OPENCITY = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/city_getIsOpenCity.action";
	/**
	 * 地址增删改查
	 */
	public static final String SAVE_ADDRESS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_saveAddress.action";

	/**
	 * The address_ entries share a module; DELETE_ADDRESS's action is plain address_delete, with
	 * no noun suffix.
	 */
	public static final String UPDATE_ADDRESS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_updateAddress.action";
	public static final String DELETE_ADDRESS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_delete.action";
	public static final String GETDEFAULT_ADDRESS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_getDefaultAddress.action";
	public static final String GET_ADDRESSLIST = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/address_getAddressList.action";
	/**
	 * Same address as GET_HOME_DATA below.
	 */
	public static final String URL_GET_HOME = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/index_getIndexList.action";
	/**
	 * Same address as GET_HOME_GOODS_DATA below.
	 */
	public static final String URL_GET_HOME_GOODS = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/index_getIndexGoodList.action";
	/**
	 * 商品分类
	 */
	public static final String URL_GOODS_CATAGERE = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_getCategoryList.action";
	/***
	 * 获取商品列表
	 */
	public static final String GET_GOODS_LIST = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_getGoodList.action";
	
	/***
	 * 获取商品详情
	 */
	public static final String URL_GET_GOODS_INFO = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_getGoodInfo.action";
	/***
	 * 获取整箱商品列表
	 */
	public static final String GET_PACAGED_GOODS_LIST = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_getFCLGoodList.action";
	/**
	 * 商品评价
	 */
	public final static String ORDER_GOODS_COMMENT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_assessGood.action";

	/*** 收藏相关 */
	public final static String GOODS_IS_COLLECT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_isCollectGood.action";
	/*** 收藏相关 */
	public final static String GOODS_COLLECT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_collectGood.action";
	/*** 删除收藏 */
	public final static String GOODS_DELETE_COLLECT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_deleteCollectGood.action";

	/**
	 * Lists a user's collected goods through the good_ module, alongside the check, add and delete
	 * collection actions above.
	 */
	public final static String GOODS_LIST_COLLECT = "http://" + HOST + "/"
			+ SERVICENAME + "/phone/good_getUserCollects.action";

	// 获取首页数据
	public final static String GET_HOME_DATA = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/index_getIndexList.action";
	// 获取首页商品推荐商品列表
	public final static String GET_HOME_GOODS_DATA = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/index_getIndexGoodList.action";
	//***积分相关*****
	public final static String GET_JF_GOODS_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/jf_getJFGoodList.action";
	/**
	 * Points from here to GET_JF_ORDER_DETAIL all sit under the jf_ module prefix.
	 */
	public final static String SAVE_JF_GOODS_DUIHUAN = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/jf_saveJFOrder.action";
	public final static String GET_USERS_JF_GOODS_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/jf_getUserJFGoodList.action";
	public final static String GET_JF_GOODS_OK_RECIVE = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/jf_getJFGood.action";
	public final static String GET_JF_ORDER_DETAIL = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/jf_getJFOrderInfo.action";
	
	//****免费送相关*****
	public final static String GET_FREE_SEND_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/active_getActiveList.action";
	/**
	 * Pairs with GET_FREE_SEND_LIST under the active_ module: one lists entries and this one adds
	 * an application.
	 */
	public final static String APPLAY_FREE_SEND = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/active_addActive.action";
	
	//****美食秀相关*****
	public final static String GET_SHOW_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/foodshow_getFoodShowList.action";
	public final static String SAVE_SHOW = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/foodshow_saveFoodShow.action";
	public final static String GET_SHOW_INFO = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/foodshow_getFoodShowInfo.action";
	/**
	 * Grouped with the food-show entries but targets good_getGoodDisList in the good_ module.
	 */
	public final static String GET_COMMENT_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/good_getGoodDisList.action";
	public final static String TOP_FOOD_SHOW = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/foodshow_topFoodShow.action";
	public final static String DIS_FOOD_SHOW = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/foodshow_disFoodShow.action";
	/**
	 * These three com_ lookups differ only in the key each action name mentions: area, city or
	 * area id.
	 */
	public final static String GETCOM_BYAREA = "http://" + HOST
			+"/" +SERVICENAME+"/phone/com_getComByArea.action";
	public final static String GETCOM_BYCITY = "http://" + HOST
			+"/" +SERVICENAME+"/phone/com_getComByCity.action";
	public final static String GETCOM_BYAREAID = "http://" + HOST
			+"/" +SERVICENAME+"/phone/com_getComByAreaId.action";
	/**
	 * 站内信
	 */
	
	public static final String URL_GET_MESSAGE_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getUserMessage.action";
	
	/**
	 * Message listing and deletion live under the user_ module rather than a module of their own.
	 */
	public static final String URL_DELETE_MESSAGE_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_deleteUserMessage.action";
	/**
	 * 获取热门搜索
	 */

	public static final String GET_HOT_KEY_WORD = "http://" + HOST
			+ "/" + SERVICENAME + "//phone/good_hotKeyword.action";
	// **************加入购物车******
	// 加入购物车
	public static final String CART_ADD_GOODS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/car_addCar.action";
	// 更新购物车数量
	public static final String CART_UPDATE_NUMBER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/car_updateGoodNumber.action";

	/**
	 * The cart list and cart delete addresses complete the car_ module that the two commented
	 * entries above begin.
	 */
	public static final String CART_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/car_getUserCarList.action";
	public static final String CART_DELETE = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/car_deleteCar.action";

	// **************提交订单*********
	public static final String ORDER_SUBMIT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_saveGoodOrder.action";
	/**
	 * Order detail and order list use the order_ module, the same module as submission.
	 */
	public static final String ORDER_DETAIL_GET = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_getOrderInfo.action";
	/**
	 * Returns the user's order list; the return and exchange lists below use different modules
	 * (order_ and returnGood_).
	 */
	public static final String GET_USER_ORDER_LIST = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_getOrderList.action";
	/**
	 * 获取退货单列表
	 */
	public static final String GET_RETURN_GOOD_ORDERS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_getReturnOrderList.action";
	/**
	 * 获取换货单列表
	 */
	public static final String GET_CHANGE_GOOD_ORDERS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/returnGood_getChangeGood.action";
	/**
	 * Maps to the action order_changeOrder.
	 */
	public static final String ORDER_DELETE = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_changeOrder.action";

	// 用户投诉
	public static final String ORDER_COMPLAINT_SAVE = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/goodorder_saveOrderReport.action";
	// 申请退货
	public static final String ORDER_APLY_RETURN_GOODS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/returnGood_saveReturnGood.action";
	// 申请换货
	public static final String ORDER_APLY_CHANGE_GOODS = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/returnGood_saveChangeGood.action";
	// ****服务相关*********
	//获取搜索分类
	public static final String GETCATEGORY_BYSEARCH ="http://"+HOST
			+ "/" + SERVICENAME + "/phone/ser_getCategorysBySearch.action";
	//添加评价
	public static final String ASSESS_ORDER ="http://"+HOST
			+ "/" + SERVICENAME + "/phone/ser_assessOrder.action";
	//支付订单
	public static final String PAYSERVICE_ORDER ="http://"+HOST
			+ "/" + SERVICENAME + "/phone/ser_payServiceOrder.action";
	//获取增值服务分类
	public static final String GET_CATEGORYBYID ="http://"+HOST
			+ "/" + SERVICENAME + "/phone/ser_getCategoryById.action";

	// ****超市相关*********
	public static final String GET_SUPERMARKET = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/sup_getSupermarketGood.action";

	/**
	 * Payment for goods orders uses the goodorder_ module, not the order_ module used for
	 * submission and lookup.
	 */
	public static final String PAY_GOODORDER = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/goodorder_payGoodOrder.action";
	/**
	 * Receipt data is read from the user_ module, while SET_RECEIPT writes it through goodorder_.
	 */
	public static final String GETUSER_RECEIPT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getUserReceipt.action";
	public static final String SET_RECEIPT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/goodorder_setReceipt.action";
	//确认收货
	public static final String ORDER_QUEREN_SHOUHUO = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/goodorder_getGood.action";
	
	/**
	 * Belongs to the ser_ service module grouped above.
	 */
	public static final String GET_SERVICEACTIVITY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/ser_getServiceActivite.action";
	
	/**
	 * Share content is fetched from the user_ module.
	 */
	public static final String GET_SHARECONTENT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getShareContent.action";
	/**
	 * A notification action under the weixin_ module, built over plain http like every other
	 * address.
	 */
	public static final String WEIXIN_NOTIFY_URL = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/weixin_getNotification.action";
	//移除小区
	public static final String REMOVE_COMMUNITY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_removeUserCommunity.action";
	//***商品详情模板
	public static final String GOODS_GET_DETEAIL = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/goodTemplate_get.action";
	public static final String USER_GARD = "http://" + HOST
			+ "/" + SERVICENAME + "/help/help.html";
	/**
	 * The second notification action, under the alipay_ module.
	 */
	public static final String ZHI_FUBAO_PAY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/alipay_getNotification.action";
	
	/**
	 * Same address as GET_YUNFEI_MONEY below.
	 */
	public static final String GET_DELIVERY_FEE = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getpeisongfei.action";
	/**
	 * A JSP at the service root, outside both /phone/ and /web/.
	 */
	public static final String REGIST_URL = "http://" + HOST
			+ "/" + SERVICENAME + "/register.jsp";
	/**
	 * Return-order detail comes from the order_ module, while the exchange list comes from
	 * returnGood_.
	 */
	public static final String GET_RETURN_ORDER_DETAIL = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/order_getReturnOrderInfo.action";
	/**
	 * Both this and the next entry post to user_ actions.
	 */
	public static final String USER_FEED_BACK = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_saveUserCommplant.action";
	/**
	 * Records a count through the user_ module.
	 */
	public static final String USER_SAVE_YYY_COUNT = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_saveYYYCount.action";
	//获取运费额度
	public static final String GET_YUNFEI_MONEY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getpeisongfei.action";
	//获取城市信息
	public static final String GET_CITY_INFO = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/city_getCityInfo.action";
	/**
	 * Another read from the user_ module; its result is not parsed anywhere in this class.
	 */
	public static final String GET_ALL_MONEY = "http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_getAllMoney.action";
//修改密码
	public static final String URL_CHANGE_PASSWORD="http://" + HOST
			+ "/" + SERVICENAME + "/phone/user_updateUser.action";
	
}
