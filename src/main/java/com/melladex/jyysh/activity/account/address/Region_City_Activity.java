package com.melladex.jyysh.activity.account.address;

import android.os.Bundle;

import com.melladex.jyysh.AppApplication;
import com.melladex.jyysh.bean.RegionBean;

import java.util.List;

/**
 * Second step of the region picker: lists the cities of the province passed in the intent
 * ("provinceId", "region_name"); a pick opens Region_Xian_Activity with the city and province. The
 * last step (Region_Xian_Activity) closes this screen.
 */
public class Region_City_Activity extends Region_Sheng_Activity {

	// 传递的省
	private String province;
	private String provinceId;

	@Override
	protected void loadRegions() {
		provinceId = getIntent().getStringExtra("provinceId");
		province = getIntent().getStringExtra("region_name");
		// The province name is stored globally so the last step can prefix it to the district.
		AppApplication.check_sheng_ = province;
		// The title shows the chosen province rather than the generic prompt.
		tv_title_shequ.setText(province);
		// "2" is the region type for cities, with the province id as the parent.
		getRegionLists("2", provinceId);
	}

	/**
	 * This is left empty so the stored province list in AppApplication.allSheng_ is not replaced
	 * by cities.
	 */
	@Override
	protected void keepRegions(List<RegionBean> regions) {
	}

	/** 城市选择事件：带着市和省去选区县 */
	@Override
	protected void onPick(RegionBean regionBean) {
		// Region_Xian_Activity reads the city name under "region_name" and stores it in
		// AppApplication.check_city_ itself.
		Bundle b = new Bundle();
		b.putString("region_name", regionBean.getRegionName());
		b.putString("cityId", regionBean.getRegionID());
		b.putString("province", province);
		b.putString("provinceId", provinceId);
		// isFinish is false so back returns to the city list. The last step closes this screen.
		jumpToPage(Region_Xian_Activity.class, b, false);
	}
}
