/*
 * Region picker that goes down level by level, with each level a new instance of this activity
 * listing the children of extra_pid. The chain of picks so far travels in extra_info_list.
 * Choosing an entry that has children and may go deeper adds it to the chain and starts the next
 * level for a result. Choosing any other entry finishes with the whole chain as the result. Each
 * parent that receives RESULT_OK passes the same data up and finishes, so the final list reaches
 * the first caller.
 */
package com.raldetia.mosantim.module.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.CountryInfo;
import com.raldetia.mosantim.api.bean.LocationInfo;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.module.base.BasePresenter;

import java.util.ArrayList;

public class AreaChooseActivity extends AbsAreaCodeChooseActivity {

    /**
     * Set from extra_level, default 2, inside createAreaPresenter; until that runs it is 0.
     */
    private int level;
    // 已经选择的地址
    private ArrayList<LocationInfo> selectedLocations;
    // 最近一次进入下一级时加入的地址
    private CountryInfo drilledInfo;

    {
        // Starts empty, so a first-level screen launched without extra_info_list still has a list
        // to add to.
        selectedLocations = new ArrayList<>();
    }

    @Override
    protected void onAreaSelected(AreaEntity entity) {
        selectArea((CountryInfo) entity);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAreaPresenter();
    }

    protected LoginPresenter createAreaPresenter() {
        Intent intent = getIntent();
        int pid = intent.getIntExtra("extra_pid", 0);
        level = intent.getIntExtra("extra_level", 2);
        // When the extra is present, the received list replaces the empty one and is then changed
        // in place by selectArea.
        if (intent.hasExtra("extra_info_list")) {
            selectedLocations = intent.getParcelableArrayListExtra("extra_info_list");
        }
        // The presenter is given the level and parent id so it loads only this level's children.
        return new CountryListPresenter(this, level, pid);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three branches set the same title.
        if (level == 3) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_area));
        } else if (level == 4) {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_area));
        } else {
            mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_area));
        }
    }

    protected void selectArea(CountryInfo info) {
        // Goes deeper only when the entry is marked as having children (isChild 1) and
        // canDrillDown allows its level.
        if (info.getIsChild() == 1 && canDrillDown(info)) {
            // The chain is trimmed to the levels above this one. For example, a level-3 screen
            // receives [Province]; picking X gives [Province, X], and picking Y after coming back
            // trims it to [Province, Y]. The level-3 branch needs a non-empty list.
            if (level == 2) {
                selectedLocations.clear();
            } else if (level == 3) {
                LocationInfo firstInfo = selectedLocations.get(0);
                selectedLocations.clear();
                selectedLocations.add(firstInfo);
            }
            selectedLocations.add(info);
            // Remembered so that a later leaf pick on this same screen can remove it from the
            // chain.
            drilledInfo = info;

            Intent intent = new Intent(this, AreaChooseActivity.class);
            // The next level comes from the entry's own level plus one, not from this screen's
            // level.
            intent.putExtra("extra_level", info.getLevel() + 1);
            intent.putExtra("extra_pid", info.getId());
            intent.putParcelableArrayListExtra("extra_info_list", selectedLocations);
            startActivityForResult(intent, 1);
        } else {
            // If the user went deeper, came back without a result and then picked a leaf here, the
            // earlier entry is removed first; when nothing was drilled, it is null and nothing is
            // removed.
            selectedLocations.remove(drilledInfo);
            selectedLocations.add(info);

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_info_list", selectedLocations);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     *
     * @return true代表可以继续向下选择  false代表不能继续向下选择
     */
    private boolean canDrillDown(CountryInfo info) {
        String specialCity = getString(R.string.special_name);
        // This is a substring test against the special_name string, so any name that appears
        // inside it counts. Those entries stop at level 3, and all others stop at level 4.
        if (specialCity.contains(info.getName())
                || specialCity.contains(info.getNameEn())
                || specialCity.contains(info.getNamePinyin())) {
            return info.getLevel() < 3;
        }
        return info.getLevel() < 4;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in selectArea; a cancelled child level leaves this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
