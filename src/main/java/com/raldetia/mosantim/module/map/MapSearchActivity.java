/*
 * Searches places as the user types, using AMap input tips limited to one city, and returns the
 * chosen place to RxBus subscribers. Each text change sends an asynchronous request numbered by
 * requestSeq, and only the newest response reaches onGetInputtips. That method keeps the tips that
 * have coordinates, both in the tips list and in the adapter rows, in the same order. A row tap
 * therefore maps its position straight into tips, posts a LocationSearchEvent and closes the
 * screen.
 */
package com.raldetia.mosantim.module.map;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.PoiSearchAdapter;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.chats.MediaView;
import com.raldetia.mosantim.rxbus.event.LocationSearchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapSearchActivity extends BaseHideModeSwipeBackActivity
        implements TextWatcher, Inputtips.InputtipsListener, MediaView {

    /**
     * Tips backing the list rows, index for index; rebuilt on each accepted response.
     */
    private List<Tip> tips = new ArrayList<>();

    @BindView(R.id.title_bar) View mTitleBar;
    @BindView(R.id.ivSearchBack) ImageView ivSearchBack;
    @BindView(R.id.etSearch) EditText et_search;
    @BindView(R.id.ivClear) ImageView iv_clear;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.empty_ll) View emptyView;

    private PoiSearchAdapter resultAdapter;

    /**
     * Counts tip requests so that only the response to the newest one is shown.
     */
    private int requestSeq;

    /**
     * Default city for every query, replaced by extra_city when present.
     */
    private String city = "北京市";

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_map_search;
    }

    @Override protected void initViews() {
        // Hide mode swaps the title bar colour and the back icon.
        if(AndroidApplication.settingsManager.isHideMode()) {
            mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
            ivSearchBack.setImageResource(R.mipmap.ic_white_back);
        }

        et_search.addTextChangedListener(this);
    }

    @Override protected void initData() {
        if(getIntent().hasExtra("extra_city")) {
            city = getIntent().getStringExtra("extra_city");
        }
    }

    @OnClick({R.id.ivClear, R.id.ivSearchBack})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchBack:
                finish();
                break;

            case R.id.ivClear:
                // setText("") fires the TextWatcher, so a request with an empty keyword is sent
                // and the clear icon hides; the adapter is also emptied at once.
                et_search.setText("");
                if(resultAdapter != null)
                    resultAdapter.clearItems();
                break;
        }
    }

    @OnItemClick(R.id.listView) public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes tips directly, which holds because rows and tips are added
        // together.
        Tip tip = tips.get(position);
        logTip(tip);

        //Send callback immediately
        LocationSearchEvent event = new LocationSearchEvent();
        event.setLat(tip.getPoint().getLatitude());
        event.setLng(tip.getPoint().getLongitude());
        event.setName(tip.getName());
        // District and address are joined with no separator; for example, "A District" and "B
        // Road" give "A DistrictB Road".
        event.setContent(tip.getDistrict() + tip.getAddress());
        RxBus.getInstance().post(event);
        finish();
    }

    private void logTip(Tip tip) {
        Logger.debug(""
                + "\ngetAdcode=" + tip.getAdcode()
                + "\ngetAddress=" + tip.getAddress()
                + "\ngetContent=" + tip.getDistrict()
                + "\ngetNickName=" + tip.getName()
                + "\ngetPoiID=" + tip.getPoiID()
                + "\ngetPoint=" + tip.getPoint()
                + "\ngetTypeCode=" + tip.getTypeCode()
        );
    }

    protected GroupsMapPage createSearchPresenter() {
        // Protected factory for the presenter returned by createPresenter.
        return new GroupsMapPage(MapSearchActivity.this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends a new request. Only the response to the newest request
        // replaces the whole list; responses to older requests are dropped.
        String keyword = s.toString().trim();
        // The keyword is trimmed, so leading or trailing spaces do not reach the query.
        InputtipsQuery inputquery = new InputtipsQuery(keyword, city);
        Inputtips inputTips = new Inputtips(MapSearchActivity.this, inputquery);
        // Each request captures its own number. For example, typing "ab" quickly sends requests 1
        // and 2; if request 1 answers last, it is dropped because requestSeq is already 2.
        final int seq = ++requestSeq;
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> resultList, int rCode) {
                if (seq == requestSeq) {
                    MapSearchActivity.this.onGetInputtips(resultList, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the field has text.
        if(TextUtils.isEmpty(et_search.getText())) {
            iv_clear.setVisibility(View.GONE);
        }
        else {
            iv_clear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    /**
     * 输入提示结果的回调</p>
     */
    @Override
    public void onGetInputtips(List<Tip> resultList, int rCode) {
        // tips is cleared up front so it matches the rows even when the response is empty.
        tips.clear();

        if(resultList != null && !resultList.isEmpty()) {
            emptyView.setVisibility(View.GONE);

            List<HashMap<String, String>> items = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                HashMap<String, String> item = new HashMap<>();
                Tip tip = resultList.get(i);
                // Only tips with coordinates are listed
                if (tip.getPoint() != null) {
                    logTip(tip);
                    item.put("name", tip.getName());
                    item.put("address", tip.getDistrict());

                    items.add(item);
                    tips.add(tip);
                }
            }

            // The adapter is created on the first non-empty response and reused after that.
            if(resultAdapter == null) {
                resultAdapter = new PoiSearchAdapter(this, items);
                listView.setAdapter(resultAdapter);
            }
            else {
                resultAdapter.setItems(items);
            }

            // The trimmed current text is handed to the adapter along with the rows.
            resultAdapter.setKeyword(et_search.getText().toString().trim());
            resultAdapter.notifyDataSetChanged();
        }
        else {
            if(resultAdapter != null)
                resultAdapter.clearItems();

            // With no results, the empty view appears only if a keyword was typed.
            boolean keywordExist = !TextUtils.isEmpty(et_search.getText().toString().trim());
            emptyView.setVisibility(keywordExist ? View.VISIBLE : View.GONE);
        }
    }
}
