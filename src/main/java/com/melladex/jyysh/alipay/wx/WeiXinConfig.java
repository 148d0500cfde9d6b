package com.melladex.jyysh.alipay.wx;

/**
 * 微信工具类
 */
public class WeiXinConfig {

	/**
	 * 微信充值的APPID
	 */
	public static final String APP_ID= "WECHAT_APP_ID_PLACEHOLDER";
	/**
	 * 微信支付商户号
	 */
	public static final String MCH_ID= "WECHAT_MCH_ID_PLACEHOLDER";
	/**
	 * 微信支付API密钥
	 */
	// 商户API密钥，填写相应参数
	public static final String API_KEY = "WECHAT_API_KEY_PLACEHOLDER";
}
