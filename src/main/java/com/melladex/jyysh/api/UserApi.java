/*
 * Wraps user-account and shared-content server endpoints. Each public static method builds form
 * parameters, posts them to the URL the caller gives through FinalHttp, and turns the reply into
 * an android Message sent to the caller's Handler. A reply is parsed as ResultBaseBean, and a code
 * equal to HandlerCode.RESULT_OK selects the method's success code. Any other code, an exception,
 * or a transport failure selects its failure code instead, with the server's desc or a fixed
 * fallback text as payload. Some success paths write local state first: login and refreshUser
 * store the UserBean through UserDBUtils, and getShareContent and getPeisongfei merge a
 * ContentBean through ShareDBUtils. Results reach the caller only through the Handler, since every
 * method is void.
 */
package com.melladex.jyysh.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.jyysh.HandlerCode;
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

	/**
	 * The one piece of state the methods share. A callback assigns it while choosing the what code
	 * and payload, then calls sendToTarget on it at the end of that same callback.
	 */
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
		// The type value and all three social-account numbers are forwarded beside phone and
		// password exactly as given. Nothing here checks or drops any of them.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("phone", phone);
		params.put("password", password);
		params.put("weiboNumber", weiboNumber);
		params.put("qqNumber", qqNumber);
		params.put("weixinNumber", weixinNumber);
		// The anonymous callback reads handler, context and url after this method has returned,
		// which is why those three parameters are final. The rest are needed only while building
		// params.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				try {
					// t is already a String, so toString returns it unchanged. If parsing or any
					// later step in this block throws, the catch below turns it into LOGIN_FAIL
					// with a fixed fallback text.
					ResultBaseBean result = GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						// Only an exact match with HandlerCode.RESULT_OK counts as success. Any
						// other code is passed on as LOGIN_FAIL carrying the server's desc, so the
						// screen can show the server's own wording.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							UserBean user = GsonUtil.getObject(
									result.getData(), UserBean.class);
							if (user != null) {
								// When StringUtil.isNullOrEmpty reports the image as missing, it
								// is replaced by the empty string before the bean is stored. The
								// stored user then carries "" rather than null for it.
								if(StringUtil.isNullOrEmpty(user.getImage())){
									user.setImage("");
								}
								LogUtil.showPrint("userBean:" + user);
								// The save runs before the push setup and before the success
								// message is built. So by the time LOGIN_SUCC is handled, this
								// call has already returned.
								new UserDBUtils(context).userCreateUpdate(true,
										user, true);
								//初始化极光推送
								UserUtil.inintJiPush(context);
								// The success payload is the server's desc text, not the UserBean.
								// A caller that needs the user's fields must read them from the
								// store written above.
								msg_ = handler.obtainMessage(
										HandlerCode.LOGIN_SUCC,
										result.getDesc());
							} else {
								// A RESULT_OK reply whose data does not yield a UserBean still
								// counts as a failed login. Nothing is stored and push setup is
								// not run.
								msg_ = handler.obtainMessage(
										HandlerCode.LOGIN_FAIL,
										"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
							}
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.LOGIN_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.LOGIN_FAIL,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					// Exceptions from parsing, from the store call or from push setup all end
					// here. A failure after the save still reports LOGIN_FAIL even though the user
					// record may already be written.
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.LOGIN_FAIL,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				// Each branch above only picks the what code and payload. This single send gives
				// exactly one message per successful transport reply.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// The library's errorNo and strMsg are only logged. The handler gets the same
				// LOGIN_FAIL code as a refused login, with a different fixed text, and never sees
				// the error number.
				msg_ = handler.obtainMessage(HandlerCode.LOGIN_FAIL,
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
		// Only phone and type are posted, both forwarded as given.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// On success the data field is parsed into SmsCodeBean, and only its
							// smscode string becomes the GET_RANDOM_SUCC payload. If parsing
							// yields null, getSmscode throws and the catch reports
							// GET_RANDOM_FAIL.
							SmsCodeBean codebean = GsonUtil.getObject(result.getData(),SmsCodeBean.class);
							String random_ = codebean.getSmscode();
							msg_ = handler.obtainMessage(HandlerCode.GET_RANDOM_SUCC, random_);
						} else {
							// A non-OK code passes the server's desc through, so the handler shows
							// the server's reason for refusing the code.
							msg_ = handler.obtainMessage(HandlerCode.GET_RANDOM_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_RANDOM_FAIL,
								result.getDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_RANDOM_FAIL,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_RANDOM_FAIL,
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
		// Four fields are posted. code and smscode are separate parameters, and both go to the
		// server as given.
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
						// Registration stores nothing locally. Success and refusal both carry the
						// server's desc, so any follow-up, such as logging in, is left to the
						// handler.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							msg_ = handler.obtainMessage(HandlerCode.REGISTER_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.REGISTER_FAIL,
									 result.getDesc());
						}
					} else {
						// Unlike login, a missing result and a thrown exception reuse the same
						// fixed text that transport failures use. To the handler these three cases
						// look identical.
						msg_ = handler.obtainMessage(HandlerCode.REGISTER_FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.REGISTER_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.REGISTER_FAIL,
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
		// All four fields are posted on every call. Nothing here chooses between the password and
		// oldPassword values; both are sent with smscode as given.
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
						// Same three-way split as register, under the FINDPWD codes, and no local
						// record is touched on success.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							msg_ = handler.obtainMessage(HandlerCode.FINDPWD_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.FINDPWD_FAIL,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.FINDPWD_FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.FINDPWD_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.FINDPWD_FAIL,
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
		// base64Code is posted as an ordinary form field beside the text fields, so the encoded
		// data travels in the same request as userName, birthday and the rest.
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
					// If parsing returns null, this toString call throws. In that case it is the
					// catch below, not the null check, that reports CHANGE_SEX_FAIL.
					LogUtil.showLog("result---",result.toString());
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Every profile edit made through this method is reported with the
							// CHANGE_SEX codes. The handler learns only success or failure, not
							// which field changed.
							msg_ = handler.obtainMessage(HandlerCode.CHANGE_SEX_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.CHANGE_SEX_FAIL,
									 result.getDesc());
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.CHANGE_SEX_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.CHANGE_SEX_FAIL,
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

		// The binding to remove is named by id and type, both forwarded unchanged. The success
		// payload is the server's desc.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL,
									 result.getDesc());
						}
					} else {
						// A null result reuses the transport-failure text, as register does.
						msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				}catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo+ " strMsg="+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL,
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

		// The request carries the password as well as the user id, and both come straight from the
		// caller.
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
						// The parsed user is stored and sent as GsonUtil returns it, without the
						// image normalisation that login applies.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							UserBean user = GsonUtil.getObject(
									result.getData(), UserBean.class);
							LogUtil.showPrint("user:" + user);
							LogUtil.showPrint(" 是登录用户将信息保存到数据库   userBean:" + user);
							// The store is written before the message is built, so the record is
							// already replaced when REFRESH_USER_SUCC is handled.
							new UserDBUtils(context).userCreateUpdate(true, user, true);
							// Here the payload is the UserBean itself, so the handler's
							// REFRESH_USER_SUCC case must treat msg.obj as a UserBean, not as a
							// String like the other success messages.
							msg_ = handler.obtainMessage(HandlerCode.REFRESH_USER_SUCC, user);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.REFRESH_USER_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.REFRESH_USER_FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.REFRESH_USER_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.REFRESH_USER_FAIL,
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
		// The image is sent as a single string field beside content and phone. The method stores
		// nothing and just relays the server's verdict.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// The success payload is the server's desc, like the failure payload
							// on a non-OK code.
							msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL,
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

		// Four fields are posted unchanged. jf and type are not read anywhere else in this class.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							// Success uses SAVE_SHAKE_SUCC, while every failure path uses the
							// generic HandlerCode.FAIL. A handler that also receives FAIL from
							// elsewhere cannot tell the source by the what code alone.
							msg_ = handler.obtainMessage(HandlerCode.SAVE_SHAKE_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.FAIL,
									 result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.FAIL,
								"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.FAIL,
							"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.FAIL,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * Two other requests start before this method's own post: getPeisongfei, and getCityInfo when
	 * a region is stored. One call can therefore produce several result messages on the same
	 * handler, including two with GET_SHARECONTENT codes.
	 */
	public static void getShareContent(final Handler handler, final Context context, final String url){
		// 获取配送费
		getPeisongfei(handler, context,URLS.GET_YUNFEI_MONEY);

		// 获取城市信息
		RegionBean reg = new CityDBUtils(context).getDbCommunityData();
		// Without a stored region the city request is skipped silently, and no message reports
		// that.
		if(reg!=null){
			AddressApi.getCityInfo(handler, context,reg.getId(),URLS.GET_CITY_INFO);
		}
		
		// The AjaxParams is empty, so the post carries no fields.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							ContentBean service = GsonUtil.getObject(
									result.getData(), ContentBean.class);
							// The stored content is read inside the callback rather than before
							// posting, so a getPeisongfei reply that was stored first is visible
							// here.
							ContentBean content = new ShareDBUtils(context).getDbContentData();
							if(content==null){
								new ShareDBUtils(context).contentCreateUpdate(
										true, service);
							}else{
								// Copying the two fields from the stored content keeps them from
								// the getPeisongfei reply whichever reply lands last. If the fee
								// reply comes first, its values are stored and copied here. If
								// this reply comes first, the fee reply later overwrites just
								// those two fields.
								service.setPeisong(content.getPeisong());
								service.setPeisong_fee(content.getPeisong_fee());
								new ShareDBUtils(context).contentCreateUpdate(
										true, service);
							}
							// The payload is a ContentBean under the same code getPeisongfei uses,
							// so the handler cannot tell the two replies apart by the what code.
							msg_ = handler.obtainMessage(
									HandlerCode.GET_SHARECONTENT_SUCC, service);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_SHARECONTENT_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_SHARECONTENT_FAIL,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_SHARECONTENT_FAIL,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_SHARECONTENT_FAIL,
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
		// Posts with empty params and shares the GET_SHARECONTENT codes with getShareContent,
		// which calls it.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							ContentBean service = GsonUtil.getObject(
									result.getData(), ContentBean.class);
							// The store is touched only when data yields a bean. The success
							// message below is still sent, with a null payload in that case.
							if(service!=null){
								ContentBean content = new ShareDBUtils(context).getDbContentData();
								// With nothing stored yet, the fee reply itself becomes the stored
								// content. Its other fields stay until getShareContent's reply
								// replaces them.
								if(content==null){
									content = service;
								}
								// When content is service these two calls change nothing.
								// Otherwise they are the only fields of the stored content that
								// this reply alters.
								content.setPeisong(service.getPeisong());
								content.setPeisong_fee(service.getPeisong_fee());
								new ShareDBUtils(context).contentCreateUpdate(
										true, content);
							}
							msg_ = handler.obtainMessage(
									HandlerCode.GET_SHARECONTENT_SUCC, service);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_SHARECONTENT_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_SHARECONTENT_FAIL,
								"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_SHARECONTENT_FAIL,
							"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_SHARECONTENT_FAIL,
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
		// userId, oldPassword and newPassword are posted as given. On success no local user record
		// is updated here.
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
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {
							msg_ = handler.obtainMessage(
									HandlerCode.CHANGE_PASSWORD_SUCC, result.getDesc());
						} else {
							msg_ = handler.obtainMessage(HandlerCode.CHANGE_PASSWORD_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.CHANGE_PASSWORD_FAIL,"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A thrown exception uses the other fixed text, while the null-result and
					// transport branches share one. This mirrors login's split.
					msg_ = handler.obtainMessage(HandlerCode.CHANGE_PASSWORD_FAIL,"\u62b1\u6b49\uff0c\u52a0\u8f7d\u5931\u8d25\uff0c\u6211\u4eec\u4ecd\u9700\u52aa\u529b\u3002");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.CHANGE_PASSWORD_FAIL,
						"\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5");
				msg_.sendToTarget();
			}
		});
	}

}
