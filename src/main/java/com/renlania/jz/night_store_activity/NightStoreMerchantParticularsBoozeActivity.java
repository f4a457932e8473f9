/*
 * Shows one store's goods page. init starts an HTTP request for the store's goods list on a
 * network executor. The response body is parsed through the executor's mainthread() queue into one
 * store bean, a list of category beans and a flat list of goods beans, and the store name and
 * synopsis texts are filled in. Parsing ends by sending message 1 to the handler, which attaches
 * both lists to their RecyclerViews and loads the logo. The handler only reads what parsing filled
 * in, so the message must stay the last step of a successful parse. Clicks on five image views
 * open other screens or toggle the collect icon.
 */
package com.renlania.jz.night_store_activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renlania.jz.R;
import com.renlania.jz.ThreadPoolUtils.AppExecutors;
import com.renlania.jz.aa_share_the_bill.adapter.NightStoreCommodityShoppingAdapter;
import com.renlania.jz.aa_share_the_bill.adapter.NightStoreCommodityTypeShoppingAdapter;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.ShopCommodityListBean;
import com.renlania.jz.httpUtils.url.ApiAddress;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.util.UrlImagePath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapters' listener interfaces, so one instance receives item clicks from the
 * category list and from the goods list; the two onItemClick overloads differ only in the ViewName
 * parameter type.
 */
public class NightStoreMerchantParticularsBoozeActivity extends BaseActivity implements NightStoreCommodityShoppingAdapter.OnItemClickListener, NightStoreCommodityTypeShoppingAdapter.OnItemClickListener {
    /**
     * Log tag used by the parse step for the adUrl array and the growing goods list.
     */
    public static final String TAG = "NightStoreMerchantParticularsBoozeActivity";


    @BindView(R.id.shopping_cart_connection_night_store_iv)
    ImageView shopping_cart_connection_night_store_iv;

    @BindView(R.id.night_store_shopping_trolley_return_iv)
    ImageView night_store_shopping_trolley_return_iv;


    @BindView(R.id.night_store_right_black_shopping_car)
    ImageView night_store_right_black_shopping_car;


    @BindView(R.id.commodity_collect_night_store_iv)
    ImageView commodity_collect_night_store_iv;

    @BindView(R.id.shopping_cart_settlement_night_store_iv)
    ImageView shopping_cart_settlement_night_store_iv;

    @BindView(R.id.shopping_car_all_commodity_select_rv)
    RecyclerView shopping_car_all_commodity_select_rv;

    @BindView(R.id.shopping_car_all_commodity_type_select_rv)
    RecyclerView shopping_car_all_commodity_type_select_rv;


    @BindView(R.id.night_store_shopping_trolley_booze_title_tv)
    TextView night_store_shopping_trolley_booze_title_tv;
    @BindView(R.id.night_store_shopping_trolley_booze_image_iv)
    ImageView night_store_shopping_trolley_booze_image_iv;

    @BindView(R.id.night_store_shopping_trolley_booze_name_tv)
    TextView night_store_shopping_trolley_booze_name_tv;
    @BindView(R.id.night_store_shopping_trolley_booze_content_tv)
    TextView night_store_shopping_trolley_booze_content_tv;

    @BindView(R.id.night_store_shopping_trolley_red_number_tv)
    TextView night_store_shopping_trolley_red_number_tv;


    /**
     * Toggle state for the collect icon, starting at false and flipped on every click. First
     * click: false, so merchant_score is shown and the flag becomes true. Second click: true, so
     * commodity_collect is shown and the flag becomes false.
     */
    boolean isChanged = false;
    /**
     * One bean per object in the response's "goods" array, in response order. The category adapter
     * is built from this list.
     */
    private List<ShopCommodityListBean.DataBean.GoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Goods items of every category flattened into one list in response order. Categories holding
     * 2 and 3 items give 5 entries, and the goods adapter is handed all of them.
     */
    private List<ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean> goodsListBeans =new ArrayList<>();

