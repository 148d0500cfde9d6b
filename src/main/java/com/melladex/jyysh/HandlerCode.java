/*
 * Central table of status and message codes shared by the app's handlers. RESULT_OK is the only
 * String; every other entry is an int. Most ints are SUCC/FAIL pairs from 7001 upward for request
 * outcomes and codes from 8001 upward for UI actions, plus the generic SUCCESS and FAIL. Several
 * names share one value, so a code by itself does not always identify a single event.
 */
package com.melladex.jyysh;

/**
 * Every field is a compile-time constant, so Java inlines the values into the classes that use
 * them; a changed value only takes effect in callers that are recompiled.
 */
public final class HandlerCode {

	/**
	 * A three-character String, not an int, so it must be compared with equals and cannot be mixed
	 * with the int codes in a switch.
	 */
	public final static String RESULT_OK = "001";

	/**
	 * The login, register, password and random-code pairs use scattered four-digit values rather
	 * than a sequence, but each SUCC still differs from its FAIL.
	 */
	public static final int LOGIN_SUCC = 2012;

	public static final int LOGIN_FAIL = 2130;

	public static final int REGISTER_SUCC = 3023;

	public static final int REGISTER_FAIL = 3234;

	public static final int FINDPWD_SUCC = 3025;

	public static final int FINDPWD_FAIL = 3236;

	public static final int GET_RANDOM_SUCC = 6543;

	public static final int GET_RANDOM_FAIL = 6753;

	public static final int CHANGE_PWD_SUCC = 4432;

	public static final int CHANGE_PWD_FAIL = 4543;

	public static final int GET_PWD_SUCC = 5342;

	public static final int GET_PWD_FAIL = 5436;

	/**
	 * CHANGE_SEX and its success and failure codes take the three consecutive values 7001, 7002
	 * and 7003.
	 */
	public static final int CHANGE_SEX = 7001;

	public static final int CHANGE_SEX_SUCC = 7002;

	public static final int CHANGE_SEX_FAIL = 7003;
	/**
	 * From here the 70xx block mostly gives each FAIL the value one above its SUCC, e.g.
	 * REFRESH_USER at 7015 and 7016.
	 */
	public static final int REMOVER_NUMBER_SUCC = 7007;

	public static final int REMOVER_NUMBER_FAIL = 7008;
	public static final int REFRESH_USER_SUCC = 7015;
	public static final int REFRESH_USER_FAIL = 7016;
	public static final int SAVE_FEEDBACK_SUCC = 7018;

	public static final int SAVE_FEEDBACK_FAIL = 7019;
	/**
	 * These two values, 7021 and 7022, are also used by CHANGE_GATEGORY_SUCC and CHANGE_ORDER_SUCC
	 * below. Java rejects duplicate case labels, so one switch cannot list both names as separate
	 * cases.
	 */
	public static final int GET_ADS_LUNBO_SUCC = 7021;
	public static final int GET_ADS_LUNBO_FAIL = 7022;
	public static final int GET_DAY_RECOMMENT_GOODS_SUCC = 7023;

	public static final int GET_DAY_RECOMMENT_GOODS_FAIL = 7024;
	public static final int GET_GOODS_CATAGARE_SUCC = 7025;

	public static final int GET_GOODS_CATAGARE_FAIL = 7026;
	public static final int GETALL_OPENCITY_SUCC = 7027;
	/**
	 * GET_ALLCOM_SUCC (7068) pairs with GET_ALLCOM_FAIL (7069), which is declared far below. Pairs
	 * are not always adjacent, so search by name before adding a code.
	 */
	public static final int GET_ALLCOM_SUCC = 7068;

