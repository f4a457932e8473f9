/*
 * Shows a venue list page whose title comes from the launch "type" extra and whose rows load
 * through a FragmentTabItem page loader added in getStoreList. Three filter headers (district,
 * smart sort, screening) each open a drop-down menu. Each menu's data is fetched quietly at start;
 * if a header is tapped before its data arrives, the fetch repeats with a loading dialog and opens
 * the menu on success. A menu selection is stored in fields, and updateKey writes every stored
 * selection onto the loader's request and refreshes it. showDiaOpen highlights the header whose
 * menu is open.
 */
package com.renlania.jz.night_store_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.DistrictList;
import com.renlania.jz.bean.IntelligentList;
import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.DistrictListSender;
import com.renlania.jz.httpUtils.httpSender.IntelligentApiListSender;
import com.renlania.jz.httpUtils.httpSender.ScreeningApiListSender;
import com.renlania.jz.night_store_activity.adapter.NewNightStoreListAdapter;
import com.renlania.jz.night_store_activity.bean.ShopListPagingGetBean;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.v1.ui.home.SearchActivity;
import com.renlania.jz.widget.dropdownmenu.DropDownMenu;
import com.renlania.jz.widget.dropdownmenu.ListDistrictMenu;
import com.renlania.jz.widget.dropdownmenu.ListIntelligentMenu;
import com.renlania.jz.widget.dropdownmenu.ListSortMenu;
import com.renlania.jz.widget.dropdownmenu.MaAdapter;
import com.renlania.jz.widget.dropdownmenu.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜店主列表页
 */
