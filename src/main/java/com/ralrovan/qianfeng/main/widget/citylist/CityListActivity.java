/*
 * Lets the user pick a city, posts the chosen name on RxBus under PILE_CITY_NAME, then closes.
 * onCreate reads every row of T_City from china_city_name.db, sorted by NameSort, into
 * RegionDetail objects. ListCityAdapter shows them with a letter heading at the start of each
 * group. A list header holds the located city, refreshed from PrefProvider in onResume, plus three
 * hot cities. Because the header sits at list position 0, letter jumps and item clicks shift by
 * one. The adapter constructor fills alphaIndexer and sections, which the letter sidebar listener
 * uses to scroll and briefly show the letter overlay.
 */
package com.ralrovan.qianfeng.main.widget.citylist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.PrefProvider;
import com.ralrovan.qianfeng.common.baserx.RxBus;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.main.entities.Region;
import com.ralrovan.qianfeng.main.entities.RegionDetail;
import com.ralrovan.qianfeng.main.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市页面
 */
public class CityListActivity extends BaseActivity implements View.OnClickListener {

    public static final String CITY_LIST_RESULT_KEY = "city_result";

    private Handler handler;
    private OverlayThread overlayThread;
    private ListView mCityListview;
    /**
     * Maps each initial to the data index of its first city. ListCityAdapter rebuilds it, so it
     * stays empty until the adapter exists.
     */
    private HashMap<String, Integer> alphaIndexer;
    private TextView alphetTx;
    /**
     * Indexed by data position: it holds the initial only at the first row of each group and null
     * elsewhere.
     */
    private String[] sections;
    private Context ctx;
    private SQLiteDatabase database;
    private TextView mTvCurCity;
    //热门城市，默认 北 上 深
    private List<Region> hotCityDataList = new ArrayList<>();
    private String TAG = "CityListActivity";

