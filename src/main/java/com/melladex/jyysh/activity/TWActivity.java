/*
 * Displays web content in a WebView, chosen by the "type" extra. Type 3 renders the stored
 * registration-protocol HTML behind a fixed mobile head. Every other type loads the "url" extra
 * with zoom, no cache, in-view link navigation, a progress dialog shown between page start and
 * finish, and a JavaScript bridge named "android". findViews branches on type, so the extras are
 * read before it runs. An optional bottom bar offers feedback (login required) and dialing the
 * stored service phone number.
 */
package com.melladex.jyysh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.bean.ContentBean;
import com.melladex.jyysh.db.ShareDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.UserUtil;
import com.melladex.jyysh.widget.MyTitleView;

public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    private final String TAG = "TWActivity";
    private String url;
    private Context context;
    private String title;
    private int type;
    private View rl_bottom, lay_back, lay_call;
    private TextView tv_number;
    private String titletype;
    private ImageView mBackImv;
    private WebView webview_;
    private MyTitleView mMyTitleView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tw);
        context = TWActivity.this;

        new UserDBUtils(context).getDbUserData();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // This must be read before findViews, which picks the title-bar layout from it. A missing
        // extra means 0.
        type = getIntent().getIntExtra("type", 0);
        LogUtil.showPrint("url:" + url + ",type:" + type + ",title:" + title);
        findViews();
        webview_ = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview_.getSettings();
        settings.setJavaScriptEnabled(true);
        if (type == 3) {//显示注册协议
            ShareDBUtils db_share = new ShareDBUtils(this);
            ContentBean content = db_share.getDbContentData();
            // If the stored content or its protocol text is missing, nothing is loaded and the
            // page stays blank.
            if (content != null && content.getRegister_protocol() != null) {
                // The head sets a fixed-scale mobile viewport and full-width block images, so
                // protocol HTML without its own head renders at device width.
                String head = "<head><meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/><meta http-equiv='content-type' content='text/html; charset=UTF-8'><meta charset='utf-8'><meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-touch-fullscreen' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'><meta name='format-detection' content='address=no'><style type='text/css'>img{display: block;margin: 10px 0;data-height:435; width: 100%;}</style></head>";
                webview_.setWebViewClient(new WebViewClient());
                // A null base URL means relative links in the protocol HTML have no origin to
                // resolve against.
                webview_.loadDataWithBaseURL(null, head + content.getRegister_protocol(), "text/html", "utf-8", null);
            }
        } else {
            webview_.loadUrl(url);
            webview_.getSettings().setJavaScriptEnabled(true);
            webview_.getSettings().setSupportZoom(true);// 允许缩放
            webview_.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
            webview_.getSettings().setUseWideViewPort(true);// 支持大屏幕
            webview_.getSettings().setLoadWithOverviewMode(true);// 以概览模式加载
            webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview_.requestFocus();
            // Page scripts reach the bridge as window.android, and only methods marked
            // @JavascriptInterface are exposed.
            webview_.addJavascriptInterface(new JavaScript(), "android");
            webview_.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    // Returning true after loading the link in this view keeps navigation inside
                    // the WebView instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {// 在网页加载完毕时回调
                    LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
                    // Any exception from dismissing the dialog is logged rather than propagated,
                    // so a page finishing late cannot crash the callback.
                    try {
                        dismissProgressDialog();
                    } catch (Exception e) {
                        LogUtil.showLog(TAG, "Exception:" + e);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {// 在网页加载开始时回调
                    // 显示进度对话框
                    LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
                    try {
                        showProgressDialog();
                    } catch (Exception e) {
                        LogUtil.showLog(TAG, "Exception:" + e);
                    }
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
        setListeners();
        ShareDBUtils db_share = new ShareDBUtils(this);
        ContentBean content = db_share.getDbContentData();
        if (content != null) {
            // Shows the stored service phone number, or an empty label when it is absent.
            tv_number.setText(content.getKefuphone() != null ? content.getKefuphone() : "");
        } else {
            tv_number.setText("");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mBackImv = (ImageView) findViewById(R.id.title_left_imv);
        if (title != null) {
            mMyTitleView.setTitle(title);
        } else {
            // Without a "title" extra, the title falls back to the app name.
            mMyTitleView.setTitle(getResources().getString(R.string.app_name));
        }
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightButtonVisibility(View.INVISIBLE);

        rl_bottom = findViewById(R.id.rl_bottom);
        lay_back = findViewById(R.id.lay_back);
        lay_call = findViewById(R.id.lay_call);
        tv_number = (TextView) findViewById(R.id.tv_number);

        // Type 1 shows the title bar with a right button and the bottom bar. Types 0 and 3 show
        // only the title bar. Type 2 hides the title bar and uses the standalone back image. Any
        // other value leaves the layout's defaults.
        if (type == 1) {
            mMyTitleView.setVisibility(View.VISIBLE);
            mMyTitleView.setRightButtonVisibility(View.VISIBLE);
            mBackImv.setVisibility(View.GONE);
            mMyTitleView.setRightText("\u7ec6\u5219");
            rl_bottom.setVisibility(View.VISIBLE);
            // The right-button listener is registered only here, so onRightBtnClick fires only for
            // type 1.
            mMyTitleView.setRightBtnListener(this);
        } else if (type == 0) {
            mMyTitleView.setVisibility(View.VISIBLE);
            mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
            mBackImv.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        } else if (type == 2) {
            mMyTitleView.setVisibility(View.GONE);
            mBackImv.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
        } else if (type == 3) {
            mMyTitleView.setVisibility(View.VISIBLE);
            mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
            mBackImv.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {

        lay_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Feedback needs a signed-in user; otherwise the login screen opens instead.
                if (UserUtil.isLogin(context)) {
                    jumpToPage(Feadback.class, null, false);
                } else {
                    UserUtil.jumpToLogin(context);
                }
            }
        });
        lay_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareDBUtils db_share = new ShareDBUtils(context);
                ContentBean content = db_share.getDbContentData();
                if (content != null && content.getKefuphone() != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,

                            Uri.parse("tel:" + content.getKefuphone()));
                    // NEW_TASK is set because the intent is started through the context field.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
            }
        });
        mBackImv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Bridge for page scripts. WebView calls these methods on its own background thread, not the
     * UI thread.
     */
    public class JavaScript {
        @JavascriptInterface
        public void jumpToAppAndroid(String id) {
            LogUtil.showPrint("jumpToAppAndroid");
            // An id of "0" branches on the launch type: type 0 goes to goodPaySucc and any other
            // type to servicePaySucc. Any other id closes the screen.
            if ("0".equals(id)) {
                if (getIntent().getIntExtra("type", 0) == 0) {
                    goodPaySucc();
                } else {
                    servicePaySucc();
                }
            } else {
                finish();
            }
        }
    }

    private void goodPaySucc() {
    }

    private void servicePaySucc() {
    }

    @Override
    public void onRightBtnClick() {
        // Opens a nested TWActivity in type 0 with the fixed label as its title and a page under
        // WEBVIEW_URL.
        if (type == 1) {
            Bundle b = new Bundle();
            b.putString("title", "\u7ec6\u5219");
            b.putInt("type", 0);
            b.putString("url", URLS.WEBVIEW_URL + "lianxikefuxize.html");
            jumpToPage(TWActivity.class, b, false);
        }
    }


}
