package com.melladex.jyysh.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.jyysh.URLS;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ResultBaseBean;
import com.melladex.jyysh.bean.SmsCodeBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.FinalHttp;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.util.UserUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserApi {

	static Message msg_ = null;

	/**
	 * 登录
	 * @param handler
	 * @param context
	 * @param type
	 * @param phone
	 * @param password
	 * @param weiboNumber
	 * @param qqNumber
	 * @param weixinNumber
	 * @param url
	 */
	public static void login(final Handler handler, final Context context,
			String type, String phone,String password, String weiboNumber,
			String qqNumber, String weixinNumber, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("phone", phone);
		params.put("password", password);
		params.put("weiboNumber", weiboNumber);
		params.put("qqNumber", qqNumber);
		params.put("weixinNumber", weixinNumber);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							UserBean user = GsonUtil.getObject(
									result.getData(), UserBean.class);
							if (user != null) {
								if(StringUtil.isNullOrEmpty(user.getImage())){
									user.setImage("");
								}
								LogUtil.showPrint("userBean:" + user);
								new UserDBUtils(context).userCreateUpdate(true,
										user, true);
								//初始化极光推送
								UserUtil.inintJiPush(context);
								msg_ = handler.obtainMessage(
										2012,
										result.getDesc());
							} else {
								msg_ = handler.obtainMessage(
										2130,
										"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
							}
						} else {
							msg_ = handler.obtainMessage(
									2130,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(2130,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(2130,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(2130,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * 获取验证码
	 * @param handler
	 * @param context
	 * @param phone
	 * @param type
	 * @param url
	 */
	public static void getRandom(final Handler handler, final Context context,
			String phone,String type, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("type", type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				try {
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							SmsCodeBean codebean = GsonUtil.getObject(result.getData(),SmsCodeBean.class);
							String random_ = codebean.getSmscode();
							msg_ = handler.obtainMessage(6543, random_);
						} else {
							msg_ = handler.obtainMessage(6753,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(6753,
								result.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(6753,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(6753,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 注册
	 * @param handler
	 * @param context
	 * @param phone
	 * @param pwd
	 * @param code
	 * @param smscode
	 * @param url
	 */
	public static void register(final Handler handler, final Context context,
			String phone, String pwd, String code,String smscode,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("password", pwd);
		params.put("phone", phone);
		params.put("code", code);
		params.put("smscode", smscode);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(3023, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(3234,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(3234,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(3234,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(3234,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 忘记密码或修改密码
	 * @param handler
	 * @param context
	 * @param phone
	 * @param password
	 * @param oldPassword
	 * @param smscode
	 * @param url
	 */
	public static void findPwd(final Handler handler, final Context context,
			String phone, String password, String oldPassword,String smscode,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("oldPassword", oldPassword);
		params.put("smscode", smscode);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(3025, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(3236,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(3236,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(3236,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(3236,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 编辑资料
	 * @param handler
	 * @param context
	 * @param userId
	 * @param userName
	 * @param realName
	 * @param birthday
	 * @param base64Code
	 * @param weiboNumber
	 * @param qqNumber
	 * @param weixinNumber
	 * @param phone
	 * @param homeImage
	 * @param url
	 */
	public static void EditProfile(final Handler handler, final Context context,
			String userId, String userName, String realName, String birthday,
			String base64Code, String weiboNumber, String qqNumber,
			String weixinNumber, String phone,String homeImage, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("realName", realName);
		params.put("birthday", birthday);
		params.put("base64Code", base64Code);
		params.put("weiboNumber", weiboNumber);
		params.put("qqNumber", qqNumber);
		params.put("weixinNumber", weixinNumber);
		params.put("phone", phone);
		params.put("homeImage", homeImage);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					LogUtil.showLog("result---",result.toString());
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7002, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7003,
									 result.getDesc());
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7003,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7003,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 删除绑定
	 * @param handler
	 * @param context
	 * @param id
	 * @param type
	 * @param url
	 */
	public static void removeNumber(final Handler handler, final Context context,
			String id,String type, final String url) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("type", type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7007, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7008,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7008,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7008,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo+ " strMsg="+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7008,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * 刷新用户信息
	 * @param handler
	 * @param context
	 * @param userId
	 * @param password
	 * @param url
	 */
	public static void refreshUser(final Handler handler, final Context context,
			String userId,String password, final String url) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("password", password);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),
							ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							UserBean user = GsonUtil.getObject(
									result.getData(), UserBean.class);
							LogUtil.showPrint("user:" + user);
							LogUtil.showPrint(" 是登录用户将信息保存到数据库   userBean:" + user);
							new UserDBUtils(context).userCreateUpdate(true, user, true);
							msg_ = handler.obtainMessage(7015, user);
						} else {
							msg_ = handler.obtainMessage(
									7016, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7016,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7016,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7016,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * 保存意见反馈
	 * @param handler
	 * @param context
	 * @param userId
	 * @param content
	 * @param image
	 * @param phone
	 * @param url
	 */
	public static void saveFeedback(final Handler handler, final Context context,
			String userId, String content, String image, String phone, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("content", content);
		params.put("image", image);
		params.put("phone", phone);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7018, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7019,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7019,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7019,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7019,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * @param handler
	 * @param context
	 * @param userId
	 * @param shareType
	 * @param jf
	 * @param type
	 * @param url
	 */
	public static void saveYYYCOUT(final Handler handler,
			final Context context, String userId,String shareType, String jf, String type,final String url) {

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("shareType", shareType);
		params.put("jf", jf);
		params.put("type", type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(7174, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(90002,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(90002,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(90002,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(90002,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	
	public static void getShareContent(final Handler handler, final Context context, final String url){
		// 获取配送费
		getPeisongfei(handler, context,URLS.GET_YUNFEI_MONEY);

		// 获取城市信息
		RegionBean reg = new CityDBUtils(context).getDbCommunityData();
		if(reg!=null){
			AddressApi.getCityInfo(handler, context,reg.getId(),URLS.GET_CITY_INFO);
		}
		
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							ContentBean service = GsonUtil.getObject(
									result.getData(), ContentBean.class);
							ContentBean content = new ShareDBUtils(context).getDbContentData();
							if(content==null){
								new ShareDBUtils(context).contentCreateUpdate(
										true, service);
							}else{
								service.setPeisong(content.getPeisong());
								service.setPeisong_fee(content.getPeisong_fee());
								new ShareDBUtils(context).contentCreateUpdate(
										true, service);
							}
							msg_ = handler.obtainMessage(
									7159, service);
						} else {
							msg_ = handler.obtainMessage(
									7160,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								7160,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7160,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7160,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

	
	/**
	 * 获取配送费
	 * @param handler
	 * @param context
	 * @param url
	 */
	public static void getPeisongfei(final Handler handler, final Context context, final String url){
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							ContentBean service = GsonUtil.getObject(
									result.getData(), ContentBean.class);
							if(service!=null){
								ContentBean content = new ShareDBUtils(context).getDbContentData();
								if(content==null){
									content = service;
								}
								content.setPeisong(service.getPeisong());
								content.setPeisong_fee(service.getPeisong_fee());
								new ShareDBUtils(context).contentCreateUpdate(
										true, content);
							}
							msg_ = handler.obtainMessage(
									7159, service);
						} else {
							msg_ = handler.obtainMessage(
									7160,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								7160,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7160,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7160,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	/*
	 * 修改密码
	 */
	public static void changePassword(final Handler handler,
			Context mContext, String userId, String oldPassword,
			String newPassword, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("userId", userId);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("001")) {
							msg_ = handler.obtainMessage(
									7188, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(7189,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(7189,"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(7189,"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7189,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

}
