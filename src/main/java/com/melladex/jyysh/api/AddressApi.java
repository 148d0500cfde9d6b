/*
 * Wraps the server's city, community and delivery-address endpoints as static calls that return at
 * once and report back later through an Android Handler. Each method puts its arguments into
 * AjaxParams, posts them with a new FinalHttp to the url the caller passes, and handles the reply
 * in an AjaxCallBack. On a reply, the callback parses the body as a ResultBaseBean envelope and
 * compares its code with HandlerCode.RESULT_OK. Lookups turn the envelope's data into a bean or
 * list through GsonUtil, and the callback then sends a Message whose what is a success or failure
 * code and whose obj is that payload or the server's description text. Network failures and parse
 * exceptions become failure messages with fixed text. The static msg_ holds each message between
 * building and sending it, and getCityInfo also writes into the local city database.
 */
package com.melladex.jyysh.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.OpenCityResp;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ResultBaseBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.util.FinalHttp;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddressApi {
	/**
	 * Scratch slot shared by every callback in the class: a callback assigns the message it builds
	 * here and then calls sendToTarget on it. It carries no state from one reply to the next,
	 * since each callback path overwrites it before sending.
	 */
	static Message msg_ = null;
	
	/**
	 * 通过城市名称获取systemCommunityAreaId,判断该城市是否开通业务
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getIsOpenCity(final Handler handler,final Context context,String cityName,final int type,final String url){
		// Posts cityName and sends GETIS_OPENCITY_SUCC with a RegionBean when the server returns
		// an OK code and non-null data. It sends GETIS_OPENCITY_FAIL otherwise. The type argument
		// is not sent to the server; it is only echoed back in arg1 of some failure messages.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The city name is the only form field; the server looks the city up by name, not by id.
		params.put("cityName",cityName);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					// The whole body is first read as the common envelope; the real payload sits
					// as a string in its data field and is parsed in a second step. If getCode()
					// returns null, equals throws, and the catch block below turns that into the
					// generic failure.
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// An OK code alone is not enough here: with null data the city counts
							// as not found, and the server's description becomes the failure text.
							// In this branch arg1 is not set, unlike the non-OK branch.
							if (result.getData()!=null) {
								// The data string is parsed a second time, into a RegionBean, and
								// that object becomes msg.obj for the handler to cast back.
								RegionBean id = GsonUtil.getObject(result.getData(),RegionBean.class);
								msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_SUCC, id);
							} else {
								msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_FAIL,result.getDesc());
							}
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_FAIL,result.getDesc());
							// Copies the caller's type into arg1 so the receiving handler can see
							// which kind of lookup produced this non-OK answer. Messages from
							// obtainMessage without this line carry the arg1 that obtainMessage
							// gives them.
							msg_.arg1 = type;
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_FAIL,result.getDesc());
						msg_.arg1 = type;
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				// Exactly one message leaves per reply, since every branch of the try and the
				// catch assigns msg_ before this shared send.
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				// The error number and library message are only logged. The handler receives a
				// fixed check-the-network text, so screens cannot tell a timeout from an HTTP
				// error.
				msg_ = handler.obtainMessage(HandlerCode.GETIS_OPENCITY_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**
	 * 获取所有开通城市
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getAllOpenCity(final Handler handler,final Context context,final String url){
		// Posts with an empty parameter set; the endpoint returns the full list of open cities
		// without any filter.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The data is read as a single OpenCityResp object rather than a list.
							// Unlike getIsOpenCity, there is no separate null check on data, so
							// whatever GsonUtil returns for it is sent as obj.
							OpenCityResp allRegions_= GsonUtil.getObject(result.getData(),OpenCityResp.class);
							msg_ = handler.obtainMessage(HandlerCode.GETALL_OPENCITY_SUCC, allRegions_);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETALL_OPENCITY_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETALL_OPENCITY_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETALL_OPENCITY_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GETALL_OPENCITY_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**获取区域
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getArea(final Handler handler,final Context context,String type ,String fatherId ,final String url){
		// Fetches regions under a parent: type and fatherId are posted as given, and the reply
		// becomes a List of RegionBean. It reports with the generic HandlerCode.SUCCESS and FAIL
		// rather than request-specific codes. A handler that also receives those codes from other
		// calls must know which request is pending.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("fatherId", fatherId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Uses getRegionList, the region parser, while the community lookups
							// below use getCommunityList, even though both yield RegionBean lists.
							List<RegionBean> allRegions_= GsonUtil.getRegionList(result.getData());
							msg_ = handler.obtainMessage(HandlerCode.SUCCESS, allRegions_);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**
	 * 根据areaName查社区
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getComByArea(final Handler handler,final Context context,String areaName,String cityId,final String url){
		// Looks up communities by area name within a city, posting both areaName and cityId. The
		// list comes back under GETCOM_BYAREA_SUCC, the same code getComByAreaId uses, so a
		// handler treats both replies alike.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("areaName", areaName);
		params.put("cityId", cityId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Community entries are parsed with getCommunityList into RegionBean
							// objects and handed over as one list in obj.
							List<RegionBean> allRegions_= GsonUtil.getCommunityList(result.getData());
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_SUCC, allRegions_);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	

	
	/**
	 * 根据城市搜索小区
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getComByCity(final Handler handler,final Context context,String keyWord,String cityId,final String url){
		// Keyword search for communities inside one city. The keyWord string is posted unchanged;
		// an empty keyword goes to the server as an empty field, and the server decides what that
		// returns.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("cityId", cityId);		//城市id
		params.put("keyWord", keyWord);		//搜索的关键字
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Search results use the same community parser as the area lookups but
							// report under the GETCOM_BYCITY codes, keeping them apart from the
							// area results.
							List<RegionBean> allRegions_= GsonUtil.getCommunityList(result.getData());
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYCITY_SUCC, allRegions_);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYCITY_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYCITY_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYCITY_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYCITY_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	
	/**
	 * 根据areaId查社区
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getComByAreaId(final Handler handler,final Context context,String areaId,final String url){
		// Same as getComByArea but keyed by areaId alone. It reuses the GETCOM_BYAREA success and
		// failure codes, so one handler branch can serve both ways of asking.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("areaId", areaId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							List<RegionBean> allRegions_= GsonUtil.getCommunityList(result.getData());
							// The payload type matches getComByArea's: a List of RegionBean built
							// by getCommunityList.
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_SUCC, allRegions_);
							
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GETCOM_BYAREA_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	/**
	 * 返回user的小区列表
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getAllCom(final Handler handler,final Context context,String userId,final String url){
		// Fetches the communities tied to one user; userId is the only field posted. Results
		// arrive as GET_ALLCOM_SUCC with a community list, or GET_ALLCOM_FAIL with text.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Same community parser as the lookups above, so entries carry the
							// same RegionBean shape whether found by area, city or user.
							List<RegionBean> allRegions_= GsonUtil.getCommunityList(result.getData());
							msg_ = handler.obtainMessage(HandlerCode.GET_ALLCOM_SUCC, allRegions_);
							
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_ALLCOM_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_ALLCOM_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_ALLCOM_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GET_ALLCOM_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**保存用户所在小区
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void saveUserCom(final Handler handler,final Context context,String userId,String communityId,final String url){
		// Records which community a user belongs to by posting userId and communityId. No data is
		// parsed: both success and server-side failure carry only the server's description string
		// as obj.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("communityId", communityId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// On success obj is the description text, not a bean, so the handler
							// should read it as a String.
							msg_ = handler.obtainMessage(HandlerCode.SAVEUSER_COM_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.SAVEUSER_COM_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.SAVEUSER_COM_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVEUSER_COM_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.SAVEUSER_COM_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	
	/**保存收货地址
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void saveAddress(final Handler handler,final Context context,String userId,String phone,String postCode,
			String provinceId,String cityId ,String areaId ,String communityId,String isDefault,
			String detailAddr ,String receiverName,String province,String city,String area,String community,final String url){
		// Creates a delivery address. Every field, including isDefault and the numeric-looking
		// ids, is posted as a String under the key of the same name. Region ids and their display
		// names (province, city, area, community) are sent side by side, so the server gets both.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("phone", phone);
		params.put("postCode", postCode);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("communityId", communityId);
		params.put("isDefault", isDefault);
		params.put("detailAddr", detailAddr);
		params.put("receiverName", receiverName);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("community", community);
		// The reply is used only for its code and description; no saved address comes back in obj.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							msg_ = handler.obtainMessage(HandlerCode.SAVE_ADDRESS_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.SAVE_ADDRESS_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.SAVE_ADDRESS_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVE_ADDRESS_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.SAVE_ADDRESS_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**修改收货地址
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void updateAddress(final Handler handler,final Context context,String addressId,String userId,String phone,
			String postCode,String provinceId,String cityId ,String areaId ,String communityId,String isDefault,String detailAddr ,
			String receiverName,String province,String city,String area,String community,final String url){
		// Same fields as saveAddress plus addressId, which selects the stored address to
		// overwrite. The argument order differs from saveAddress by that leading addressId, so
		// callers must shift their arguments to match.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("addressId", addressId);
		params.put("userId", userId);
		params.put("phone", phone);
		params.put("postCode", postCode);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("communityId", communityId);
		params.put("isDefault", isDefault);
		params.put("detailAddr", detailAddr);
		params.put("receiverName", receiverName);
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("community", community);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// As with saving, obj is just the server's description text on
							// success.
							msg_ = handler.obtainMessage(HandlerCode.UPDATE_ADDRESS_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.UPDATE_ADDRESS_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.UPDATE_ADDRESS_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.UPDATE_ADDRESS_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.UPDATE_ADDRESS_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	
	
	/**
	 * 删除收货地址
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void address_delete(final Handler handler,final Context context,String addressId,final String url){
		// Deletes one stored address by addressId, the only field posted. The outcome is
		// DELETE_ADDRESS_SUCC or DELETE_ADDRESS_FAIL, each with the server's text.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("addressId", addressId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The server's description is passed through on success too, so a
							// screen can show the server's own confirmation wording.
							msg_ = handler.obtainMessage(HandlerCode.DELETE_ADDRESS_SUCC,result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.DELETE_ADDRESS_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.DELETE_ADDRESS_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.DELETE_ADDRESS_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.DELETE_ADDRESS_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	
	/**查看该小区该用户是否是业主
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void userInCommunity(final Handler handler,final Context context,String userId,String communityId,final String url){
		// Asks whether a user owns a home in a community. The answer is carried only by the
		// envelope code: RESULT_OK becomes USERIN_COMMUNITY_SUCC. Any other code becomes
		// USERIN_COMMUNITY_FAIL, so a "not an owner" answer and a server error reach the handler
		// under the same code, told apart only by the description.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("communityId", communityId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// No data field is read; the description string rides along for
							// display.
							msg_ = handler.obtainMessage(HandlerCode.USERIN_COMMUNITY_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.USERIN_COMMUNITY_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.USERIN_COMMUNITY_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.USERIN_COMMUNITY_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.USERIN_COMMUNITY_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
			
		});
	}
	
	/**
	 * 获取默认收货地址
	 * @param context
	 * @param url
	 */
	public static void getDefaultAddress(final Handler handler,final Context context,String userId,final String url){
		// Fetches the user's default delivery address and, on an OK code, parses data into one
		// AddressBean. A user without a default gets whatever GsonUtil returns for that data,
		// passed on unchanged as obj.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The parsed AddressBean goes straight into obj; the handler casts it
							// back to AddressBean.
							AddressBean address= GsonUtil.getObject(result.getData(),AddressBean.class);
							msg_ = handler.obtainMessage(HandlerCode.GETDEFAULT_ADDRESS_SUCC, address);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GETDEFAULT_ADDRESS_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GETDEFAULT_ADDRESS_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GETDEFAULT_ADDRESS_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GETDEFAULT_ADDRESS_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * 获取地址列表
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getAddressList(final Handler handler,final Context context,String userId,final String url){
		// Fetches all delivery addresses of a user and hands them to the handler as an ArrayList
		// of AddressBean under GET_ADDRESSLIST_SUCC.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The cast requires getAddrList to return an ArrayList at runtime; any
							// other List implementation throws ClassCastException, which the catch
							// turns into the generic failure message.
							ArrayList<AddressBean> list = (ArrayList<AddressBean>) GsonUtil.getAddrList(result.getData());
							msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_SUCC, list);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 获取城市信息并写入本地数据库
	 * @param handler
	 * @param context
	 * @param cityId
	 * @param url
	 */
	public static void getCityInfo(final Handler handler,final Context context,String cityId,final String url){
		// Fetches one city by cityId and, before notifying the handler, stores it in the local
		// database through CityDBUtils. It is the only call here that uses the Context argument.
		// Callers should read the city from that database after the message arrives, because the
		// message itself does not carry the RegionBean.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("cityId", cityId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),ResultBaseBean.class);
					if (result != null){
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The data is parsed as a RegionBean; a null result skips the database
							// write but still sends the success message below.
							RegionBean reg = GsonUtil.getObject(result.getData(), RegionBean.class);
							// The write runs on whatever thread delivers this callback and
							// finishes before msg_ is sent, so by the time the handler runs, the
							// row is already stored. The boolean true is passed through to
							// comunityCreateUpdate as it stands.
							if (reg != null)
								new CityDBUtils(context).comunityCreateUpdate(true,reg);
							
							// obj holds the server's description text, not the region object.
							msg_ = handler.obtainMessage(HandlerCode.GET_CITY_INFO_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_CITY_INFO_SUCC,result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,result.getDesc());
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,"抱歉，加载失败，我们仍需努力。");
				}
				// As in the other callbacks, this single send covers every branch, including the
				// catch.
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo="+errorNo + " strMsg="+strMsg+" url="+url);
				// Network failures log the library's error details but give the handler only the
				// fixed check-the-network text.
				msg_ = handler.obtainMessage(HandlerCode.GET_ADDRESSLIST_FAIL,"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

}
