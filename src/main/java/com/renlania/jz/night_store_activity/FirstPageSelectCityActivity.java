/*
 * Lets the user pick a city either from a server-fetched grid of hot cities or from the current
 * location. The choice is saved to SPUtils under city_code and city_name and returned as a
 * RESULT_OK intent with cityName and cityCode extras, after which the activity finishes. init sets
 * up a three-column grid, starts the hot-city request and starts location. The location callback
 * fills cityName and cityCode, and onClick reads them when the location label is tapped; if either
 * is empty, the tap retries location instead of returning a result.
 */
package com.renlania.jz.night_store_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.FirstPageSelectCitySender;
import com.renlania.jz.night_store_activity.adapter.FirstPageSelectCityAdapter;
import com.renlania.jz.night_store_activity.bean.FirstPageHotCityListBean;
import com.renlania.jz.util.MyLocationUtil;
import com.renlania.jz.util.PermissionUtils;
import com.renlania.jz.util.SPUtils;
import com.renlania.jz.util.listener.OnPermissionListener;
import com.renlania.jz.v1.base.adapter.OnItemClickListener;

import java.util.List;

/**
 * 首页切换城市页面
 */
public class FirstPageSelectCityActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.rlv_city)
    RecyclerView rlvCity;

    private MyLocationUtil locationUtil;

    /**
     * Empty until a location succeeds and reset to empty on failure; onClick treats empty as
     * having no located city yet.
     */
    private String cityCode = "";
    private String cityName = "";

    @Override
    protected void init() {
        initAdapter();
        getHotCites();
        initLocation();
    }

    private void initLocation() {
        // The listener callbacks write the shared cityName and cityCode fields and update the
        // label that onClick reacts to.
        locationUtil = new MyLocationUtil ( this, false, new MyLocationUtil.MyLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Takes the province when the city string is empty; otherwise it takes the city
                // with every 市 removed, so 杭州市 becomes 杭州.
                cityName = aMapLocation.getCity().isEmpty() ? aMapLocation.getProvince() : aMapLocation.getCity().replace("市","");
                cityCode = aMapLocation.getCityCode();
                tvCityName.setText(cityName);
            }

            @Override
            public void onLocationFail(int errCode, String errInfo) {
                // Clearing both fields makes the next tap on the label call startLocation again.
                tvCityName.setText("定位失败,请重试");
                cityName = "";
                cityCode = "";
            }
        } );
        startLocation();
    }

    private void startLocation() {
        // Returns when initLocation has not yet built locationUtil.
        if(locationUtil == null) return;
        // Location starts only after ACCESS_FINE_LOCATION is granted; a refusal only shows a toast
        // and leaves the fields unchanged.
        PermissionUtils.requestPermissions( this, new OnPermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess() {
                locationUtil.startLocation();
            }

            @Override
            public void onRefused() {
                ToastUtils.show("请开启定位权限");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION );
    }


    private void initAdapter() {
        // Three columns with vertical scrolling; the adapter is attached only when the hot-city
        // request succeeds, so the grid stays empty until then.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rlvCity.setLayoutManager(manager);

    }

    @OnClick({R.id.iv_back, R.id.tv_city_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_city_name:
                // Both values are required; with only the name set, the tap restarts location.
                if(TextUtils.isEmpty ( cityName )|| TextUtils.isEmpty ( cityCode )) {
                    startLocation();
                }else {
                    // Saves the choice before finishing, so it persists as well as being returned
                    // to the caller.
                    SPUtils.INSTANCE.put ( "city_code", cityCode );
                    SPUtils.INSTANCE.put ( "city_name", cityName );
                    Intent intent = new Intent();
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("cityCode", cityCode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void getHotCites() {
        // The result arrives in a callback, so the adapter is built there, once the list is known.
        new FirstPageSelectCitySender ().post ( this, new BaseSender.OnHttpListener(){
            @Override
            public void onSuccess(Object data) {
                super.onSuccess ( data );
                if (data != null) {
                    // Unchecked cast; the adapter hands each tapped item to onItemClick as a
                    // CityBean.
                    List list = (List) data;
                    FirstPageSelectCityAdapter adapter = new FirstPageSelectCityAdapter(FirstPageSelectCityActivity.this, list, new OnItemClickListener<FirstPageHotCityListBean.CityBean>() {
                        @Override
                        public void onItemClick(View view, FirstPageHotCityListBean.CityBean mData, int position) {
                            // Same save-and-return steps as the location path in onClick, using
                            // the tapped city's code and name.
                            SPUtils.INSTANCE.put ( "city_code", mData.getCityCode () );
                            SPUtils.INSTANCE.put ( "city_name", mData.getName() );
                            Intent intent = new Intent();
                            intent.putExtra("cityName", mData.getName());
                            intent.putExtra("cityCode", mData.getCityCode());
                            setResult (Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                    rlvCity.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure only calls the base handler, so the grid keeps no adapter.
                super.onFailure ( message );
            }
        } );
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_city;
    }

}