    /**
     * Store bean, replaced on every parse; the handler reads its logo, so it is non-null only once
     * parsing has reached its creation.
     */
    private ShopCommodityListBean.DataBean dataBean;
    /**
     * Holds the category bean most recently built by the parse loop.
     */
    private ShopCommodityListBean.DataBean.GoodsBean goodsBean;
    private ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean goodsListBean;
    /**
     * This same list instance is passed to setSkuList on every goods item built in jsonJXData.
     */
    private  List<ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean.SkuListBean> skuListBeans = new ArrayList<>();
    private ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean.SkuListBean skuListBean;
    //Handler

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent only at the end of a successful jsonJXData, so goodsBeans,
            // goodsListBeans and dataBean are filled by then.
            if (msg.what == 1) {

                //获得数据显示
                shopping_car_all_commodity_type_select_rv = findViewById(R.id.shopping_car_all_commodity_type_select_rv);
                // Vertical layout for the category list.
                LinearLayoutManager electricrecyclerViewLinearLayoutManager = new LinearLayoutManager(NightStoreMerchantParticularsBoozeActivity.this);
                //设置线性显示
                electricrecyclerViewLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                //适配器实例
                NightStoreCommodityTypeShoppingAdapter typeAdapter = new NightStoreCommodityTypeShoppingAdapter(NightStoreMerchantParticularsBoozeActivity.this, goodsBeans);
                shopping_car_all_commodity_type_select_rv.setLayoutManager(electricrecyclerViewLinearLayoutManager);
                shopping_car_all_commodity_type_select_rv.setAdapter(typeAdapter);
                // Category clicks reach onItemClick with the
                // NightStoreCommodityTypeShoppingAdapter.ViewName overload.
                typeAdapter.setOnItemClickListener(NightStoreMerchantParticularsBoozeActivity.this);


                //获得数据显示
                shopping_car_all_commodity_select_rv = findViewById(R.id.shopping_car_all_commodity_select_rv);
                LinearLayoutManager commodity_rv_linearlayManager = new LinearLayoutManager(NightStoreMerchantParticularsBoozeActivity.this);
                //设置线性显示
                commodity_rv_linearlayManager.setOrientation(RecyclerView.VERTICAL);
                //适配器实例
                NightStoreCommodityShoppingAdapter adapter = new NightStoreCommodityShoppingAdapter(NightStoreMerchantParticularsBoozeActivity.this, goodsListBeans);
                shopping_car_all_commodity_select_rv.setLayoutManager(commodity_rv_linearlayManager);
                shopping_car_all_commodity_select_rv.setAdapter(adapter);
                // Goods item clicks reach the NightStoreCommodityShoppingAdapter.ViewName overload
                // of onItemClick.
                adapter.setOnItemClickListener(NightStoreMerchantParticularsBoozeActivity.this);

                //加载图片logo
                Glide.with(NightStoreMerchantParticularsBoozeActivity.this).load(UrlImagePath.getUrl_image()+dataBean.getLogo()).into(night_store_shopping_trolley_booze_image_iv);//logo

            }

        }
    };
    int count = 0;

    /**
     * Layout resource for this screen; every id looked up by the binding must exist in it.
     */
    @Override
    protected int getLayout() {
        return R.layout.night_store_shopping_trolley;
    }

    /**
     * Only starts the request. All view filling happens later, in the parse callback and the
     * handler.
     */
    @Override
    protected void init() {



        okHttpBuyCommodity();//请求商品列表


    }



    //okHttp
    private void okHttpBuyCommodity() {
        // The runnable only enqueues the call. OkHttp then runs the request on its own dispatcher
        // threads, so the runnable returns at once and both callbacks arrive on those threads.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                // The store id is a fixed part of the path, so this screen always asks for the
                // same store's goods.
                final String url = ApiAddress.getBaseUrl() + "app/store/storeGoodsList/1308703933015228418";
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                okHttpClient.newCall(request)
                        .enqueue(new Callback() {
                            // Reached for connection or I/O errors. Only a toast is shown, and
                            // both lists stay unattached.
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // 回调不在主线程，Toast 需切回主线程
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(NightStoreMerchantParticularsBoozeActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // Called for any HTTP status, error codes included. The body is passed
                            // on whatever the code is, so a non-JSON error body ends in the
                            // parse-failure toast.
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                int code = response.code();
                                // string() reads and closes the whole body. It is done here, on
                                // the OkHttp thread, before the text is handed on.
                                final String result = response.body().string();
                                jsonJXData(result);


                            }
                        });

            }
        });
    }


    //json解析
    private void jsonJXData(final String result) {
        // Moves parsing to the mainthread() executor because the text views are set during
        // parsing.
        AppExecutors.getInstance().mainthread().execute(new Runnable() {
            @Override
            public void run() {
                //json解析
                if (result != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        //返回码
                        String code = jsonObject1.getString("code");//code

                        // A fresh store bean on every parse; it only reaches the handler if
                        // parsing finishes.
                        dataBean = new ShopCommodityListBean.DataBean();//店铺信息

                        // A missing "data" (a failure answer) throws JSONException, taken below.
                        // "adUrl" and "goods" must be present: if one is missing, the opt call
                        // gives null and the next use throws NullPointerException, which the
                        // JSONException catch does not take.
                        JSONObject data = jsonObject1.getJSONObject("data");//data
                        JSONArray adUrl = data.optJSONArray("adUrl");//店铺分享图片

                        JSONArray goods = data.optJSONArray("goods");
                        // optString returns an empty string, not null, when a key is missing, so
                        // the store texts can be empty but never null.
                        String logo = data.optString("logo");
                        String name = data.optString("name"); //店铺名称
                        String storeId = data.optString("storeId"); //店铺id
                        String synopsis = data.optString("synopsis"); //店铺简介
                        // optBoolean gives false when the key is absent or not a boolean.
                        Boolean userCollectionFlag = data.optBoolean("userCollectionFlag"); //是否收藏店铺


                        //bean数据
                        dataBean.setLogo(logo);
                        dataBean.setName(name);
                        dataBean.setStoreId(storeId);
                        dataBean.setSynopsis(synopsis);
                        dataBean.setUserCollectionFlag(userCollectionFlag);


                        Log.i(TAG,"adUrlList"+"    "+adUrl.toString());
                        // Splits the array's JSON text on commas, quotes and brackets included:
                        // ["a","b"] gives the two strings ["a" and "b"].
                        String[] listPictures = adUrl.toString().split(",");
                        //显示文字  店铺名字
                        night_store_shopping_trolley_booze_title_tv.setText(dataBean.getName());
                        // The store name is shown in both the title and the name text views.
                        night_store_shopping_trolley_booze_name_tv.setText(dataBean.getName());//店铺名字

                        night_store_shopping_trolley_booze_content_tv.setText(dataBean.getSynopsis());//店铺简述




                        // Each element of "goods" is one category; non-object elements make
                        // optJSONObject return null and are skipped.
                        for (int i=0;i<goods.length();i++){
                            JSONObject optJSONObject = goods.optJSONObject(i);
                            if (optJSONObject!=null){

                                //读取goods下的字段
                                JSONArray goodsList = optJSONObject.optJSONArray("goodsList");
                                // optInt yields 0 for a missing or non-numeric number or type.
                                Integer goodsBeanNumber = optJSONObject.optInt("number");
                                Integer goodsBeanType = optJSONObject.optInt("type");
                                String typeName = optJSONObject.optString("typeName");


                                // One new bean per category, appended to goodsBeans before its
                                // goods are read.
                                goodsBean = new ShopCommodityListBean.DataBean.GoodsBean();

                                //goods字段值
                                goodsBean.setNumber(goodsBeanNumber);
                                goodsBean.setType(goodsBeanType);
                                goodsBean.setTypeName(typeName);


                                goodsBeans.add(goodsBean);


                                //获得goodslist的值
                                for (int k = 0; k < goodsList.length(); k++) {
                                    // Each goodsList element becomes one goods bean appended to
                                    // the flat goodsListBeans, and non-object elements are
                                    // skipped. The loop header calls goodsList.length(), so a
                                    // category without a goodsList array throws
                                    // NullPointerException, which the JSONException catch does not
                                    // take.
                                    JSONObject optJSONObject1 = goodsList.optJSONObject(k);
                                    if (optJSONObject1!=null){

                                        //调出goodslist里面各个字段
                                        Integer category = optJSONObject1.optInt("category");
                                        String goodsId = optJSONObject1.optString("goodsId");
                                        Integer goodsSort = optJSONObject1.optInt("goodsSort");
                                        String listPicture = optJSONObject1.optString("listPicture");
                                        String goodsName = optJSONObject1.optString("name");
                                        Integer number = optJSONObject1.optInt("number");
                                        // optDouble gives NaN, not 0, when a price is missing or
                                        // not numeric, so both prices can be NaN.
                                        Double originalPrice = optJSONObject1.optDouble("originalPrice");
                                        Double presentPrice = optJSONObject1.optDouble("presentPrice");

                                        JSONArray skuList = optJSONObject1.optJSONArray("skuList");
                                        String goodsStoreId = optJSONObject1.optString("storeId");
                                        String goodsSynopsis = optJSONObject1.optString("synopsis");
                                        Integer type = optJSONObject1.optInt("type");



                                        // A new bean per goods item, so entries in goodsListBeans
                                        // are distinct objects.
                                        goodsListBean = new ShopCommodityListBean.DataBean.GoodsBean.GoodsListBean();

                                        //set数据
                                        goodsListBean.setCategory(category);
                                        goodsListBean.setGoodsId(goodsId);
                                        goodsListBean.setGoodsSort(goodsSort);
                                        goodsListBean.setListPicture(listPicture);
                                        goodsListBean.setName(goodsName);
                                        goodsListBean.setNumber(number);
                                        goodsListBean.setOriginalPrice(originalPrice);
                                        goodsListBean.setPresentPrice(presentPrice);
                                        goodsListBean.setStoreId(goodsStoreId);
                                        goodsListBean.setSynopsis(goodsSynopsis);
                                        goodsListBean.setType(type);


                                        //SkuList
                                        goodsListBean.setSkuList(skuListBeans);

                                        //每个类下面的商品列表
                                        goodsListBeans.add(goodsListBean);

                                        // Logs the whole list each time, so the n-th goods item
                                        // logs n entries.
                                        Log.i(TAG,"goodsListBeans"+goodsListBeans.toString());

                                        // skuList.length() throws NullPointerException when a
                                        // goods item has no skuList array.
                                        for (int j=0;j<skuList.length();j++){
                                        }


                                    }


                                }


                            }


                        }





                        // Sent only after every category and goods item is read. Any exception
                        // above skips it, so the RecyclerViews get no adapters.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);


                    } catch (JSONException e) {
                        // Reached for a missing "data" object or a body that is not JSON. No
                        // message is sent, so the lists stay unattached.
                        e.printStackTrace();
                        Toast.makeText(NightStoreMerchantParticularsBoozeActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


    }




    /**
     * Receives clicks on the five bound image views through the binding class's debouncing
     * listeners, then dispatches on the view id.
     */
    @OnClick({R.id.shopping_cart_connection_night_store_iv, R.id.night_store_shopping_trolley_return_iv,R.id.commodity_collect_night_store_iv,R.id.night_store_right_black_shopping_car,R.id.shopping_cart_settlement_night_store_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopping_cart_connection_night_store_iv:
                // Passes ShoppingCarCustomerServiceActivity to ActivityUtil.next.
                ActivityUtil.next(NightStoreMerchantParticularsBoozeActivity.this,ShoppingCarCustomerServiceActivity.class);
                break;

            case R.id.night_store_shopping_trolley_return_iv:
                //返回店铺详情界面
                ActivityUtil.next(NightStoreMerchantParticularsBoozeActivity.this,StoreDetailActivity.class);

                // Passes StoreDetailActivity to ActivityUtil.next.
                break;

            case R.id.night_store_right_black_shopping_car:
                //购物车界面
                ActivityUtil.next(NightStoreMerchantParticularsBoozeActivity.this,NightStoreMerchantParticularsBoozeUpShoppingCarPayActivity.class);

                // Passes the shopping-car pay activity to ActivityUtil.next.
                break;

            case R.id.shopping_cart_settlement_night_store_iv:
                //去结算
                ActivityUtil.next(NightStoreMerchantParticularsBoozeActivity.this, OrderForGoodsMessageActivity.class);

                // Passes OrderForGoodsMessageActivity to ActivityUtil.next.
                break;

            case R.id.commodity_collect_night_store_iv:
                //收藏
                if (view == commodity_collect_night_store_iv) {

                    if (isChanged) {
                        commodity_collect_night_store_iv.setImageDrawable(getResources().getDrawable(R.drawable.commodity_collect));
                    } else {
                        commodity_collect_night_store_iv.setImageDrawable(getResources().getDrawable(R.drawable.merchant_score));
                    }

                    isChanged = !isChanged;
                }
                break;
        }

    }


    /**
     * Goods-list item callback, selected by the NightStoreCommodityShoppingAdapter.ViewName
     * parameter. The switch has no cases, so no click has an effect.
     */
    @Override
    public void onItemClick(View view, NightStoreCommodityShoppingAdapter.ViewName viewName, int position) {
        switch (view.getId()){




        }
    }

    /**
     * Category-list item callback, selected by the NightStoreCommodityTypeShoppingAdapter.ViewName
     * parameter. Its switch also has no cases.
     */
    @Override
    public void onItemClick(View view, NightStoreCommodityTypeShoppingAdapter.ViewName viewName, int position) {

        switch (view.getId()){




        }

    }


    /**
     * Overridden long-click callback; the body is empty, so long clicks do nothing.
     */
    @Override
    public void onItemLongClick(View view) {

    }
}
