/*
 * Converts between JSON text and app beans through one shared Gson instance. getObject and getJson
 * handle single objects; each list getter builds a TypeToken for its element type and goes through
 * getList, so every list parse has the same null handling.
 */
package com.melladex.jyysh.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.Category;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsStandard;
import com.melladex.jyysh.bean.MessageBean;
import com.melladex.jyysh.bean.MoneyBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.SearchHisBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON与bean互转。json为null时返回null；格式不对时抛出JsonSyntaxException，由调用处处理。
 */
public class GsonUtil {

	/**
	 * Gson instances are thread-safe, so one is shared by all callers.
	 */
	private static final Gson GSON = new Gson();

	/** JSON对象 -> bean */
	public static <T> T getObject(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		return GSON.fromJson(json, cls);
	}

	/** bean -> JSON */
	public static String getJson(Object obj) {
		// A null obj yields the text "null".
		return GSON.toJson(obj);
	}

	/**
	 * The list's element type comes from the Type argument, not from T; every caller here passes a
	 * TypeToken of a List of the bean it returns.
	 */
	private static <T> List<T> getList(String json, Type type) {
		if (json == null) {
			return null;
		}
		return GSON.fromJson(json, type);
	}

	/** 小区（区域）列表 */
	public static List<RegionBean> getCommunityList(String json) {
		// The anonymous TypeToken subclass keeps the generic List<RegionBean> type that erasure
		// would drop, so Gson builds RegionBean elements rather than generic maps.
		return getList(json, new TypeToken<List<RegionBean>>() {
		}.getType());
	}

	/** 省市县列表 */
	public static List<RegionBean> getRegionList(String json) {
		// Parses exactly as getCommunityList does.
		return getList(json, new TypeToken<List<RegionBean>>() {
		}.getType());
	}

	/** 商品规格列表 */
	public static List<GoodsStandard> getGoodsStandardList(String json) {
		return getList(json, new TypeToken<List<GoodsStandard>>() {
		}.getType());
	}

	/** 分类列表 */
	public static List<Category> getCategoryList(String json) {
		return getList(json, new TypeToken<List<Category>>() {
		}.getType());
	}

	/** 商品列表 */
	public static List<GoodsBean> getGoodsList(String json) {
		return getList(json, new TypeToken<List<GoodsBean>>() {
		}.getType());
	}

	/** 热门搜索关键字列表 */
	public static List<SearchHisBean> getKeyWordList(String json) {
		return getList(json, new TypeToken<List<SearchHisBean>>() {
		}.getType());
	}

	/** 消息列表 */
	public static List<MessageBean> getMSGList(String json) {
		return getList(json, new TypeToken<List<MessageBean>>() {
		}.getType());
	}

	/** 充值金额列表 */
	public static List<MoneyBean> getAllMoneyList(String json) {
		return getList(json, new TypeToken<List<MoneyBean>>() {
		}.getType());
	}

	/** 收货地址列表（ArrayList） */
	public static List<AddressBean> getAddrList(String json) {
		return getList(json, new TypeToken<List<AddressBean>>() {
		}.getType());
	}
}