	/** 获取该城市的所有小区 */
	public static final int GETCOM_BYCITY_SUCC = 7064;
	/**
	 * 7131 to 7152 are assigned as consecutive SUCC/FAIL pairs. A new code must be checked against
	 * every value in the class; the highest 7xxx value used is 7189.
	 */
	public static final int ASSESS_ORDER_SUCC = 7131;
	public static final int ASSESS_ORDER_FAIL = 7132;
	public static final int SEARCH_SERVICE_SUCC = 7133;
	public static final int SEARCH_SERVICE_FAIL = 7134;
	public static final int ORDER_COMPLAINT_SUCC = 7135;
	public static final  int ORDER_COMPLAINT_FAIL = 7136;
	public static final  int GET_CATEGORYBYID_SUCC = 7137;
	public static final  int GET_CATEGORYBYID_FAIL = 7138;
	public static final  int GET_SUPERMARKET_SUCC = 7139;
	public static final  int GET_SUPERMARKET_FAIL = 7140;
	public static final  int PAY_GOODORDER_SUCC = 7141;
	public static final  int PAY_GOODORDER_FAIL = 7142;
	public static final  int ORDER_APLY_RETURN_GOODS_SUCC = 7143;
	public static final  int ORDER_APLY_RETURN_GOODS_FAIL = 7144;
	public static final  int ORDER_APLY_CHANGE_GOODS_SUCC = 7145;
	public static final  int ORDER_APLY_CHANGE_GOODS_FAIL = 7146;
	public static final  int GETUSER_RECEIPT_SUCC = 7147;
	public static final  int GETUSER_RECEIPT_FAIL = 7148;
	public static final  int SET_RECEIPT_SUCC = 7149;
	public static final  int SET_RECEIPT_FAIL = 7150;
	public static final  int GET_LIST_RETURN_GOODS_SUCC = 7151;
	public static final  int GET_LIST_RETURN_GOODS_FAIL = 7152;


	/**
	 * 获取所有城市
	 */
	public static final int GET_AREA_SUCC = 7029;
	/**
	 * 获取该城市的所有小区
	 */
	public static final int GETCOM_BYCITY_FAIL = 7065;
	/**
	 * 获取开通城市
	 */
	public static final int GETIS_OPENCITY_SUCC = 7062;
	/**
	 * Pairs with GETALL_OPENCITY_SUCC (7027) above. GETCOM_BYAREAID_SUCC (7070) finds its FAIL,
	 * 7071, further down.
	 */
	public static final int GETALL_OPENCITY_FAIL = 7028;
	public static final int GET_AREA_FAIL = 7030;
	public static final int GETCOM_BYAREA_SUCC = 7031;
	public static final int GETCOM_BYAREA_FAIL = 7032;
	public static final int GETCOM_BYAREAID_SUCC = 7070;

	/**
	 * 10001 and 90002 lie outside both the 7xxx and 8xxx ranges, so they clash with no specific
	 * code.
	 */
	public static final int SUCCESS = 10001;
	public static final int FAIL = 90002;
	/**
	 * Codes 8001 to 8034 name UI actions rather than request results. They are spread over this
	 * class, and every value in that span is used except 8021.
	 */
	public static final int TO_UPDATEE = 8001;
	public static final int TO_DELETE = 8002;
	public static final int CITY_CHOSE = 8003;
	public static final int COMMUNITY_CHOSE = 8004;

	public static final int TO_COLLECT = 8005;
	public static final int TO_VISIBALE = 8006;
	public static final  int TO_REOKAT_BACK_MONEY = 8010;
	public static final  int TO_REOKAT_BACK_GOODS = 8011;
	public static final  int TO_SEE_ZITIDIAN = 8012;
	public static final  int TO_REQUIE_RECIVER = 8013;
	public static final  int TO_COMMENT = 8014;
	public static final  int TO_CHANGE_CHECKED = 8015;
	public static final  int TO_FANGSHI = 8016;
	public static final  int TO_ORDER_TYPE = 8017;
	public static final  int TO_CHANGE_NUMBER = 8018;
	public static final  int TO_RESION = 8019;
	public static final  int WEIXN_PAY_BACK = 8020;

	public static final  int TO_SHARE_QQ = 8025;
	public static final  int TO_SHARE_SINA = 8026;
	public static final  int TO_SHARE_WEIXIN = 8027;
	public static final  int TO_ADD_CART = 8028;
	public static final  int TO_CHANGE_CART = 8029;
	public static final  int TO_TIME = 8030;
	public static final  int TO_BACK_GOODS = 8031;
	public static final  int TO_BACK_MONEY = 8032;
	public static final  int TO_DING = 8033;
	public static final  int TO_CLOSE = 8034;



	/**
	 * These two codes pair with GET_AREA_NOTICE_SUCC (7060) and GETIS_OPENCITY_SUCC (7062), which
	 * are declared elsewhere in the class.
	 */
	public static final int GET_AREA_NOTICE_FAIL = 7061;
	public static final int GETIS_OPENCITY_FAIL = 7063;
	public static final int IS_USER_IN_COMUNITY_SUCC = 7058;
	public static final int IS_USER_IN_COMUNITY_FAIL = 7059;

