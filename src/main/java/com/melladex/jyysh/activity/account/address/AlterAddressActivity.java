/*
 * Edits an existing delivery address passed in the "addr" intent extra, or creates a new one for
 * the user stored in the local database when there is no extra. onCreate copies the bean into
 * fields, then calls findViews, setListeners and setData, and finally installs the static
 * homeHandler_ so that other screens can post picked values into those same fields. The save
 * button validates the form and calls AddressApi to update or save the address. The reply reaches
 * handleMsg: a new address just closes the screen, while an update returns the edited bean to the
 * caller with result code 12.
 */
package com.melladex.jyysh.activity.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.jyysh.AppManager;
import com.melladex.jyysh.HandlerCode;
import com.melladex.jyysh.R;
import com.melladex.jyysh.URLS;
import com.melladex.jyysh.activity.BaseActivity;
import com.melladex.jyysh.api.AddressApi;
import com.melladex.jyysh.bean.AddressBean;
import com.melladex.jyysh.bean.UserBean;
import com.melladex.jyysh.db.UserDBUtils;
import com.melladex.jyysh.util.StringUtil;
import com.melladex.jyysh.widget.MyTitleView;

public class AlterAddressActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {

    private MyTitleView mMyTitleView;
    EditText et_name;
    EditText et_mobile;
    TextView tv_area;
    TextView tv_xiaoqu;
    EditText et_address;
    LinearLayout ll_area;
    LinearLayout ll_xiaoqu;

    UserBean user;

    String userId;
    String addressId;
    String receiverName;
    String phone;
    String detailAddr;
    String isDefault;
    String provinceId;
    String cityId;

    String city;
    String province;
    String region_;
    String communityId;
    String community;

    private AddressBean addr;
    Bundle b;
    Bundle b1;

    Context context;

