/*
 * Sends the shop app's HTTP requests and hands each reply to the caller's Android Handler as a
 * Message. Every public static method builds a fresh FinalHttp and AjaxParams, puts its arguments
 * in as form fields and posts them to the url it is given. After that the method has nothing left
 * to do, and the AjaxCallBack it registers handles the reply. onSuccess first parses the body into
 * a ResultBaseBean envelope and compares its code with HandlerCode.RESULT_OK. It then attaches
 * either the data part, parsed into the call's own type, or the server's desc string to a SUCC or
 * FAIL message. onFailure, and any exception thrown while parsing, produce a FAIL message carrying
 * one of two fixed Chinese texts, and several calls share message codes, so a Handler must know
 * which request it made before casting msg.obj.
 */
package com.melladex.jyysh.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.bean.Category;
import com.melladex.jyysh.bean.FreeSendResp;
import com.melladex.jyysh.bean.GoodsBean;
import com.melladex.jyysh.bean.GoodsCommentListResp;
import com.melladex.jyysh.bean.GoodsListResp;
import com.melladex.jyysh.bean.GoodsStandard;
import com.melladex.jyysh.bean.JFOrderBean;
import com.melladex.jyysh.bean.JFOrderBeanListResp;
import com.melladex.jyysh.bean.MessageBean;
import com.melladex.jyysh.bean.MoneyBean;
import com.melladex.jyysh.bean.OrderBean;
import com.melladex.jyysh.bean.OrderBeanListResp;
import com.melladex.jyysh.bean.ResultBaseBean;
import com.melladex.jyysh.bean.ReturnOrderBean;
import com.melladex.jyysh.bean.ReturnOrderBeanListResp;
import com.melladex.jyysh.bean.ScrollAdResp;
import com.melladex.jyysh.bean.SearchHisBean;
import com.melladex.jyysh.util.FinalHttp;
import com.melladex.jyysh.util.GsonUtil;
import com.melladex.jyysh.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Stateless apart from the shared msg_ slot: every request method is static, so callers use
 * GoodsApi.getGoodsInfo(...) and the like without creating an instance.
 */
public class GoodsApi {

	/**
	 * Package-visible static slot that every callback in this class writes just before sending it.
	 * Each onSuccess and onFailure assigns it and calls sendToTarget in the same method body, so
	 * inside this class no callback reads a message left there by another.
	 */
	static Message msg_ = null;