	public static final int USERIN_COMMUNITY_SUCC = 7066;
	public static final int USERIN_COMMUNITY_FAIL = 7067;
	public static final int GET_ALLCOM_FAIL = 7069;
	public static final int GETCOM_BYAREAID_FAIL = 7071;
	public static final int SAVEUSER_COM_SUCC = 7072;
	public static final int SAVEUSER_COM_FAIL = 7073;
	public static final int GET_HOT_KEYWORD_SUCC = 7074;
	public static final int GET_HOT_KEYWORD_FAIL = 7075;
	/**
	 * Equal to GET_ADS_LUNBO_SUCC (7021), so a check of a message code against either name also
	 * matches the other.
	 */
	public static final int CHANGE_GATEGORY_SUCC = 7021;
	public static final int TO_REFRESH = 8022;
	public static final int TO_APPLY = 8023;

	public static final int GET_AREA_NOTICE_SUCC = 7060;
	/**
	 * These two codes fill gaps between earlier pairs and have no FAIL counterpart in this class.
	 */
	public static final int SEARCH_REGION_SUCCESS = 7020;
	public static final int SAVEPOST_TOP_SUCC = 7017;
	/**
	 * Equal to GET_ADS_LUNBO_FAIL (7022), so this success code and that failure code cannot be
	 * told apart by value.
	 */
	public static final int CHANGE_ORDER_SUCC = 7022;
	public static final int CITY_QIDIAN = 8007;
	public static final int CITY_ZHONGDIAN = 8008;
	public static final int TO_CONSLE_ORDER = 8009;
	/** 分享成功 */
	public static final int SHARE_SUCC = 8024;


	/** 获取活动列表成功 */
	public static final int GET_ACTIVITYLIST_SUCC = 7076;

	/** 获取活动列表默认数据 */
	public static final int GET_ACTIVITYLIST_FAIL = 7077;

	/**
	 * 7078 and 7079 are shared with GET_HOME_RECOMMENT_SUCC and GET_HOME_RECOMMENT_FAIL just
	 * below. A handler that receives both kinds of result needs something besides the code to tell
	 * them apart.
	 */
	public static final int GET_ACTIVITYINFO_SUCC = 7078;

	public static final int GET_ACTIVITYINFO_FAIL = 7079;

	/** 获取推荐活动成功 */
	public static final int GET_HOME_RECOMMENT_SUCC = 7078;

	/** 获取推荐活动默认数据 */
	public static final int GET_HOME_RECOMMENT_FAIL = 7079;

	/** 获取活动详情通及其获取报名成功 */
	public static final int GET_ACTIVITYUSERLIST_SUCC = 7080;

	/** 获取活动详情通及其获取报名默认数据 */
	public static final int GET_ACTIVITYUSERLIST_FAIL = 7081;

	/** 报名或者赞 */
	public static final int ADD_ACTIVITY_SUCC = 7082;

	/** 报名或者赞 */
	public static final int ADD_ACTIVITY_FAIL = 7083;

	/** 收藏活动 */
	public static final int COLLECT_ACTIVITY_SUCC = 7084;

	/** 收藏活动 */
	public static final int COLLECT_ACTIVITY_FAIL = 7085;

	/** 是否收藏活动 */
	public static final int IS_COLLECT_SUCC = 7086;

	/** 是否收藏活动 */
	public static final int IS_COLLECT_FAIL = 7087;
	/** 删除收藏活动 */
	public static final int DELETE_COLLECT_SUCC = 7088;

	/** 删除收藏活动 */
	public static final int DELETE_COLLECT_FAIL = 7089;

	/** 获取收藏的活动 */
	public static final int GET_COLLECTACTIVITY_SUCC = 7090;

	/** 获取收藏的活动 */
	public static final int GET_COLLECTACTIVITY_FAIL = 7091;

	/**
	 * The card codes run from 7092 to 7103 as consecutive SUCC/FAIL pairs.
	 */
	public static final int SAVE_USERCARD_SUCC = 7092;

	public static final int SAVE_USERCARD_FAIL = 7093;

	/** 获取我的金币卡 */
	public static final int GETUSER_CARDLIST_SUCC = 7094;

	public static final int GETUSER_CARDLIST_FAIL = 7095;

