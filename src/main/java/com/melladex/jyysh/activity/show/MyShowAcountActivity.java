/*
 * Shows the signed-in user's account header: avatar, name, points, balance and friend count. Below
 * it is a grid of the user's shows for the stored community. The user is read from the local
 * database and then refreshed from the server on every onResume. The show list is requested once
 * in onCreate, and again when the empty-data placeholder is tapped. Both requests answer
 * asynchronously with HandlerCode messages. handleMsg swaps in the new user or list and switches
 * between the grid and the placeholder. saveFile uploads a new avatar as a Base64 string through
 * the profile-edit call.
 */
package com.melladex.jyysh.activity.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.activity.account.MyInformationActivity;
import com.melladex.jyysh.adapter.NewMyShowAdapter;
import com.melladex.jyysh.api.ShowApi;
import com.melladex.jyysh.api.UserApi;
import com.melladex.jyysh.bean.RegionBean;
import com.melladex.jyysh.bean.ShowBean;
import com.melladex.jyysh.bean.ShowsListResp;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.CityDBUtils;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.FileUtil;
import com.melladex.jyysh.util.ImageTools;
import com.melladex.jyysh.util.LogUtil;
import com.melladex.jyysh.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyShowAcountActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "AcountActivity";
    private TextView tv_account_name, tv_jifen, tv_yue, tv_haoyou, list_no_data_tv;
    private GridView grid_view;
    private NewMyShowAdapter adapter;
    private ImageView iv_back, list_no_data_imv;
    private ImageView iv_account_img;
    private Context context;

    private LinearLayout mUpLay, mDownLay;
    private View mUpLine;

    private List<ShowBean> list;
    private String img;
    UserBean user;
    private View list_no_data_lay, lay_user_info;

    DisplayImageOptions options;
    public int displayWidth;
    private Display currDisplay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        context = this;
        // The cached user is needed before any request, because its id goes into the show-list
        // query.
        user = new UserDBUtils(context).getDbUserData();
        currDisplay = getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        findViews();

        // Images are cached in memory and on disk, stretched to the view's exact size, and drawn
        // with corners rounded by 20 pixels.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(20)).build();

        setListeners();

        RegionBean reg = new CityDBUtils(context).getDbCommunityData();
        // Without a stored community there is nothing to query: no list request goes out, and the
        // grid stays empty.
        if (reg != null) {
            showProgressDialog();
            // Requests page "1" for this community and user; the reply arrives as
            // GET_GOODS_List_SUCC or GET_GOODS_List_FAIL.
            ShowApi.getShowList(handler, context, reg.getId(), "1", "", user.getId() + "", URLS.GET_SHOW_LIST);
        }
    }


    /**
     * Converts pixels to density-independent pixels, rounding half up: at density 2.0, 101 px
     * gives 101 / 2 + 0.5 = 51.0, which becomes 51.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // A profile change only triggers a new server refresh; the display updates when
            // REFRESH_USER_SUCC follows.
            case HandlerCode.CHANGE_SEX_SUCC:
                getData();
                break;
            case HandlerCode.REFRESH_USER_SUCC:
                dismissProgressDialog();
                // The server's user object replaces the database copy, and setData redraws the
                // header from it.
                user = (UserBean) msg.obj;
                setData();
                break;
            case HandlerCode.REFRESH_USER_FAIL:
                dismissProgressDialog();
                break;
            case HandlerCode.GET_GOODS_List_SUCC: {
                dismissProgressDialog();
                ShowsListResp resp = (ShowsListResp) msg.obj;
                // An empty or missing result shows the placeholder and returns early, leaving the
                // adapter with whatever data it held before.
                if (resp.getData() == null || resp.getData().size() == 0) {
                    grid_view.setVisibility(View.GONE);
                    list_no_data_lay.setVisibility(View.VISIBLE);
                    list_no_data_imv.setImageResource(R.drawable.no_data_img);
                    return;
                }
                if (list == null) {
                    list = new ArrayList<ShowBean>();
                }
                // The list object is reused and refilled in place, so the adapter keeps a
                // reference to the same instance across refreshes.
                list.clear();
                list.addAll(resp.getData());
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                grid_view.setVisibility(View.VISIBLE);
                list_no_data_lay.setVisibility(View.GONE);
            }
                break;
            // A failed request empties the grid and shows the placeholder, which can be tapped to
            // retry.
            case HandlerCode.GET_GOODS_List_FAIL: {
                dismissProgressDialog();
                if (list == null) {
                    list = new ArrayList<ShowBean>();
                }
                list.clear();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                grid_view.setVisibility(View.GONE);
                list_no_data_lay.setVisibility(View.VISIBLE);
                list_no_data_imv.setImageResource(R.drawable.no_data_img);
            }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is refreshed on each return to the screen, so edits made in other screens, such
        // as the profile page, show up here.
        getData();
    }

    private void getData() {
        // The id and password come from the local database each time, because the refresh call
        // authenticates with them.
        user = new UserDBUtils(context).getDbUserData();
        UserApi.refreshUser(handler, context, user.getId() + "", user.getPassword(), URLS.REFRESH_USER);
    }

    private void setData() {
        // An empty or missing image URL falls back to the bundled default avatar instead of
        // calling the loader.
        if (!StringUtil.isNullOrEmpty(user.getImage())) {
            SetImg(user);
        } else {
            iv_account_img.setImageResource(R.drawable.user_header_default_img);
        }
        tv_account_name.setText((user.getName() != null) ? user.getName() : "");
        tv_jifen.setText(user.getJf() + "");
        tv_yue.setText(user.getMoney() + "");
        tv_haoyou.setText(user.getFriend_number() + "");
    }


    private void SetImg(UserBean user) {

        ImageLoader.getInstance().displayImage(user.getImage(), iv_account_img, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap is set again after being cut to a circle by ImageTools,
                // replacing the rounded-corner version the display options produced.
                iv_account_img.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
            }

        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int arg2, int arg3) {
                // Only logs the two progress counters the loader reports during download.
                LogUtil.showPrint("arg2,:" + arg2 + ",arg3:" + arg3);
            }
        });

    }

    @Override
    protected void findViews() {
        iv_account_img = (ImageView) findViewById(R.id.iv_account_img);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        grid_view = (GridView) findViewById(R.id.gv_showimg_img);
        // The grid starts visible; the empty-data paths hide it and a later non-empty result
        // shows it again.
        grid_view.setVisibility(View.VISIBLE);
        adapter = new NewMyShowAdapter(this);
        grid_view.setAdapter(adapter);

        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_haoyou = (TextView) findViewById(R.id.tv_haoyou);

        list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
        list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
        list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);

        lay_user_info = findViewById(R.id.lay_user_info);
        // The user-info block, the upper layout and its divider, and the lower layout are all
        // hidden, while the back button is shown.
        lay_user_info.setVisibility(View.GONE);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);

        mUpLay = (LinearLayout) findViewById(R.id.up_lay);
        mUpLine = findViewById(R.id.up_line);
        mDownLay = (LinearLayout) findViewById(R.id.down_lay);

        mUpLay.setVisibility(View.GONE);
        mUpLine.setVisibility(View.GONE);
        mDownLay.setVisibility(View.GONE);

    }

    @Override
    protected void setListeners() {
        list_no_data_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying re-reads the community, because it may have been set since onCreate;
                // unlike onCreate, no progress dialog is shown.
                RegionBean reg = new CityDBUtils(context).getDbCommunityData();
                if (reg != null) {
                    ShowApi.getShowList(handler, context, reg.getId(), "1", "", user.getId() + "", URLS.GET_SHOW_LIST);
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // A null bitmap is silently ignored, so no request and no dialog happen.
        if (bm != null) {
            // The bitmap is Base64-encoded and sent as the image field only; every other profile
            // field is passed as an empty string.
            img = FileUtil.Bitmap2StrByBase64(bm);
            LogUtil.showLog(TAG + "---" + "img", img);
            UserApi.EditProfile(handler, context, user.getId() + "", "", "", "", "", "", "", "", "", img, URLS.UPDATA_USER);
            showProgressDialog("玩命上传中...", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the avatar opens the profile-editing screen.
            case R.id.iv_account_img:
                jumpToPage(MyInformationActivity.class);
                break;
        }
    }
}
