/*
 * Sends feed requests as asynchronous form POSTs to a URL the caller passes in, and reports each
 * result to the caller's Handler as a Message. The requests cover removing a comment, listing and
 * reading posts, listing comments, saving posts and feedback, and liking or commenting on a post.
 * Every method builds an AjaxParams form and posts it with a new FinalHttp. Its callback parses
 * the reply into ResultBaseBean and compares the reply's code with HandlerCode.RESULT_OK to choose
 * a _SUCC or _FAIL what code for that method. Callbacks store the Message in the static msg_ field
 * and then send it, so callers get results only through their Handler, never as a return value.
 */
package com.melladex.jyysh.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.bean.GoodsCommentListResp;
import com.melladex.jyysh.bean.ResultBaseBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.bean.ShowsListResp;
import com.melladex.jyysh.util.FinalHttp;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ShowApi {
	/**
	 * Holds the last Message built by any callback in this class. Every callback path assigns it
	 * just before calling sendToTarget. All methods and all requests still in flight share this
	 * one field.
	 */
	static Message msg_ = null;
	/**
	 * 删除用户评论
	 * 
	 * @param handler
	 * @param context
	 * @param id
	 * @param type
	 * @param url
	 */
	public static void removeNumber(final Handler handler, final Context context, String id,
			String type, final String url) {
		// A new FinalHttp is made for each call. The call returns at once, and the result arrives
		// later through the callback.
		FinalHttp fh = new FinalHttp();
		// The form carries exactly two fields, id and type, both passed through as given.
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("type", type);
		// The anonymous callback captures handler and url, which is why both parameters are
		// declared final.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				// Parsing is wrapped in try. A malformed body, a null code, or any other exception
				// thrown while parsing or comparing still ends in a REMOVER_NUMBER_FAIL message
				// instead of leaving the callback.
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						// Example: a body whose code equals HandlerCode.RESULT_OK sends
						// REMOVER_NUMBER_SUCC with the server's desc as obj. Any other code sends
						// REMOVER_NUMBER_FAIL with that same desc, so the screen shows the
						// server's own text in both cases.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_SUCC, result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL, result.getDesc());
						}
					} else {
						// A null parse result has no description to pass on, so the fixed network
						// hint text is sent instead.
						msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				// Every branch above assigns msg_, so each successful HTTP response sends exactly
				// one message to the handler.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo and strMsg are only logged. The handler always gets the same fixed text
				// on a transport failure.
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.REMOVER_NUMBER_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * 获取发现频道列表
	 * @param handler
	 * @param context
	 * @param cityId
	 * @param pageNo
	 * @param inUserId
	 * @param userId
	 * @param url
	 */
	public static void getShowList(final Handler handler, final Context context, String cityId, String pageNo,
			String inUserId, String userId, final String url ) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// cityId, pageNo, inUserId and userId are sent as strings exactly as given. Paging values
		// are not checked or converted here.
		params.put("cityId", cityId);
		params.put("pageNo", pageNo);
		params.put("inUserId", inUserId);
		params.put("userId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// The reply is parsed in two steps: first the envelope, then its data
							// field into ShowsListResp. If the second parse throws, the catch
							// below reports GET_GOODS_List_FAIL.
							ShowsListResp resp = GsonUtil
									.getObject(result.getData(),
											ShowsListResp.class);
							LogUtil.showPrint("user:" + resp);
							// On success obj is the parsed list object; on failure obj is a
							// String. The handler must check what before casting obj.
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_List_SUCC, resp);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_List_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_List_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_List_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				// As in removeNumber, each response sends one message, whichever branch ran.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_List_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 获取发现频道文章详细信息
	 * @param handler
	 * @param context
	 * @param id
	 * @param userId
	 * @param url
	 */
	public static void getShowDetails(final Handler handler, final Context context, String id, String userId,
			final String url ) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		// The userId argument is sent under the field name inUserId. getShowList, by contrast,
		// sends both inUserId and userId.
		params.put("inUserId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// data is parsed into one ShowBean. Success and failure use the
							// GET_GOODS_INFO codes, so a handler that also serves getShowList
							// tells the two replies apart by what.
							ShowBean resp = GsonUtil
									.getObject(result.getData(), ShowBean.class);
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_INFO_SUCC, resp);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_INFO_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_INFO_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_INFO_FAIL, "暂无数据，请检查网络或稍候再试");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_INFO_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 获取发现文章评论列表
	 * @param handler
	 * @param context
	 * @param targetId
	 * @param type
	 * @param pageNo
	 * @param pageSize
	 * @param url
	 */
	public static void getShowCommentList(final Handler handler, final Context context, String targetId, String type,
			String pageNo, String pageSize, final String url ) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// pageNo and pageSize are both passed through unchanged, so the caller chooses the page
		// size. getShowList sends no page size.
		params.put("targetId", targetId);
		params.put("type", type);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// The comment page in data becomes a GoodsCommentListResp, carried as
							// obj with GET_GOODS_COMMENT_SUCC.
							GoodsCommentListResp resp = GsonUtil
									.getObject(result.getData(),
											GoodsCommentListResp.class);
							LogUtil.showPrint("user:" + resp);
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_COMMENT_SUCC, resp);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_COMMENT_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_COMMENT_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_COMMENT_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_GOODS_COMMENT_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	/**
	 * 保存文章
	 * 
	 * @param handler
	 * @param context
	 * @param userId
	 * @param content
	 * @param title
	 * @param cityId
	 * @param image1
	 * @param image2
	 * @param image3
	 * @param image4
	 * @param url
	 */
	public static void saveShow(final Handler handler, final Context context, String userId,
			String content, String title, String cityId, String image1, String image2, String image3,
			String image4, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Eight fields are posted: four text fields and image1 to image4. Each value is posted as
		// given, so the caller decides how many image fields hold a value.
		params.put("userId", userId);
		params.put("content", content);
		params.put("title", title);
		params.put("cityId", cityId);
		params.put("image1", image1);
		params.put("image2", image2);
		params.put("image3", image3);
		params.put("image4", image4);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// A save sends only the server's desc text, never a data object, so
							// the caller learns the outcome from what alone.
							msg_ = handler.obtainMessage(HandlerCode.SAVE_SHOW_SUCC, result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(HandlerCode.SAVE_SHOW_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.SAVE_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVE_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.SAVE_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * 保存用户反馈意见
	 * 
	 * @param handler
	 * @param context
	 * @param userId
	 * @param content
	 * @param title
	 * @param cityId
	 * @param image1
	 * @param image2
	 * @param image3
	 * @param image4
	 * @param url
	 */
	public static void saveFeedback(final Handler handler, final Context context, String userId,
			String content, String title, String cityId, String image1, String image2, String image3,
			String image4, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// These are the same eight fields that saveShow posts. Only the URL passed in and the
		// SAVE_FEEDBACK what codes differ.
		params.put("userId", userId);
		params.put("content", content);
		params.put("title", title);
		params.put("cityId", cityId);
		params.put("image1", image1);
		params.put("image2", image2);
		params.put("image3", image3);
		params.put("image4", image4);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_SUCC, result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 文章点赞
	 * @param handler
	 * @param context
	 * @param id
	 * @param userId
	 * @param type
	 * @param url
	 */
	public static void topFoodShow(final Handler handler, final Context context, String id,
			String userId, String type,
			final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// type is sent alongside id and userId. This method handles every type value the same way.
		params.put("id", id);
		params.put("userId", userId);
		params.put("type",type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// Only desc is sent, under TOP_SHOW_SUCC; any data field in the reply
							// is ignored.
							msg_ = handler.obtainMessage(HandlerCode.TOP_SHOW_SUCC, result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(HandlerCode.TOP_SHOW_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.TOP_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.TOP_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.TOP_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	/**
	 * 文章评论
	 * @param handler
	 * @param context
	 * @param id
	 * @param userId
	 * @param content
	 * @param url
	 */
	public static void disFoodShow(final Handler handler, final Context context, String id,
			String userId, String content,
			final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Like topFoodShow, but this request carries content instead of type.
		params.put("id", id);
		params.put("userId", userId);
		// content is posted as given; its length and whether it is empty are not checked before
		// sending.
		params.put("content",content);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// Results use the DIS_SHOW codes, so a screen that also likes posts
							// can tell the two replies apart.
							msg_ = handler.obtainMessage(HandlerCode.DIS_SHOW_SUCC, result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(HandlerCode.DIS_SHOW_FAIL, result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.DIS_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.DIS_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// Transport failures follow the same rule as in the other methods: a fixed hint
				// text is sent under DIS_SHOW_FAIL, and the error details go only to the log.
				msg_ = handler.obtainMessage(HandlerCode.DIS_SHOW_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
}