	public static final int CHANGECARD_BYINTEGRAL_SUCC = 7096;
	public static final int CHANGECARD_BYINTEGRAL_FAIL = 7097;

	/** 获取商品规格 */
	public static final int GET_GOOD_STANDARD_SUCC = 7098;

	public static final int GET_GOOD_STANDARD_FAIL = 7099;

	public static final int GETALL_CARD_SUCC = 7100;

	public static final int GETALL_CARD_FAIL = 7101;

	public static final int GETOPENSER_BYAREAID_SUCC = 7102;

	public static final int GETOPENSER_BYAREAID_FAIL = 7103;

	public static final int GET_CATEGORYLIST_SUCC = 7104;

	public static final int GET_CATEGORYLIST_FAIL = 7105;

	/**
	 * A lone code with no FAIL partner, which shifts the pairs after it onto odd SUCC values, e.g.
	 * ORDER_SUBMIT at 7107 and 7108.
	 */
	public static final int CHANGE_SLIDE_METHOD = 7106;

	public static final int ORDER_SUBMIT_SUCC = 7107;

	public static final int ORDER_SUBMIT_FAIL = 7108;

	public static final int ORDER_DETAIL_GET_SUCC = 7109;

	public static final int ORDER_DETAIL_GET_FAIL = 7110;

	public static final int ORDER_LIST_GET_SUCC = 7111;

	public static final int ORDER_LIST_GET_FAIL = 7112;

	/**
	 * These reuse 7111 and 7112, the values of ORDER_LIST_GET_SUCC and ORDER_LIST_GET_FAIL just
	 * above.
	 */
	public static final int SAVE_ORDER_SUCC = 7111;

	public static final int SAVE_ORDER_FAIL = 7112;

	public static final int GET_ORDERLIST_SUCC = 7113;

	public static final int GET_ORDERLIST_FAIL = 7114;

	public static final int GET_ORDERINFO_SUCC = 7115;

	public static final int GET_ORDERINFO_FAIL = 7116;

	public static final int ORDER_CONSLE_SUCC = 7117;

	public static final int ORDER_CONSLE_FAIL = 7118;

	public static final int CART_ADD_GOODS_SUCC = 7119;

	public static final int CART_ADD_GOODS_FAIL = 7120;

	public static final int CART_DELETE_SUCC = 7121;

	public static final int CART_DELETE_FAIL = 7122;

	public static final int CART_UPDATE_NUMBER_SUCC = 7123;

	public static final int CART_UPDATE_NUMBER_FAIL = 7124;

	public static final int CART_LIST_SUCC = 7125;

	public static final int CART_LIST_FAIL = 7126;

	public static final int UPDATE_ORDER_SUCC = 7127;

	public static final int UPDATE_ORDER_FAIL = 7128;

	public static final int ORDER_GOODS_COMMENT_SUCC = 7129;

	public static final int ORDER_GOODS_COMMENT_FAIL = 7130;

	/** 保存地址 */
	public static final int SAVE_ADDRESS_SUCC = 7033;

	/**
	 * The address, goods and complaint codes run in consecutive pairs from 7033 to 7057.
	 */
	public static final int SAVE_ADDRESS_FAIL = 7034;

	public static final int UPDATE_ADDRESS_SUCC = 7035;

	public static final int UPDATE_ADDRESS_FAIL = 7036;

	public static final int DELETE_ADDRESS_SUCC = 7037;

	public static final int DELETE_ADDRESS_FAIL = 7038;

	public static final int GETDEFAULT_ADDRESS_SUCC = 7039;

	public static final int GETDEFAULT_ADDRESS_FAIL = 7040;

	public static final int GET_ADDRESSLIST_SUCC = 7041;

	public static final int GET_ADDRESSLIST_FAIL = 7042;

	/** 获取商品详情 */

	public static final int GET_GOODS_INFO_SUCC = 7043;

	public static final int GET_GOODS_INFO_FAIL = 7044;

	/** 获取商品列表 */

	public static final int GET_GOODS_List_SUCC = 7045;

	public static final int GET_GOODS_List_FAIL = 7046;

	/** 收藏商品 */

	public static final int GET_GOODS_COLLECT_SUCC = 7047;

	public static final int GET_GOODS_COLLECT_FAIL = 7048;

	/** 取消收藏商品 */

	public static final int GET_GOODS_DIS_COLLECT_SUCC = 7049;