	// 获得首页的Ads轮播数据
	public static void getAdsLunbo(final Handler handler, Context context,
			String cityId, final String url) {
		// Asks for the carousel ads of one city. Each call builds its own FinalHttp and
		// AjaxParams, so requests issued one after another share nothing but the msg_ slot.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("cityId", cityId);

		// The post goes to the caller's url with cityId as the only form field. The result never
		// comes back as a return value; it arrives later through onSuccess or onFailure below.
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The url and the raw body are logged before any parsing, so both appear in the
				// log even when the reply later fails to parse and the catch block takes over.
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					// Two-stage parse: first the generic ResultBaseBean envelope, whose code
					// decides between success and failure, then, only on success, the envelope's
					// data part into the type this call expects.
					ResultBaseBean result = GsonUtil.getObject(t.toString(),
							ResultBaseBean.class);
					if (result != null) {
						String code = result.getCode();
						// Success is a string match of the envelope code against
						// HandlerCode.RESULT_OK. Any other code takes the else branch, and the
						// handler gets the server's desc text as obj, so it can show the server's
						// own reason.
						if (code.equals(HandlerCode.RESULT_OK)) {
							ScrollAdResp respData = GsonUtil.getObject(
									result.getData(), ScrollAdResp.class);
							// obtainMessage takes a Message from Android's pool, aims it at this
							// handler and sets what to GET_ADS_LUNBO_SUCC and obj to the parsed
							// ScrollAdResp. The receiving handler has to cast obj back to
							// ScrollAdResp.
							msg_ = handler.obtainMessage(
									HandlerCode.GET_ADS_LUNBO_SUCC,
									respData);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_ADS_LUNBO_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_ADS_LUNBO_FAIL,
								result.getDesc());
					}

				} catch (Exception e) {
					// Any exception thrown inside the try block ends here, whether from the
					// envelope parse, the data parse or reading the code, and the handler is told
					// with the load-failure text rather than the network text.
					e.printStackTrace();
					msg_ = handler
							.obtainMessage(HandlerCode.GET_ADS_LUNBO_FAIL,
									"抱歉，加载失败，我们仍需努力。");
				}
				// Every path above, the catch included, assigns msg_ before this line, so each
				// reply that reaches onSuccess produces one message for the handler.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// onFailure is the library's path for requests that got no usable reply. errorNo
				// and strMsg are only logged, and the handler always gets the fixed network text,
				// never the library's own message.
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(
						HandlerCode.GET_ADS_LUNBO_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});

	}
	
	// 获取商品分类
	public static void getGoodsCatagery(final Handler handler, Context context,
			String type,String parentId,final String url) {
		// Fetches goods categories for a type and a parentId. The reply follows the same
		// envelope-then-data flow as getAdsLunbo, but posts GET_GOODS_CATAGARE_SUCC or
		// GET_GOODS_CATAGARE_FAIL.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		// Both fields are strings put into the form unchanged, so any numeric id is formatted by
		// the caller before it reaches this method.
		params.put("parentId", parentId);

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
						String code = result.getCode();
						if (code.equals(HandlerCode.RESULT_OK)) {
							// The data part is a JSON list, so it goes through
							// GsonUtil.getCategoryList instead of getObject, and obj on the SUCC
							// message is a List of Category.
							List<Category> respData = GsonUtil.getCategoryList(result.getData());
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_CATAGARE_SUCC,
									respData);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_CATAGARE_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_GOODS_CATAGARE_FAIL,
								result.getDesc());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A parse or envelope error reaches the handler as GET_GOODS_CATAGARE_FAIL
					// with the load-failure text.
					msg_ = handler
							.obtainMessage(HandlerCode.GET_GOODS_CATAGARE_FAIL,
									"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// On a network failure the handler gets only the network text, with the same FAIL
				// code as a server refusal, so the two are told apart only by obj.
				msg_ = handler.obtainMessage(
						HandlerCode.GET_GOODS_CATAGARE_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});

	}

	// 获取首页推荐商品数据
	public static void getHomeRecommedGoodsList(final Handler handler,
			Context context, String id, String areaId, String pageNo,
			final String url) {
		// Loads one page of recommended goods. id, areaId and pageNo are strings passed through
		// unchanged, and pageNo picks the page.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("areaId", areaId);
		params.put("pageNo", pageNo);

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
						String code = result.getCode();
						if (code.equals(HandlerCode.RESULT_OK)) {
							// The data part becomes a GoodsListResp. getGoodsList,
							// getCollectGoodsList and getFreeSendList post the same
							// GET_GOODS_List_SUCC code with obj types of their own, so a handler
							// shared between them must know which request it made.
							GoodsListResp respData = GsonUtil.getObject(
									result.getData(), GoodsListResp.class);
							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_GOODS_List_SUCC,
											respData);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_List_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_GOODS_List_FAIL,
								result.getDesc());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions produce GET_GOODS_List_FAIL with the load-failure text, the same
					// code and text that getGoodsList uses.
					msg_ = handler.obtainMessage(
							HandlerCode.GET_GOODS_List_FAIL,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(
						HandlerCode.GET_GOODS_List_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});

	}

	// 获取首页商品列表
	public static void getHomeGoodsList(final Handler handler, String cityId,
			String type, String userId, final String url) {
		// Unlike most methods here it takes no Context. It posts cityId, type and userId and
		// reports through the GET_CAREFULLY_GOODS_List codes instead of GET_GOODS_List.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();

		ajaxParams.put("cityId", cityId);
		ajaxParams.put("type", type);
		ajaxParams.put("userId", userId);
		finalHttp.post(url, ajaxParams, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// These log lines carry the fixed label getHomeCarefullyGoodsList instead of the
				// url and onSuccess prefixes used elsewhere. getMessageList logs under the same
				// label, so a log search on it finds both calls.
				LogUtil.showPrint("getHomeCarefullyGoodsList url:" + url);

				LogUtil.showPrint("getHomeCarefullyGoodsList 数据：" + t);
				try {
					ResultBaseBean result = GsonUtil.getObject(t.toString(),
							ResultBaseBean.class);
					if (!"".equals(result) && result != null) {
						String code = result.getCode();
						if (code.equals(HandlerCode.RESULT_OK)) {
							// GsonUtil.getGoodsList turns the data part into a List of GoodsBean,
							// sent as obj of GET_CAREFULLY_GOODS_List_SUCC. getMessageList posts
							// that code too, but with a List of MessageBean.
							List<GoodsBean> respData = GsonUtil
									.getGoodsList(result.getData());
							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_CAREFULLY_GOODS_List_SUCC,
											respData);
						} else {

							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
											result.getDesc());
						}
					} else {
						msg_ = handler
								.obtainMessage(
										HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
										result.getDesc());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions reach the handler as GET_CAREFULLY_GOODS_List_FAIL with the
					// load-failure text.
					msg_ = handler
							.obtainMessage(
									HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
									"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The failure log keeps the same label, and only the network text is forwarded to
				// the handler.
				LogUtil.showPrint("getHomeCarefullyGoodsList onFailure:errorNo="
						+ errorNo + " strMsg=" + strMsg + " url=" + url);
				msg_ = handler.obtainMessage(
						HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});
	}

	// 获取商品详细数据
	public static void getGoodsInfo(final Handler handler, Context context,
			String id, String userId, final String url) {
		// Fetches the details of one item. Its id argument goes out under the field name goodId,
		// next to userId.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The form field is goodId although the parameter is named id. Renaming the string here
		// changes what the server receives, while renaming the parameter changes nothing on the
		// wire.
		params.put("goodId", id);
		params.put("userId", userId);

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
						String code = result.getCode();
						if (code.equals(HandlerCode.RESULT_OK)) {
							// A single GoodsBean is parsed from the data part and sent as obj of
							// GET_GOODS_INFO_SUCC.
							GoodsBean respData = GsonUtil.getObject(
									result.getData(), GoodsBean.class);
							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_GOODS_INFO_SUCC,
											respData);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_INFO_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_GOODS_INFO_FAIL,
								result.getDesc());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions produce GET_GOODS_INFO_FAIL with the load-failure text.
					msg_ = handler.obtainMessage(
							HandlerCode.GET_GOODS_INFO_FAIL, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// A network failure uses the same FAIL code with the network text.
				msg_ = handler.obtainMessage(
						HandlerCode.GET_GOODS_INFO_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});
	}
	/**
	 * Goods listing that sends six form fields as given: categoryId, keyword, type, pageNo, cityId
	 * and userId. Its reply uses the same codes and obj type as getHomeRecommedGoodsList.
	 */
	public static void getGoodsList(final Handler handler, Context context,
			String categoryId, String keyword, String type,
			String pageNo, String userId,String cityId,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Each argument is put in unchanged, including an empty keyword or categoryId. Any rule
		// for leaving a filter out belongs to the caller or the server.
		params.put("categoryId", categoryId);
		params.put("keyword", keyword);
		params.put("type", type);
		params.put("pageNo", pageNo);
		params.put("cityId", cityId);
		params.put("userId", userId);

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
						String code = result.getCode();
						if (code.equals(HandlerCode.RESULT_OK)) {
							// The data part is parsed to GoodsListResp, the same obj type
							// getHomeRecommedGoodsList sends under GET_GOODS_List_SUCC, so one
							// handler can read both replies the same way.
							GoodsListResp respData = GsonUtil.getObject(
									result.getData(), GoodsListResp.class);
							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_GOODS_List_SUCC,
											respData);
						} else {
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_List_FAIL,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(
								HandlerCode.GET_GOODS_List_FAIL,
								result.getDesc());
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions produce GET_GOODS_List_FAIL with the load-failure text.
					msg_ = handler.obtainMessage(
							HandlerCode.GET_GOODS_List_FAIL, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(
						HandlerCode.GET_GOODS_List_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}

		});

	}
	// 获取商品评论列表
		public static void getGoodsCommentList(final Handler handler, Context context,
				String id, String pageNo, String type, final String url) {
			// Loads a page of comments for the item id. pageNo and type are passed through
			// unchanged.
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			// Success posts 7053 with a GoodsCommentListResp. A refusal posts 7054 with the server's
			// desc; every other failure, including a parse exception, posts 7054 with the network
			// text rather than the load-failure text.
			params.put("id", id);
			params.put("pageNo", pageNo);
			// The page size is fixed at 30 here and is not a parameter, so a caller that wants
			// another size has to change this line.
			params.put("pageSize", "30");
			params.put("type", type);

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
							String code = result.getCode();
							if (code.equals(HandlerCode.RESULT_OK)) {
								// The comment list is parsed only after the envelope code has
								// matched RESULT_OK, so a refusal never reaches this parse.
								GoodsCommentListResp respData = GsonUtil.getObject(
										result.getData(), GoodsCommentListResp.class);
								msg_ = handler
										.obtainMessage(
												HandlerCode.GET_GOODS_COMMENT_SUCC,
												respData);
							} else {
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_COMMENT_FAIL,
										result.getDesc());
							}
						} else {
							msg_ = handler
									.obtainMessage(
											HandlerCode.GET_GOODS_COMMENT_FAIL,
											"暂无数据，请检查网络或稍候再试");
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg_ = handler
								.obtainMessage(
										HandlerCode.GET_GOODS_COMMENT_FAIL,
										"暂无数据，请检查网络或稍候再试");
					}
					msg_.sendToTarget();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
							+ strMsg + " url=" + url);
					msg_ = handler.obtainMessage(
							HandlerCode.GET_GOODS_COMMENT_FAIL,
							"暂无数据，请检查网络或稍候再试");
					msg_.sendToTarget();
				}

			});

		}
	
		// 商品收藏
				public static void goodsCollect(final Handler handler, Context context,
						String goodId, String userId,String cityId,
						final String url) {
					// Adds an item to the user's favourites with goodId, userId and cityId. No
					// data part is parsed, so the outcome travels only in which code is posted and
					// in the desc text.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("goodId", goodId);
					params.put("userId", userId);
					params.put("cityId", cityId);
					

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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the server's desc string, not a bean,
										// so the handler can show it as it is.
										msg_ = handler
												.obtainMessage(
														HandlerCode.GET_GOODS_COLLECT_SUCC,
														result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOODS_COLLECT_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.GET_GOODS_COLLECT_FAIL,
											"暂无数据，请检查网络或稍候再试");
								}
							} catch (Exception e) {
								// Exceptions here send the network text under
								// GET_GOODS_COLLECT_FAIL, not the load-failure text that most list
								// methods use.
								e.printStackTrace();
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_COLLECT_FAIL,
										"暂无数据，请检查网络或稍候再试");
							}

							msg_.sendToTarget();

						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							// A network failure gives the same code and text as the catch block,
							// so the handler cannot tell the two apart.
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_COLLECT_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});

				}
				// 获取收藏商品列表
					public static void getCollectGoodsList(final Handler handler,
							Context context, String userId,String cityId,
							final String url) {
						// Lists the user's favourites for a city with userId and cityId. This
						// request has no pageNo field.
						FinalHttp fh = new FinalHttp();
						AjaxParams params = new AjaxParams();
						params.put("userId", userId);
						params.put("cityId", cityId);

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
										String code = result.getCode();
										if (code.equals(HandlerCode.RESULT_OK)) {
											// GsonUtil.getGoodsList makes obj a List of GoodsBean,
											// although the code is GET_GOODS_List_SUCC, which
											// getGoodsList fills with a GoodsListResp. A handler
											// serving both must check the type before casting.
											List<GoodsBean> respData = GsonUtil
													.getGoodsList(result.getData());
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_GOODS_List_SUCC,
															respData);
										} else {
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_GOODS_List_FAIL,
															result.getDesc());
										}
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOODS_List_FAIL,
												result.getDesc());
									}

								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions produce GET_GOODS_List_FAIL with the load-failure
									// text.
									msg_ = handler
											.obtainMessage(
													HandlerCode.GET_GOODS_List_FAIL,
													"抱歉，加载失败，我们仍需努力。");
								}
								msg_.sendToTarget();
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtil.showPrint("onFailure:errorNo=" + errorNo
										+ " strMsg=" + strMsg + " url=" + url);
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_List_FAIL,
										"暂无数据，请检查网络或稍候再试");
								msg_.sendToTarget();
							}

						});
					}
					// 商品删除收藏
					public static void goodsDisCollect(final Handler handler, Context context,
							String goodId, String userId,String areaId,
							final String url) {
						// Removes an item from the favourites. It mirrors goodsCollect but sends
						// the location as areaId, where goodsCollect sends cityId.
						FinalHttp fh = new FinalHttp();
						AjaxParams params = new AjaxParams();
						params.put("goodId", goodId);
						params.put("userId", userId);
						// The field name here is areaId, so the server receives a different key
						// than goodsCollect sends for the same kind of value.
						params.put("areaId", areaId);
						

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
										String code = result.getCode();
										if (code.equals(HandlerCode.RESULT_OK)) {

											// On success obj is the desc string, posted under
											// GET_GOODS_DIS_COLLECT_SUCC.
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_GOODS_DIS_COLLECT_SUCC,
															result.getDesc());
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.GET_GOODS_DIS_COLLECT_FAIL,
													result.getDesc());
										}
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOODS_DIS_COLLECT_FAIL,
												"暂无数据，请检查网络或稍候再试");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions send the network text under
									// GET_GOODS_DIS_COLLECT_FAIL.
									msg_ = handler.obtainMessage(
											HandlerCode.GET_GOODS_DIS_COLLECT_FAIL,
											"暂无数据，请检查网络或稍候再试");
								}

								msg_.sendToTarget();

							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtil.showPrint("onFailure:errorNo=" + errorNo
										+ " strMsg=" + strMsg + " url=" + url);
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_DIS_COLLECT_FAIL,
										"暂无数据，请检查网络或稍候再试");
								msg_.sendToTarget();
							}

						});

					}
					//当前商品是否已被收藏
					public static void getIsGoodsCollect(final Handler handler, Context context,
							String goodId, String userId, final String url) {
						// Asks about one item for one user with goodId and userId. The answer is
						// carried only by which of the two codes comes back.
						FinalHttp fh = new FinalHttp();
						AjaxParams params = new AjaxParams();
						params.put("goodId", goodId);
						params.put("userId", userId);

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
										String code = result.getCode();
										if (code.equals(HandlerCode.RESULT_OK)) {

											// RESULT_OK maps to GET_GOODS_IS_COLLECT_SUCC, and
											// every other envelope code maps to
											// GET_GOODS_IS_COLLECT_FAIL with desc as obj. Network
											// and parse failures also post the FAIL code, so the
											// what field alone cannot tell a server answer from an
											// error; only the text in obj differs.
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_GOODS_IS_COLLECT_SUCC,
															result.getDesc());
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.GET_GOODS_IS_COLLECT_FAIL,
													result.getDesc());
										}
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOODS_IS_COLLECT_FAIL,
												"暂无数据，请检查网络或稍候再试");
									}
								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions send the network text under the FAIL code.
									msg_ = handler.obtainMessage(
											HandlerCode.GET_GOODS_IS_COLLECT_FAIL,
											"暂无数据，请检查网络或稍候再试");
								}

								msg_.sendToTarget();
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtil.showPrint("onFailure:errorNo=" + errorNo
										+ " strMsg=" + strMsg + " url=" + url);
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_IS_COLLECT_FAIL,
										"暂无数据，请检查网络或稍候再试");
								msg_.sendToTarget();
							}

						});

					}

					// 获取热门搜索词
					public static void getHotKeyWord(final Handler handler,
							Context context, final String url) {
						// The AjaxParams stays empty, so the request is a POST with no form fields
						// and the url alone selects what the server returns.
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
										String code = result.getCode();
										if (code.equals(HandlerCode.RESULT_OK)) {
											// GsonUtil.getKeyWordList parses the data part into a
											// List of SearchHisBean for GET_HOT_KEYWORD_SUCC.
											List<SearchHisBean> respData = GsonUtil
													.getKeyWordList(result.getData());
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_HOT_KEYWORD_SUCC,
															respData);
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.GET_HOT_KEYWORD_FAIL,
													result.getDesc());
										}
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_HOT_KEYWORD_FAIL,
												"暂无数据，请检查网络或稍候再试");
									}

								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions here use the network text under
									// GET_HOT_KEYWORD_FAIL.
									msg_ = handler
											.obtainMessage(
													HandlerCode.GET_HOT_KEYWORD_FAIL,
													"暂无数据，请检查网络或稍候再试");
								}
								msg_.sendToTarget();
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtil.showPrint("onFailure:errorNo=" + errorNo
										+ " strMsg=" + strMsg + " url=" + url);
								msg_ = handler.obtainMessage(
										HandlerCode.GET_HOT_KEYWORD_FAIL,
										"暂无数据，请检查网络或稍候再试");
								msg_.sendToTarget();
							}

						});

					}
					//获取商品规格配置
					public static void getGoodStandard(final Handler handler,
							Context context, String id, final String url) {
						// Fetches the GoodsStandard entries for one item, sent as the single field
						// id.
						FinalHttp fh = new FinalHttp();
						AjaxParams params = new AjaxParams();
						params.put("id", id);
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
										String code = result.getCode();
										if (code.equals(HandlerCode.RESULT_OK)) {
											// GsonUtil.getGoodsStandardList turns the data part
											// into a List of GoodsStandard for
											// GET_GOOD_STANDARD_SUCC.
											List<GoodsStandard> respData = 
													GsonUtil.getGoodsStandardList(result.getData());
											msg_ = handler
													.obtainMessage(
															HandlerCode.GET_GOOD_STANDARD_SUCC,
															respData);
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.GET_GOOD_STANDARD_FAIL,
													result.getDesc());
										}
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOOD_STANDARD_FAIL,
												result.getDesc());
									}

								} catch (Exception e) {
									e.printStackTrace();
									// Exceptions produce GET_GOOD_STANDARD_FAIL with the
									// load-failure text.
									msg_ = handler
											.obtainMessage(
													HandlerCode.GET_GOOD_STANDARD_FAIL,
													"抱歉，加载失败，我们仍需努力。");
								}
								msg_.sendToTarget();
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtil.showPrint("onFailure:errorNo=" + errorNo
										+ " strMsg=" + strMsg + " url=" + url);
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOOD_STANDARD_FAIL,
										"暂无数据，请检查网络或稍候再试");
								msg_.sendToTarget();
							}

						});
					}
					//提交订单
				public static void orderAdd(final Handler handler, Context context, String order,
						final String url) {
					// Submits an order that the caller has already turned into one string. This
					// method neither builds nor checks that string.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					// The whole order travels as one form field named orderCommitBean, while
					// jforderAdd uses the key jfOrderBean, so the two methods post differently
					// keyed forms.
					params.put("orderCommitBean", order);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// The data part is parsed back into an OrderBean and sent
										// as obj of ORDER_SUBMIT_SUCC, so the caller gets the
										// server's copy of the order, not the string it sent.
										OrderBean orderBean = 
												GsonUtil.getObject(result.getData(),OrderBean.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.ORDER_SUBMIT_SUCC,
														orderBean);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_SUBMIT_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_SUBMIT_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions, including a failed OrderBean parse after a
								// successful code, produce ORDER_SUBMIT_FAIL with the load-failure
								// text. The order may then exist on the server even though the
								// handler sees a failure.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_SUBMIT_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							// A network failure also posts ORDER_SUBMIT_FAIL, with the network
							// text.
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_SUBMIT_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//订单详情
				public static void orderDetail(final Handler handler, Context context, String id,
						final String url) {
					// Loads one order by id.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("id", id);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// An OrderBean goes out under ORDER_DETAIL_GET_SUCC.
										// returnOrderDetail and jforderDetail post the same code
										// with ReturnOrderBean and JFOrderBean, so the receiver
										// must cast obj according to the request it sent.
										OrderBean orderBean = 
												GsonUtil.getObject(result.getData(),OrderBean.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.ORDER_DETAIL_GET_SUCC,
														orderBean);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_DETAIL_GET_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_DETAIL_GET_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_DETAIL_GET_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_DETAIL_GET_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_DETAIL_GET_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//退货详情
				public static void returnOrderDetail(final Handler handler, Context context, String id,
						final String url) {
					// Loads one return record by id, with the same single id field as orderDetail.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("id", id);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// A ReturnOrderBean is posted under the ORDER_DETAIL_GET
										// codes that orderDetail also uses.
										ReturnOrderBean orderBean = 
												GsonUtil.getObject(result.getData(),ReturnOrderBean.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.ORDER_DETAIL_GET_SUCC,
														orderBean);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_DETAIL_GET_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_DETAIL_GET_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_DETAIL_GET_FAIL with the load-failure
								// text, the same as orderDetail, so a shared handler sees no
								// difference.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_DETAIL_GET_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_DETAIL_GET_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//订单列表
				public static void orderList(final Handler handler, Context context, 
						String userId,String cityId,String pageNo,String type,final String url) {
					// Loads one page of the user's orders. userId, cityId, type and pageNo are all
					// passed through unchanged.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("userId", userId);
					params.put("cityId", cityId);
					// type is put into the form before pageNo. The order of fields makes no
					// difference to the values sent, but the form carries type, which
					// getReturnOrderList does not send.
					params.put("type", type);
					params.put("pageNo", pageNo);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// An OrderBeanListResp goes out under ORDER_LIST_GET_SUCC,
										// the code that getReturnOrderList and jforderList also
										// use with their own list types.
										OrderBeanListResp respData =
												GsonUtil.getObject(result.getData(),OrderBeanListResp.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.ORDER_LIST_GET_SUCC,
														respData);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_LIST_GET_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_LIST_GET_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_LIST_GET_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_LIST_GET_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_LIST_GET_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//退货单列表
				public static void getReturnOrderList(final Handler handler, Context context, 
						String userId,String cityId,String pageNo,final String url) {
					// Builds the same form as orderList minus the type field: userId, cityId and
					// pageNo.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("userId", userId);
					params.put("cityId", cityId);
					params.put("pageNo", pageNo);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// A ReturnOrderBeanListResp is posted under
										// ORDER_LIST_GET_SUCC, so a handler shared with orderList
										// must know which list it asked for.
										ReturnOrderBeanListResp respData =
												GsonUtil.getObject(result.getData(),ReturnOrderBeanListResp.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.ORDER_LIST_GET_SUCC,
														respData);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_LIST_GET_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_LIST_GET_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_LIST_GET_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_LIST_GET_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_LIST_GET_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//订单操作	
				public static void orderOperate(final Handler handler, Context context, 
						String id,String type,final String url) {
					// Applies an action to one order, given by id, and passes type through as a
					// string. Every type value reports through the ORDER_CONSLE codes, so the
					// handler knows which action it asked for only from its own state.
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
								ResultBaseBean result = GsonUtil.getObject(
										t.toString(), ResultBaseBean.class);
								if (result != null) {
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string; no data part is read.
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_CONSLE_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_CONSLE_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_CONSLE_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_CONSLE_FAIL with the load-failure text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_CONSLE_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_CONSLE_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//加入购物车
				public static void cartAddGoods(final Handler handler, Context context, 
						String goodId,String userId,String goodNumber,
						String cityId,String type,
						final String url) {
					// Adds goodNumber units of goodId to the user's cart in a city, along with a
					// type field. The count is a string, so the caller formats it, for example
					// "2".
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("goodId", goodId);
					params.put("userId", userId);
					params.put("goodNumber", goodNumber);
					params.put("cityId", cityId);
					params.put("type", type);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// No data part is read on success; the CART_ADD_GOODS_SUCC
										// payload is the desc string.
										msg_ = handler.obtainMessage(
												HandlerCode.CART_ADD_GOODS_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.CART_ADD_GOODS_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.CART_ADD_GOODS_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce CART_ADD_GOODS_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.CART_ADD_GOODS_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.CART_ADD_GOODS_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//购物车修改商品数量
				public static void cartUpdateNumber(final Handler handler, Context context, 
							String goodId,String userId,String goodNumber,final String url) {
					// Sets the quantity of a cart entry by goodId and userId. Unlike cartAddGoods
					// it sends no cityId or type.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("goodId", goodId);
					params.put("userId", userId);
					// goodNumber is the value the server receives as is; this method does no range
					// check, so a caller sending "0" or a negative count depends on the server's
					// rules.
					params.put("goodNumber", goodNumber);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string under
										// CART_UPDATE_NUMBER_SUCC.
										msg_ = handler.obtainMessage(
												HandlerCode.CART_UPDATE_NUMBER_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.CART_UPDATE_NUMBER_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.CART_UPDATE_NUMBER_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce CART_UPDATE_NUMBER_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.CART_UPDATE_NUMBER_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.CART_UPDATE_NUMBER_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//购物车列表
				public static void cartList(final Handler handler, Context context,
						String cityId,String userId,final String url) {
					// Loads the cart for cityId and userId, with no paging field.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("cityId", cityId);
					params.put("userId", userId);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// Cart data reuses GoodsListResp, the type the goods-list
										// calls parse, but is posted under CART_LIST_SUCC, so a
										// cart handler casts obj to GoodsListResp.
										GoodsListResp respData = GsonUtil.getObject(
												result.getData(), GoodsListResp.class);
										msg_ = handler.obtainMessage(
												HandlerCode.CART_LIST_SUCC,
												respData);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.CART_LIST_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.CART_LIST_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce CART_LIST_FAIL with the load-failure text.
								msg_ = handler.obtainMessage(
										HandlerCode.CART_LIST_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.CART_LIST_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//购物车删除
				public static void cartDelete(final Handler handler, Context context, 
						String id,String userId,final String url) {
					// Removes a cart entry, sending the id argument under the field name carId
					// together with userId.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("carId", id);
					params.put("userId", userId);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string under
										// CART_DELETE_SUCC.
										msg_ = handler.obtainMessage(
												HandlerCode.CART_DELETE_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.CART_DELETE_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.CART_DELETE_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce CART_DELETE_FAIL with the load-failure text.
								msg_ = handler.obtainMessage(
										HandlerCode.CART_DELETE_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.CART_DELETE_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				
				//订单商品评价
				public static void orderGoodsComment(final Handler handler, Context context, 
						String goodAssess, final String url) {
					// Posts a review as one prebuilt string under goodAssess. Whatever structure
					// it has inside is up to the caller.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("goodAssess", goodAssess);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string under
										// ORDER_GOODS_COMMENT_SUCC.
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_GOODS_COMMENT_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_GOODS_COMMENT_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_GOODS_COMMENT_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_GOODS_COMMENT_FAIL with the
								// load-failure text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_GOODS_COMMENT_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_GOODS_COMMENT_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				//订单确认收货
				public static void orderQuerenShouhuo(final Handler handler, Context context, 
						String id, final String url) {
					// Sends only the order id. jforderQuerenShouhuo sends the same form and posts
					// the same ORDER_QUEREN_SHOUHUO codes, so one handler can serve both.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("id", id);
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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string; no data part is read.
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce ORDER_QUEREN_SHOUHUO_FAIL with the
								// load-failure text.
								msg_ = handler.obtainMessage(
										HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
							
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				// 获取包邮列表
				public static void getFreeSendList(final Handler handler, Context context, 
						String pageNo,String userId,String cityId,final String url) {
					// Loads one page of FreeSendResp data, sending pageNo, cityId and userId
					// unchanged.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					params.put("pageNo", pageNo);
					params.put("cityId", cityId);
					params.put("userId", userId);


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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// obj is a FreeSendResp, yet the code is
										// GET_GOODS_List_SUCC, which three goods-list calls share
										// with other obj types. A handler that casts to
										// GoodsListResp would fail on this reply.
										FreeSendResp respData = GsonUtil.getObject(
												result.getData(), FreeSendResp.class);
										msg_ = handler
												.obtainMessage(
														HandlerCode.GET_GOODS_List_SUCC,
														respData);
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.GET_GOODS_List_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.GET_GOODS_List_FAIL,
											result.getDesc());
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce GET_GOODS_List_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.GET_GOODS_List_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.GET_GOODS_List_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});

				}
				//申请包邮
				public static void applayFreeSend(final Handler handler, Context context, 
							String userId,String activityId, String receiverAddr ,
							String receiverName ,String receiverPhone ,final String url) {
					// Sends an application for one activityId together with the receiver's
					// address, name and phone, each taken from the caller as it is.
					FinalHttp fh = new FinalHttp();
					AjaxParams params = new AjaxParams();
					
					// Five fields go into the form with no checks here, so an empty phone or name
					// reaches the server unchanged.
					params.put("userId", userId);
					params.put("activityId", activityId);
					params.put("receiverAddr", receiverAddr);
					params.put("receiverName", receiverName);
					params.put("receiverPhone", receiverPhone);
					
					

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
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {

										// On success obj is the desc string under
										// APPLY_FREE_SEND_SUCC.
										msg_ = handler.obtainMessage(
												HandlerCode.APPLY_FREE_SEND_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.APPLY_FREE_SEND_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.APPLY_FREE_SEND_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce APPLY_FREE_SEND_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.APPLY_FREE_SEND_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.APPLY_FREE_SEND_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}

					});
				}
				// 获取消息列表
				public static void getMessageList(final Handler handler, String userId,
						 final String url) {
					// Loads the user's messages with only userId. Like getHomeGoodsList it takes
					// no Context and reuses both that method's log label and its
					// GET_CAREFULLY_GOODS_List codes.
					FinalHttp finalHttp = new FinalHttp();
					AjaxParams ajaxParams = new AjaxParams();
					ajaxParams.put("userId", userId);
					finalHttp.post(url, ajaxParams, new AjaxCallBack<String>() {
	
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							LogUtil.showPrint("getHomeCarefullyGoodsList url:" + url);
	
							LogUtil.showPrint("getHomeCarefullyGoodsList 数据：" + t);
							try {
								ResultBaseBean result = GsonUtil.getObject(t.toString(),
										ResultBaseBean.class);
								if (!"".equals(result) && result != null) {
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										// GsonUtil.getMSGList gives a List of MessageBean.
										// getHomeGoodsList sends a List of GoodsBean under the
										// same code, so a handler used for both must know which
										// call it made before reading elements.
										List<MessageBean> respData = GsonUtil
												.getMSGList(result.getData());
										msg_ = handler
												.obtainMessage(
														HandlerCode.GET_CAREFULLY_GOODS_List_SUCC,
														respData);
									} else {
	
										msg_ = handler
												.obtainMessage(
														HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
														result.getDesc());
									}
								} else {
									msg_ = handler
											.obtainMessage(
													HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
													result.getDesc());
								}
	
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce GET_CAREFULLY_GOODS_List_FAIL with the
								// load-failure text.
								msg_ = handler
										.obtainMessage(
												HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
												"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}
	
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("getHomeCarefullyGoodsList onFailure:errorNo="
									+ errorNo + " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.GET_CAREFULLY_GOODS_List_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}
	
					});
				}
				// 删除消息
				public static void deleteMessage(final Handler handler, Context context, 
						String userId,  final String url) {
					// Sends only userId and no message id, so the request as built names no single
					// message.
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
								ResultBaseBean result = GsonUtil.getObject(
										t.toString(), ResultBaseBean.class);
								if (result != null) {
									String code = result.getCode();
									if (code.equals(HandlerCode.RESULT_OK)) {
										
										// Results are posted under the DELETE_ADDRESS codes, with
										// the desc string as obj on success, so the receiving
										// handler tells this reply apart only by the request it
										// made.
										msg_ = handler.obtainMessage(
												HandlerCode.DELETE_ADDRESS_SUCC,
												result.getDesc());
									} else {
										msg_ = handler.obtainMessage(
												HandlerCode.DELETE_ADDRESS_FAIL,
												result.getDesc());
									}
								} else {
									msg_ = handler.obtainMessage(
											HandlerCode.DELETE_ADDRESS_FAIL,
											result.getDesc());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Exceptions produce DELETE_ADDRESS_FAIL with the load-failure
								// text.
								msg_ = handler.obtainMessage(
										HandlerCode.DELETE_ADDRESS_FAIL,
										"抱歉，加载失败，我们仍需努力。");
							}
							msg_.sendToTarget();
						}
						
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtil.showPrint("onFailure:errorNo=" + errorNo
									+ " strMsg=" + strMsg + " url=" + url);
							msg_ = handler.obtainMessage(
									HandlerCode.DELETE_ADDRESS_FAIL,
									"暂无数据，请检查网络或稍候再试");
							msg_.sendToTarget();
						}
						
					});
				}
				//兑换订单详情
						public static void jforderDetail(final Handler handler, Context context,
								String id, final String url) {
							// Loads one JFOrderBean by id, with the same single id field as
							// orderDetail.
							FinalHttp fh = new FinalHttp();
							AjaxParams params = new AjaxParams();
							params.put("id", id);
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
											String code = result.getCode();
											if (code.equals(HandlerCode.RESULT_OK)) {
												// The JFOrderBean is posted under
												// ORDER_DETAIL_GET_SUCC, the code that orderDetail
												// and returnOrderDetail also use with other bean
												// types.
												JFOrderBean orderBean = 
														GsonUtil.getObject(result.getData(),JFOrderBean.class);
												msg_ = handler
														.obtainMessage(
																HandlerCode.ORDER_DETAIL_GET_SUCC,
																orderBean);
											} else {
												msg_ = handler.obtainMessage(
														HandlerCode.ORDER_DETAIL_GET_FAIL,
														result.getDesc());
											}
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.ORDER_DETAIL_GET_FAIL,
													result.getDesc());
										}

									} catch (Exception e) {
										e.printStackTrace();
										// Exceptions produce ORDER_DETAIL_GET_FAIL with the
										// load-failure text.
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_DETAIL_GET_FAIL,
												"抱歉，加载失败，我们仍需努力。");
									}
									msg_.sendToTarget();
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									LogUtil.showPrint("onFailure:errorNo=" + errorNo
											+ " strMsg=" + strMsg + " url=" + url);
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_DETAIL_GET_FAIL,
											"暂无数据，请检查网络或稍候再试");
									msg_.sendToTarget();
								}

							});
						}
						//兑换订单列表
						public static void jforderList(final Handler handler, Context context, 
								String userId,String cityId,String pageNo,String type,final String url) {
							// Sends the same form as orderList: userId, cityId, type and pageNo.
							FinalHttp fh = new FinalHttp();
							AjaxParams params = new AjaxParams();
							params.put("userId", userId);
							params.put("cityId", cityId);
							params.put("type", type);
							params.put("pageNo", pageNo);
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
											String code = result.getCode();
											if (code.equals(HandlerCode.RESULT_OK)) {
												// A JFOrderBeanListResp is posted under
												// ORDER_LIST_GET_SUCC, the third obj type sent with
												// that code.
												JFOrderBeanListResp respData =
														GsonUtil.getObject(result.getData(),JFOrderBeanListResp.class);
												msg_ = handler
														.obtainMessage(
																HandlerCode.ORDER_LIST_GET_SUCC,
																respData);
											} else {
												msg_ = handler.obtainMessage(
														HandlerCode.ORDER_LIST_GET_FAIL,
														result.getDesc());
											}
										} else {
											msg_ = handler.obtainMessage(
													HandlerCode.ORDER_LIST_GET_FAIL,
													result.getDesc());
										}

									} catch (Exception e) {
										e.printStackTrace();
										// Exceptions produce ORDER_LIST_GET_FAIL with the
										// load-failure text.
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_LIST_GET_FAIL,
												"抱歉，加载失败，我们仍需努力。");
									}
									msg_.sendToTarget();
								}

								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									LogUtil.showPrint("onFailure:errorNo=" + errorNo
											+ " strMsg=" + strMsg + " url=" + url);
									msg_ = handler.obtainMessage(
											HandlerCode.ORDER_LIST_GET_FAIL,
											"暂无数据，请检查网络或稍候再试");
									msg_.sendToTarget();
								}

							});
						}
						//兑换订单确认收货
								public static void jforderQuerenShouhuo(final Handler handler, Context context,
										String id, final String url) {
									// Sends only id and reports through the ORDER_QUEREN_SHOUHUO
									// codes it shares with orderQuerenShouhuo.
									FinalHttp fh = new FinalHttp();
									AjaxParams params = new AjaxParams();
									params.put("id", id);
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
													String code = result.getCode();
													if (code.equals(HandlerCode.RESULT_OK)) {

														// On success obj is the desc string; no data part is
														// read.
														msg_ = handler.obtainMessage(
																HandlerCode.ORDER_QUEREN_SHOUHUO_SUCC,
																result.getDesc());
													} else {
														msg_ = handler.obtainMessage(
																HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
																result.getDesc());
													}
												} else {
													msg_ = handler.obtainMessage(
															HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
															result.getDesc());
												}
											} catch (Exception e) {
												e.printStackTrace();
												// Exceptions produce ORDER_QUEREN_SHOUHUO_FAIL with
												// the load-failure text.
												msg_ = handler.obtainMessage(
														HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
														"抱歉，加载失败，我们仍需努力。");
											}
											msg_.sendToTarget();
											
										}

										@Override
										public void onFailure(Throwable t, int errorNo, String strMsg) {
											super.onFailure(t, errorNo, strMsg);
											LogUtil.showPrint("onFailure:errorNo=" + errorNo
													+ " strMsg=" + strMsg + " url=" + url);
											msg_ = handler.obtainMessage(
													HandlerCode.ORDER_QUEREN_SHOUHUO_FAIL,
													"暂无数据，请检查网络或稍候再试");
											msg_.sendToTarget();
										}

									});
								}
						//提交兑换订单
							public static void jforderAdd(final Handler handler, Context context, String order,
									final String url) {
								// The order is sent under "jfOrderBean"; the reply is parsed as
								// JFOrderBean and posted as 7107, the same code orderAdd uses.
								FinalHttp fh = new FinalHttp();
								AjaxParams params = new AjaxParams();
								params.put("jfOrderBean", order);
								fh.post(url, params, new AjaxCallBack<String>() {

									@Override
									public void onSuccess(String t) {
										super.onSuccess(t);
										LogUtil.showPrint("url:" + url);
										LogUtil.showPrint("onSuccess:" + t);
										// The envelope is parsed first, and the JFOrderBean parse
										// happens only after a RESULT_OK code, so a refusal
										// carries the server's desc instead.
										try {
											ResultBaseBean result = GsonUtil.getObject(
													t.toString(), ResultBaseBean.class);
											if (result != null) {
												String code = result.getCode();
												if (code.equals(HandlerCode.RESULT_OK)) {
													JFOrderBean orderBean = 
															GsonUtil.getObject(result.getData(),JFOrderBean.class);
													msg_ = handler
															.obtainMessage(
																	HandlerCode.ORDER_SUBMIT_SUCC,
																	orderBean);
												} else {
													msg_ = handler.obtainMessage(
															HandlerCode.ORDER_SUBMIT_FAIL,
															result.getDesc());
												}
											} else {
												msg_ = handler.obtainMessage(
														HandlerCode.ORDER_SUBMIT_FAIL,
														result.getDesc());
											}

										} catch (Exception e) {
											e.printStackTrace();
											// Exceptions, including a failed JFOrderBean parse
											// after an OK code, produce ORDER_SUBMIT_FAIL with the
											// load-failure text, as in orderAdd.
											msg_ = handler.obtainMessage(
													HandlerCode.ORDER_SUBMIT_FAIL,
													"抱歉，加载失败，我们仍需努力。");
										}
										msg_.sendToTarget();
									}

									@Override
									public void onFailure(Throwable t, int errorNo, String strMsg) {
										super.onFailure(t, errorNo, strMsg);
										LogUtil.showPrint("onFailure:errorNo=" + errorNo
												+ " strMsg=" + strMsg + " url=" + url);
										msg_ = handler.obtainMessage(
												HandlerCode.ORDER_SUBMIT_FAIL,
												"暂无数据，请检查网络或稍候再试");
										msg_.sendToTarget();
									}

								});
							}
						//获取金额列表
								public static void getAllMoney(final Handler handler, Context context, final String url) {
									// Posts an empty form, and on success expects the data part to
									// be a list.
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
													String code = result.getCode();
													if (code.equals(HandlerCode.RESULT_OK)) {
														
														// GsonUtil.getAllMoneyList parses the data part into
														// a List of MoneyBean for GET_ALL_MONEY_SUCC.
														List<MoneyBean> resp=GsonUtil.getAllMoneyList(result.getData());
														msg_ = handler.obtainMessage(
																HandlerCode.GET_ALL_MONEY_SUCC,
																resp);
													} else {
														msg_ = handler.obtainMessage(
																HandlerCode.GET_ALL_MONEY_FAIL,
																result.getDesc());
													}
												} else {
													msg_ = handler.obtainMessage(
															HandlerCode.GET_ALL_MONEY_FAIL,
															"暂无数据，请检查网络或稍候再试");
												}
											} catch (Exception e) {
												e.printStackTrace();
												// Exceptions here send the network text under
												// GET_ALL_MONEY_FAIL, not the load-failure text.
												msg_ = handler.obtainMessage(
														HandlerCode.GET_ALL_MONEY_FAIL,
														"暂无数据，请检查网络或稍候再试");
											}
											msg_.sendToTarget();
										}

										@Override
										public void onFailure(Throwable t, int errorNo, String strMsg) {
											super.onFailure(t, errorNo, strMsg);
											LogUtil.showPrint("onFailure:errorNo=" + errorNo
													+ " strMsg=" + strMsg + " url=" + url);
											// A network failure gives the same code and text as
											// the catch block above.
											msg_ = handler.obtainMessage(
													HandlerCode.GET_ALL_MONEY_FAIL,
													"暂无数据，请检查网络或稍候再试");
											msg_.sendToTarget();
										}

									});
								}
	
}