    @Override
    protected void setUpViewAndData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_city_list);
        ctx = this;
        initView();

        Log.i(TAG, "DBManager.DB_PATH:" + DBManager.DB_PATH);

        // DBManager is opened and closed before the file under DB_PATH is opened directly. If the
        // file were absent, openOrCreateDatabase would create an empty database and the T_City
        // query would fail.
        DBManager dbManager = new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDatabase();
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH
                + "/china_city_name.db", null);
        List<RegionDetail> list = getCityNames();
        initData(list);        //设置listview
        // All rows are already copied into list, so the database can close right away.
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the header follows location updates. The Region is kept as the
        // view's tag for onClick. An empty name shows location_error but stays tagged, so tapping
        // it posts that empty name. A null region leaves the tag as it was (null on first start),
        // so tapping does nothing.
        Region region = PrefProvider.getLocationCity(ctx);
        if(region != null){
            mTvCurCity.setTag(region);
            if(region.name == null || region.name.isEmpty()){
                mTvCurCity.setText(getResources().getString(R.string.location_error));
            }else{
                mTvCurCity.setText(getString(R.string.gps_tips)+ region.name);
            }
        }else{
            mTvCurCity.setText(getResources().getString(R.string.location_error));
        }
    }

    private void initView() {
        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();

        TextView textView = ((TextView) findViewById(R.id.charging_title));
        textView.setText(R.string.select_city_title);
        ImageView backBtn = (ImageView) findViewById(R.id.img_title_back);
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(this);

        mCityListview = (ListView) findViewById(R.id.city_list);
        alphetTx = (TextView) findViewById(R.id.city_name);
        MyLetterListView letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mCityListview.setOnItemClickListener(new CityListOnItemClick());

        // The header is added before initData sets the adapter, since older ListView versions
        // reject addHeaderView after setAdapter. The header becomes list position 0.
        addListViewHead();
        overlayThread = new OverlayThread();
    }

    private void addListViewHead() {

        View header = LayoutInflater.from(CityListActivity.this).inflate(R.layout.item_head_city_list, null);
        //热门城市
        NoScrollGridView gridview = (NoScrollGridView) header.findViewById(R.id.hot_city_gridview);
        //当前选择城市
        mTvCurCity = (TextView) header.findViewById(R.id.cur_city);
        mTvCurCity.setOnClickListener(this);

        // Each hot city is a Region with only a name taken from a string resource, added in grid
        // order.
        Region hotCity = new Region();
        hotCity.name = getString(R.string.beijing_location_name);

        hotCityDataList.add(hotCity);

		hotCity = new Region();
		hotCity.name = getString(R.string.shanghai_location_name);

		hotCityDataList.add(hotCity);

		hotCity = new Region();
		hotCity.name = getString(R.string.shenzhen_location_name);

		hotCityDataList.add(hotCity);

        HotCityAdapter hotCityAdapter = new HotCityAdapter(ctx, hotCityDataList);
        gridview.setAdapter(hotCityAdapter);
        mCityListview.addHeaderView(header);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(hotCityDataList != null){
                    // The grid has no header, so the tapped position indexes hotCityDataList
                    // directly.
                    RxBus.getInstance().post("PILE_CITY_NAME", hotCityDataList.get(position).name);
                }
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.cur_city:
                // The tag set in onResume carries the located city. Without a tag, the tap is
                // ignored and the screen stays open.
                Region rg = (Region) mTvCurCity.getTag();
                if(rg != null){
                    RxBus.getInstance().post("PILE_CITY_NAME", rg.name);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void initData(List<RegionDetail> list) {
        if (list != null) {
            ListCityAdapter adapter = new ListCityAdapter(this, list);
            mCityListview.setAdapter(adapter);
        }else{
            Log.i(TAG, "List<RegionDetail> NULL");
        }
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {

            // This entry scrolls to the header. Unless some city initial equals it, it has no key
            // in alphaIndexer, so no overlay appears for it.
            if (s.equals("热门")) {
                mCityListview.setSelection(0);
            }

            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // The +1 skips the header row: if B first appears at data index 12, the list
                // scrolls to row 13. sections[12] holds B because that index was recorded at a
                // group start.
                mCityListview.setSelection(position + 1);
                alphetTx.setVisibility(View.VISIBLE);
                alphetTx.setText(sections[position]);
                // Removing the pending hide first means quick letter changes keep the overlay up
                // until 1.5 seconds after the last change.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }

    }

    class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Position 0 is the header. With a header present, getAdapter returns a wrapper whose
            // getItem accounts for it, so row pos maps to data index pos - 1.
            if(pos != 0){
                RegionDetail cityModel = (RegionDetail) mCityListview.getAdapter().getItem(pos);
                RxBus.getInstance().post("PILE_CITY_NAME", cityModel.name);
                finish();
            }
        }
    }

    /**
     * Hides the letter overlay. The letter listener posts it with a delay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            alphetTx.setVisibility(View.GONE);
        }

    }

    private ArrayList<RegionDetail> getCityNames() {
        ArrayList<RegionDetail> names = new ArrayList<RegionDetail>();

        // Rows are ordered by NameSort, which the grouping in ListCityAdapter relies on. Each
        // initial must form one contiguous run; otherwise alphaIndexer keeps the start of that
        // initial's last run.
        Cursor cursor = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            RegionDetail cityModel = new RegionDetail();
            cityModel.name = (cursor.getString(cursor.getColumnIndex("CityName")));
            cityModel.initial = (cursor.getString(cursor.getColumnIndex("NameSort")));
            names.add(cityModel);
        }
        cursor.close();

        return names;

    }

    private class ViewHolder {
        TextView alpha;
        TextView name;
        NoScrollGridView gridview;
    }

    public class ListCityAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<RegionDetail> list;

        public ListCityAdapter(Context context, List<RegionDetail> list) {

            inflater = LayoutInflater.from(context);
            this.list = list;

            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];

            // Each row whose initial differs from the previous row starts a group, and the first
            // row is compared with a space. For initials A, A, B this gives alphaIndexer {A=0,
            // B=2} and sections [A, null, B].
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = list.get(index).initial;
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (index - 1) >= 0 ? list.get(index - 1).initial : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(index).initial;
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            String currentStr;
            String previewStr;
            // A recycled row reuses its holder instead of looking up its views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).name);
            currentStr = list.get(position).initial;
            previewStr = (position - 1) >= 0 ? list.get(position - 1).initial : " ";
            // The heading follows the same group-start rule as the constructor. Otherwise it is
            // hidden, so a recycled row does not keep an old letter.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending overlay hide so it does not run after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
