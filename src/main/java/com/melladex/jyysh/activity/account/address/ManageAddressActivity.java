/*
 * Shows one delivery address from the "addr" extra and lets the user make it the default, delete
 * it, or edit it in AlterAddressActivity. Edits come back through onActivityResult with result
 * code 12 and are redrawn by setData. Default and delete requests go through AddressApi, and their
 * replies reach handleMsg. setData reads addr without a null check, so this screen needs the extra
 * to be present.
 */
package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.widget.MyTitleView;

public class ManageAddressActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    private MyTitleView mMyTitleView;
    Button iv_post;
    LinearLayout ll_shanchu;
    LinearLayout ll_xinzeng;
    TextView tv_name;
    TextView tv_mobile;
    TextView tv_area;
    TextView tv_xiaoqu;
    TextView tv_address;
    private AddressBean addr;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressdetails);
        context = this;
        addr = (AddressBean) getIntent().getSerializableExtra("addr");
        findViews();
        setListeners();
        setData();
    }

    private void setData() {
        tv_name.setText(addr.getReceiver_name());
        tv_mobile.setText(addr.getPhone());
        tv_area.setText(addr.getProvince() + addr.getCity());
        tv_address.setText(addr.getDetail_addr());
        // Only "0" counts as not default and leaves the set-default block visible; any other value
        // hides it.
        if ("0".equals(addr.getIs_default())) {
            iv_post.setText("设置成默认收货地址");
        } else {
            ll_xinzeng.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("收货地址");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightText("修改");

        iv_post = (Button) findViewById(R.id.iv_post);
        ll_shanchu = (LinearLayout) findViewById(R.id.ll_shanchu);
        ll_xinzeng = (LinearLayout) findViewById(R.id.ll_xinzeng);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    protected void setListeners() {
        iv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This update sends only the address id, the user id and is_default "1"; every
                // other field is an empty string.
                AddressApi.updateAddress(handler,context, addr.getId(), addr.getUser_id(), "", "", "", "", "", "",
                        "1", "", "", "", "", "", "", URLS.UPDATE_ADDRESS);
            }
        });
        ll_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddressApi.address_delete(handler, context, addr.getId(), URLS.DELETE_ADDRESS);
            }
        });
    }


    @Override
    public void onRightBtnClick() {
        Intent intent = new Intent(context, AlterAddressActivity.class);
        intent.putExtra("addr", addr);
        // 标识符可以用于区别不同的Intent 的返回结果。
        startActivityForResult(intent, 12);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 12 from AlterAddressActivity.checkAddr replaces addr. The request code
        // is not checked, and other results, such as going back, keep the old data.
        if (resultCode == 12) {
            addr = (AddressBean) intent.getExtras().getSerializable("addr");
            setData();
        }
    }


    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case HandlerCode.UPDATE_ADDRESS_SUCC:
                showToastMsg("设置默认收货地址成功");
                // Hides the set-default block as setData would for a default address; the
                // is_default value inside addr stays unchanged.
                ll_xinzeng.setVisibility(View.INVISIBLE);
                break;
            case HandlerCode.UPDATE_ADDRESS_FAIL:
                showToastMsg("设置默认收货地址失败");
                break;
            case HandlerCode.DELETE_ADDRESS_SUCC:
                showToastMsg(msg.obj.toString());
                // The screen closes because the address it shows has just been deleted.
                finish();
                break;
            case HandlerCode.DELETE_ADDRESS_FAIL:
                showToastMsg(msg.obj.toString());

                break;
        }
    }



}