    /**
     * Other screens reach this screen through this static reference; it is null before onCreate
     * and after onDestroy, so a sender has to check it before posting.
     */
    public static Handler homeHandler_;
    /**
     * Holds "true" from onCreate until onDestroy and null otherwise, which marks whether the
     * screen is alive.
     */
    public static String is_existl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alteraddress);
        context = this;

        // The presence of this extra picks edit mode over create mode, and every later addr !=
        // null branch follows that choice.
        addr = (AddressBean) getIntent().getSerializableExtra("addr");

        if (addr != null) {
            addressId = addr.getId();
            userId = addr.getUser_id();
            phone = addr.getPhone();
            provinceId = addr.getProvince_id();
            cityId = addr.getCity_id();
            city = addr.getCity();
            province = addr.getProvince();
            receiverName = addr.getReceiver_name();
            detailAddr = addr.getDetail_addr();
            isDefault = addr.getIs_default();
        } else {
            // A new address belongs to the locally stored user and starts with isDefault "0", the
            // value ManageAddressActivity treats as not default.
            user = new UserDBUtils(context).getDbUserData();
            userId = user.getId() + "";
            isDefault = "0";
        }


        // The order matters because setListeners and setData use the views that findViews looks
        // up.
        findViews();
        setListeners();
        setData();
        is_existl = "true";
        // Receives the region (8003) and community (8004) picked on other screens
        homeHandler_ = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case HandlerCode.CITY_CHOSE:
                        b = (Bundle) msg.obj;

                        region_ = b.getString("region_name");

                        provinceId = b.getString("provinceId");
                        cityId = b.getString("cityId");
                        province = b.getString("province");
                        city = b.getString("city");
                        tv_area.setText(province + city);

                        break;
                    case HandlerCode.COMMUNITY_CHOSE:
                        b1 = (Bundle) msg.obj;
                        communityId = b1.getString("communityId");
                        community = b1.getString("community");
                        tv_xiaoqu.setText(community);
                        break;
                }


                // Returning false leaves the message unhandled, so the Handler also runs its own
                // handleMessage, which does nothing for a plain Handler.
                return false;
            }
        });

    }

    /**
     * Only the three typed fields are read here. Area and community are set only from the bean or
     * from picker messages, so they keep those values.
     */
    private void getData() {
        receiverName = et_name.getText().toString();
        phone = et_mobile.getText().toString();
        detailAddr = et_address.getText().toString();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(AlterAddressActivity.class);
        // Clearing the static reference stops posts to a destroyed screen and releases the
        // activity it captured.
        homeHandler_ = null;
        is_existl = null;

    }

    /**
     * In edit mode tv_area joins province and city with no separator, so "A" and "B" show as "AB".
     * In create mode the area and community views get real text, not hints, so those placeholders
     * stay until a picker replaces them.
     */
    private void setData() {
        if (addr != null) {
            et_name.setText(receiverName);
            et_mobile.setText(phone);
            tv_area.setText(province + city);
            tv_xiaoqu.setText(community);
            et_address.setText(detailAddr);
        } else {
            et_name.setHint("收货人姓名");
            et_mobile.setHint("手机号码");
            et_address.setHint("详细地址");
            tv_area.setText("省、市");
            tv_xiaoqu.setText("所在小区");
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);

        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setRightBtnListener(this);

        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        if (addr != null) {
            mMyTitleView.setTitle("修改收货地址");
        } else {
            mMyTitleView.setTitle("新建收货地址");
        }
        mMyTitleView.setRightText("保存");

        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
        et_address = (EditText) findViewById(R.id.et_address);

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        ll_xiaoqu = (LinearLayout) findViewById(R.id.ll_xiaoqu);
    }

    @Override
    protected void setListeners() {
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the province picker. Its result comes back through homeHandler_ and does
                // not go through onActivityResult.
                jumpToPage(Region_Sheng_Activity.class);
            }
        });
        ll_xiaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Checks run in a fixed order: city, detail address, phone present, phone exactly 11
     * characters, then name. The first failure shows a toast and stops, so a 10-character phone is
     * reported even when the name is also empty. Empty strings fill the request slots this screen
     * does not collect.
     */
    @Override
    public void onRightBtnClick() {
        getData();
        // For a new address, city is set only by a CITY_CHOSE message, so saving is blocked until
        // an area has been picked.
        if (StringUtil.isNullOrEmpty(city)) {
            showToastMsg("请选择省、市");
        } else if (StringUtil.isNullOrEmpty(detailAddr)) {
            showToastMsg("请填写详细的收货地址");
        } else if (StringUtil.isNullOrEmpty(phone)) {
            showToastMsg("请填写收货人手机号");
        } else if (phone.length() != 11) {
            showToastMsg("请填写正确的手机号位数");
        } else if (StringUtil.isNullOrEmpty(receiverName)) {
            showToastMsg("请填写收货人姓名");
        } else {
            showProgressDialog();
            if (addr != null) {
                AddressApi.updateAddress(handler, context, addressId, userId, phone, "", provinceId, cityId,
                        "", communityId, isDefault, detailAddr, receiverName, province, city, "", community, URLS.UPDATE_ADDRESS);
            } else {
                AddressApi.saveAddress(handler, context, userId, phone, "", provinceId, cityId,
                        "", communityId, isDefault, detailAddr, receiverName, province, city, "", community, URLS.SAVE_ADDRESS);
            }

        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Result code 12 is the value ManageAddressActivity checks in onActivityResult to refresh its
     * display.
     */
    public void checkAddr(AddressBean addr) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("addr", addr);
        intent.putExtras(b);
        setResult(12, intent);
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        // The progress dialog opened in onRightBtnClick is dismissed for every reply, before the
        // switch.
        dismissProgressDialog();

        switch (msg.what) {
            case HandlerCode.SAVE_ADDRESS_SUCC:
                showToastMsg(msg.obj.toString());

                // A new address closes without setting a result, so the caller gets no bean back.
                finish();

                break;
            case HandlerCode.SAVE_ADDRESS_FAIL:
                showToastMsg(msg.obj.toString());
                break;
            case HandlerCode.UPDATE_ADDRESS_SUCC:
                // Builds the returned bean from the current form values plus fields copied from
                // the original addr (id, create time, default flag and post code). Update replies
                // only arrive in edit mode, where addr is non-null.
                AddressBean addressBean = new AddressBean();
                addressBean.setCity(city);
                addressBean.setCity_id(cityId);
                addressBean.setPhone(phone);
                addressBean.setProvince(province);
                addressBean.setReceiver_name(receiverName);
                addressBean.setDetail_addr(detailAddr);
                addressBean.setCreate_time(addr.getCreate_time());
                addressBean.setDetail_addr(detailAddr);
                addressBean.setId(addr.getId());
                addressBean.setIs_default(addr.getIs_default());
                addressBean.setPost_code(addr.getPost_code());
                addressBean.setProvince_id(provinceId);
                addressBean.setUser_id(userId);
                checkAddr(addressBean);
                break;
            case HandlerCode.UPDATE_ADDRESS_FAIL:
                showToastMsg(msg.obj.toString());
                break;
        }
    }
}