	public static final int GET_GOODS_DIS_COLLECT_FAIL = 7050;

	/** 商品是否收藏 */

	public static final int GET_GOODS_IS_COLLECT_SUCC = 7051;

	public static final int GET_GOODS_IS_COLLECT_FAIL = 7052;

	/** 商品评论 */

	public static final int GET_GOODS_COMMENT_SUCC = 7053;

	public static final int GET_GOODS_COMMENT_FAIL = 7054;

	/** 保存商品投诉 */

	public static final int SAVE_USER_COMPLAINT_SUCC = 7053;

	/**
	 * Its SUCC takes 7053, the value of GET_GOODS_COMMENT_SUCC, while this FAIL takes 7055. 7054
	 * stays GET_GOODS_COMMENT_FAIL.
	 */
	public static final int SAVE_USER_COMPLAINT_FAIL = 7055;
	/** 投诉列表 */
	public static final int GET_USER_COMPLAINT_LIST_SUCC = 7056;

	public static final int GET_USER_COMPLAINT_LIST_FAIL = 7057;

	/**
	 * 7153 to 7173 continue the pairs, but ORDER_QUEREN_SHOUHUO (7155/7156) is declared before
	 * GET_LIST_CHANGE_GOODS (7153/7154).
	 */
	public static final int ORDER_QUEREN_SHOUHUO_SUCC = 7155;
	public static final int ORDER_QUEREN_SHOUHUO_FAIL = 7156;
	public static final int GET_LIST_CHANGE_GOODS_SUCC = 7153;
	public static final int GET_LIST_CHANGE_GOODS_FAIL = 7154;
	public static final int GET_SERVICEACTIVITY_SUCC = 7157;
	public static final int GET_SERVICEACTIVITY_FAIL = 7158;
	public static final int GET_SHARECONTENT_SUCC = 7159;
	public static final int GET_SHARECONTENT_FAIL = 7160;
	public static final int REMOVE_COMMUNITY_SUCC = 7161;
	public static final int REMOVE_COMMUNITY_FAIL = 7162;
	public static final int GET_CAREFULLY_GOODS_List_SUCC = 7163;
	public static final int GET_CAREFULLY_GOODS_List_FAIL = 7164;

	/**
	 * A lone code with no matching FAIL.
	 */
	public static final int CARD_TO_GOODS_DETAIL = 7165;
	public static final int GET_DELIVERY_FEE_SUCC = 7166;
	public static final int GET_DELIVERY_FEE_FAIL = 7167;
	public static final int GET_INFO_RETURN_GOODS_SUCC = 7168;
	public static final int GET_INFO_RETURN_GOODS_FAIL = 7169;
	public static final int GET_INFO_CHANGE_GOODS_SUCC = 7170;
	public static final int GET_INFO_CHANGE_GOODS_FAIL = 7171;

	public static final int APPLY_FREE_SEND_SUCC = 7172;
	public static final int APPLY_FREE_SEND_FAIL = 7173;
	public static final int SAVE_SHOW_SUCC = 7174;
	/**
	 * Shares 7174 with SAVE_SHOW_SUCC, and SAVE_SHOW_FAIL (7175) is the only failure code beside
	 * them.
	 */
	public static final int SAVE_SHAKE_SUCC = 7174;
	public static final int SAVE_SHOW_FAIL = 7175;
	public static final int TOP_SHOW_SUCC = 7176;
	public static final int TOP_SHOW_FAIL = 7177;
	/**
	 * Same value as TOP_SHOW_SUCC.
	 */
	public static final int GET_ALL_MONEY_SUCC = 7176;
	/**
	 * Not one above its SUCC. 7180 to 7184 and 7186 are not used anywhere in the class.
	 */
	public static final int GET_ALL_MONEY_FAIL = 7187;

	public static final int DIS_SHOW_SUCC = 7178;
	public static final int DIS_SHOW_FAIL = 7179;

	/**
	 * Has no FAIL counterpart in this class.
	 */
	public static final  int GET_CITY_INFO_SUCC = 7185;

	/**
	 * 7188 and 7189 are separate from CHANGE_PWD_SUCC and CHANGE_PWD_FAIL (4432 and 4543) near the
	 * top; both sets exist side by side.
	 */
	public static final  int CHANGE_PASSWORD_SUCC = 7188;
	public static final  int CHANGE_PASSWORD_FAIL = 7189;

}