@Deprecated
public class NightStoreActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "NightStoreActivity";
    private ImageView night_store_return_iv;
    private LinearLayout night_store_select_city, night_store_select_smart_sort, night_store_select_screen;
    private TextView night_store_merchant_list_main_title, night_store_select_city_tv, night_store_select_smart_sort_tv, night_store_select_screen_tv;
    public boolean flag = false;
    private FragmentTabItem fragmentTabItem;
    /**
     * Defaults to 1 and is replaced by the intent extra in getStoreList; getSortData sends it with
     * the screening request, so it must be read first.
     */
    private int type = 1;
    public List<ShopListPagingGetBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * low starts at 0 and big at 20. The screening menu receives both and returns new values, and
     * updateKey sends big as "distance" on every refresh.
     */
    private float low, big = 20;
    /**
     * Stays null until the screening request succeeds; while null, tapping the screening header
     * starts a fetch instead of opening the menu.
     */
    private ScreeningApiList screeningApiList;
    /**
     * The screening choices below are returned by ListSortMenu. When one is empty or null,
     * updateKey removes its request parameter.
     */
    public String capacityNum;
    public String typeName;
    public List<ScreeningApiList.StoreScreeningDTOSBean> storeScreeningDTOSBeans;
    /**
     * Null until loaded; showDistrict uses null to decide whether to fetch or show.
     */
    private List<DistrictList> districtList;
    public DistrictList selectItem;
    /**
     * A selected street overrides the selected district in updateKey, because it supplies both a
     * district code and coordinates.
     */
    public DistrictList.StreetListBean selectClassItem;
    /**
     * Null until loaded, gating showIntelligent the same way districtList gates showDistrict.
     */
    private List<IntelligentList> intelligentList;

    public IntelligentList selectIntelligentItem;

    /**
     * These fields are filled by NightStoreActivity_ViewBinding; tvSelectCity uses the same id
     * that initView also looks up into night_store_select_city_tv.
     */
    @BindView(R.id.night_store_select_city_tv)
    TextView tvSelectCity;
    @BindView(R.id.night_store_select_screen_tv)
    TextView tvSelectScreen;
    @BindView(R.id.night_store_select_smart_sort_tv)
    TextView tvSelectSort;

    @BindView(R.id.iv_select_city)
    ImageButton iv_select_city;
    @BindView(R.id.iv_select_screen)
    ImageButton iv_select_screen;

    @BindView(R.id.iv_select_sort)
    ImageView iv_select_sort;

    /**
     * Puts the type into the extras bundle; getStoreList reads it back for the title and hands the
     * whole bundle to the list adapter.
     */
    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Intent intent = new Intent(context, NightStoreActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.night_store_merchant_list_main;
    }

    /**
     * Order matters: initView assigns the title view that getStoreList writes to, and getStoreList
     * sets type and creates fragmentTabItem before the screening request and any updateKey call.
     * The three false flags preload menu data without a dialog.
     */
    @Override
    protected void init() {
        initView();
        getStoreList();
        getSortData(false);
        getDistrictListData(false);
        getIntelligentApiListData(false);
    }

    /**
     * A type other than 1, 2 or 3 leaves the title as the layout sets it. The list fragment is
     * added into the night_store_list_rv container and shown at once.
     */
    private void getStoreList() {
        type = getIntent().getIntExtra("type",1);
        switch (type) {
            case 1:
                night_store_merchant_list_main_title.setText("夜店");
                break;
            case 2:
                night_store_merchant_list_main_title.setText("清吧");
                break;
            case 3:
                night_store_merchant_list_main_title.setText("KTV");
                break;
        }
        fragmentTabItem = new FragmentTabItem();
        fragmentTabItem.setLocation(false);
        fragmentTabItem.setLine(true);
        NewNightStoreListAdapter adapter = new NewNightStoreListAdapter(this, getIntent().getExtras());
        fragmentTabItem.setAdapter(adapter, true);
        getSupportFragmentManager().beginTransaction().add(R.id.night_store_list_rv, fragmentTabItem).show(fragmentTabItem).commit();
    }

    /**
     * Wires the back button, the three filter headers and the search icon to onClick, and
     * configures the drop-down menu to display "name" and select by "code".
     */
    private void initView() {
        night_store_merchant_list_main_title = findViewById(R.id.night_store_merchant_list_main_title);
        night_store_return_iv = findViewById(R.id.night_store_return_iv);
        night_store_return_iv.setOnClickListener(this);
        night_store_select_city = findViewById(R.id.night_store_select_city);
        night_store_select_city.setOnClickListener(this);
        night_store_select_city_tv = findViewById(R.id.night_store_select_city_tv);
        night_store_select_smart_sort = findViewById(R.id.night_store_select_smart_sort);
        night_store_select_smart_sort.setOnClickListener(this);
        night_store_select_smart_sort_tv = findViewById(R.id.night_store_select_smart_sort_tv);
        night_store_select_screen = findViewById(R.id.night_store_select_screen);
        night_store_select_screen.setOnClickListener(this);
        night_store_select_screen_tv = findViewById(R.id.night_store_select_screen_tv);


        dropDownMenu = DropDownMenu.getInstance(this, new DropDownMenu.OnListCkickListence() {
            @Override
            public void search(String i, String j) {
                System.out.println("======" + i + "=========" + j);
            }

            @Override
            public void changeSelectPanel(MaAdapter mSelectName, View itemView) {

            }
        });
        dropDownMenu.setIndexColor(R.color.colorAccent);
        dropDownMenu.setShowShadow(true);
        dropDownMenu.setShowName("name");
        dropDownMenu.setSelectName("code");


        listItem = getLayoutInflater().inflate(R.layout.item_listview, null, false);
        listView = getLayoutInflater().inflate(R.layout.pup_selectlist, null, false);

        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    /**
     * Back clears the shared listBeans before finishing; each filter header opens its own menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                ActivityUtil.next(this, SearchActivity.class);
                break;
            case R.id.night_store_return_iv:
                listBeans.clear();
                finish();
                break;
            case R.id.night_store_select_city:
                showDistrict();
                break;
            case R.id.night_store_select_smart_sort:
                showIntelligent();
                break;
            case R.id.night_store_select_screen:
                showSort();
                break;
        }
    }

    /**
     * All three headers are reset to closed first, so at most one is highlighted. 1 is district, 2
     * is sort and 3 is screening; the menus' dismiss callbacks pass -1, which leaves all three
     * closed.
     */
    private void showDiaOpen(int select) {
        showDiaOpenOrClose(false, tvSelectCity, iv_select_city);
        showDiaOpenOrClose(false, tvSelectSort, iv_select_sort);
        showDiaOpenOrClose(false, tvSelectScreen, iv_select_screen);
        switch (select) {
            case 1:
                showDiaOpenOrClose(true, tvSelectCity, iv_select_city);
                break;
            case 2:
                showDiaOpenOrClose(true, tvSelectSort, iv_select_sort);
                break;
            case 3:
                showDiaOpenOrClose(true, tvSelectScreen, iv_select_screen);
                break;
        }
    }

    /**
     * Open means colour #FFC100 with an up arrow; closed means black with a down arrow.
     */
    private void showDiaOpenOrClose(boolean selectState, TextView view, ImageView imageView) {
        if (selectState) {
            view.setTextColor(Color.parseColor("#FFC100"));
            imageView.setImageResource(R.drawable.ic_sort_up);
        } else {
            view.setTextColor(Color.parseColor("#000000"));
            imageView.setImageResource(R.drawable.ic_sort_down);
        }
    }

    /**
     * If the list is not loaded yet, getDistrictListData(true) calls this method again on success,
     * so one tap still opens the menu once the data arrives.
     */
    private void showDistrict() {
        if (districtList == null) {
            getDistrictListData(true);
            return;
        }
        showDiaOpen(1);
        // The previous selections are passed in so the menu can show them. Picking an entry stores
        // both levels, labels the header with the street name and reloads the list.
        ListDistrictMenu.show(night_store_select_screen, this, districtList, selectItem, selectClassItem, (selectItem, selectClassItem) -> {
            this.selectItem = selectItem;
            this.selectClassItem = selectClassItem;
            tvSelectCity.setText(selectClassItem.getDistrictStreet());
            updateKey();
        }, () -> {
            showDiaOpen(-1);
        });
    }

    /**
     * Follows the same lazy-load-then-show pattern as showDistrict, for the sort options.
     */
    private void showIntelligent() {
        if (intelligentList == null) {
            getIntelligentApiListData(true);
            return;
        }
        showDiaOpen(2);
        // The header shows the chosen entry's collation text, and its sort id is sent by
        // updateKey.
        ListIntelligentMenu.show(night_store_select_screen, this, intelligentList, selectIntelligentItem, (selectIntelligentItem) -> {
            this.selectIntelligentItem = selectIntelligentItem;
            tvSelectSort.setText(selectIntelligentItem.getCollation());
            updateKey();
        }, () -> {
            showDiaOpen(-1);
        });
    }

    /**
     * Follows the same lazy-load-then-show pattern, for the screening panel.
     */
    private void showSort() {
        if (screeningApiList == null) {
            getSortData(true);
            return;
        }
        showDiaOpen(3);

        ListSortMenu.show(night_store_select_screen, this, screeningApiList, typeName,
                capacityNum, storeScreeningDTOSBeans, low, big, (typeName, capacityNum, storeScreeningDTOSBeans, low, big) -> {
                    NightStoreActivity.this.typeName = typeName;
                    this.capacityNum = capacityNum;
                    this.storeScreeningDTOSBeans = storeScreeningDTOSBeans;
                    this.low = low;
                    this.big = big;
                    updateKey();
                }, () -> {
                    showDiaOpen(-1);
                });
    }

    /**
     * isUse true shows a loading dialog and opens the menu after loading; false is the silent
     * preload from init. A response that is not a ScreeningApiList leaves the field null, so the
     * next tap tries again.
     */
    private void getSortData(final boolean isUse) {
        ScreeningApiListSender screeningApiListSender = new ScreeningApiListSender(type, null);
        screeningApiListSender.isUseDialog = isUse;
        screeningApiListSender.post(this, new BaseSender.OnHttpListener() {

            @Override
            public void onSuccess(Object content) {
                ScreeningApiList bean = content instanceof ScreeningApiList ? (ScreeningApiList) content : null;
                super.onSuccess(bean);
                if (bean == null) {
                    return;
                }
                NightStoreActivity.this.screeningApiList = bean;
                if (isUse && NightStoreActivity.this.screeningApiList != null) {
                    showSort();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    private void getDistrictListData(final boolean isUse) {
        DistrictListSender screeningApiListSender = new DistrictListSender();
        screeningApiListSender.isUseDialog = isUse;
        screeningApiListSender.post(this, new BaseSender.OnHttpListener() {


            @Override
            public void onSuccess(Object content) {
                // Only the outer type is checked; the elements are assumed to be DistrictList. A
                // non-list response is ignored and districtList stays null.
                List<DistrictList> bean = content instanceof List ? (List<DistrictList>) content : null;
                super.onSuccess(bean);
                if (bean == null) {
                    return;
                }
                NightStoreActivity.this.districtList = bean;
                if (isUse && NightStoreActivity.this.districtList != null) {
                    showDistrict();
                }

            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    private void getIntelligentApiListData(final boolean isUse) {
        IntelligentApiListSender screeningApiListSender = new IntelligentApiListSender();
        screeningApiListSender.isUseDialog = isUse;
        screeningApiListSender.post(this, new BaseSender.OnHttpListener() {

            @Override
            public void onSuccess(Object content) {
                // The same unchecked cast and null handling as the district request, here for sort
                // options.
                List<IntelligentList> bean = content instanceof List ? (List<IntelligentList>) content : null;
                super.onSuccess(bean);
                if (bean == null) {
                    return;
                }
                NightStoreActivity.this.intelligentList = bean;
                if (isUse && NightStoreActivity.this.intelligentList != null) {
                    showIntelligent();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    /**
     * Rebuilds each filter parameter from the current fields on every call, so a cleared choice
     * removes its parameter rather than leaving an old value. It requires fragmentTabItem, which
     * getStoreList creates.
     */
    private void updateKey() {

        //智能排序
        if (selectIntelligentItem != null) {
            fragmentTabItem.mPageLoader.mHttpSender.addParam("sortId", selectIntelligentItem.getSortId());
        } else {
            fragmentTabItem.mPageLoader.mHttpSender.removeParams("sortId");
        }

        //人均消费
        if (!TextUtils.isEmpty(typeName)) {
            fragmentTabItem.mPageLoader.mHttpSender.addParam("avgConsumption", typeName);
        } else {
            fragmentTabItem.mPageLoader.mHttpSender.removeParam("avgConsumption");
        }
        //可容纳人数
        if (!TextUtils.isEmpty(capacityNum)) {
            fragmentTabItem.mPageLoader.mHttpSender.addParam("numberOfPeople", capacityNum);
        } else {
            fragmentTabItem.mPageLoader.mHttpSender.removeParams("numberOfPeople");
        }
        //多选风格
        if (storeScreeningDTOSBeans != null && !storeScreeningDTOSBeans.isEmpty()) {
            // Joins the selected ids with commas; for ids 3 and 7 the loop builds "3,7," and the
            // trailing comma is then removed, giving "3,7".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < storeScreeningDTOSBeans.size(); i++) {
                stringBuilder.append(storeScreeningDTOSBeans.get(i).getId());
                stringBuilder.append(",");
            }
            // The list is non-empty here, so at least one comma was appended and this always trims
            // exactly one.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            fragmentTabItem.mPageLoader.mHttpSender.addParam("typeIds", stringBuilder.toString());
        } else {
            fragmentTabItem.mPageLoader.mHttpSender.removeParams("typeIds");
        }
        // Distance is sent on every refresh, whatever the other filters are.
        fragmentTabItem.mPageLoader.mHttpSender.addParam("distance", big);
        if (selectClassItem != null) {
            fragmentTabItem.mPageLoader.mHttpSender.addParam("districtCode", selectClassItem.getDistrictCode());
            if (!TextUtils.isEmpty(selectClassItem.getLonlat())) {
                // Expects "lon,lat"; for "120.1,30.2", args[0] is "120.1" and args[1] is "30.2".
                // An empty value or one with fewer than two parts skips setLonLat, so the loader's
                // earlier coordinates stay.
                String[] args = selectClassItem.getLonlat().split(",");
                if (args.length >= 2) {
                    fragmentTabItem.mPageLoader.setLonLat(args[0], args[1]);
                }
            }
        } else if (selectItem != null) {
            fragmentTabItem.mPageLoader.mHttpSender.addParam("districtCode", selectItem.getDistrictCode());
            fragmentTabItem.mPageLoader.setLonLat(null, null);
        } else {
            fragmentTabItem.mPageLoader.mHttpSender.removeParams("districtCode");
            fragmentTabItem.mPageLoader.setLonLat(null, null);
        }

        // Reloads the list with the parameters just set.
        fragmentTabItem.mPageLoader.refresh();
    }

    /**
     * Created and configured in initView.
     */
    private DropDownMenu dropDownMenu;
    private View listItem;


    private View listView;

    private SearchAdapter countryAdapter;
    private SearchAdapter nationAdapter;
    private SearchAdapter sexAdapter;

}
