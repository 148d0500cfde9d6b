/*
 * Small working replacement for the afinal library's AjaxCallBack (net.tsz.afinal.http): the
 * answer of one request made through com.melladex.jyysh.util.FinalHttp, delivered on the main
 * thread. Only what the app calls.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 请求成功，t为返回内容 */
	public void onSuccess(T t) {
	}

	/**
	 * 请求失败
	 * @param t 异常
	 * @param errorNo HTTP状态码，连接/读取失败时为0
	 * @param strMsg 说明
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
