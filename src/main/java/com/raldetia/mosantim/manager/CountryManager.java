/*
 * Looks up country entries, each with an abbreviation and a numeric dialing code, from a bundled
 * JSON asset. The list is loaded lazily by every public lookup when it is null or empty and then
 * kept in memory. The device's country is chosen from the SIM ISO code, whose dialing code is
 * cached in countryCode, or else from the system locale. getSortedCountries sorts the shared list
 * in place, so lookups that return the first match depend on whether sorting has already happened.
 */
package com.raldetia.mosantim.manager;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldetia.json.GsonUtils;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.AreaEntity;
import com.raldetia.mosantim.bean.CountryEntity;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryManager {

    /**
     * Created on first use inside a lock on the class, so concurrent first calls build only one
     * instance.
     */
    private static CountryManager instance;

    private List<CountryEntity> countries;

    /**
     * Set to the SIM's dialing code once a match is found; it stays -1 while none is found, so the
     * SIM is checked again on later calls.
     */
    private int countryCode = -1;

    /**
     * 使用单例模式
     *
     * @return CountryManager实例
     */
    public static CountryManager getInstance() {
        if (instance == null) {
            synchronized (CountryManager.class) {
                if (instance == null) {
                    instance = new CountryManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取国家列表，并按照当前语种的排序字段排序
     *
     * @return 国家列表
     */
    public List<CountryEntity> getSortedCountries() {
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }
        // Read once before sorting, so every comparison uses the same sort key.
        final int regionType = getRegionType();
        // Sorts the cached list itself and returns it, so callers and later lookups see the new
        // order.
        Collections.sort(countries, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareEntities((AreaEntity) o1, (AreaEntity) o2);
            }

            public int compareEntities(AreaEntity e1, AreaEntity e2) {
                return e1.getSortBy(regionType).compareTo(e2.getSortBy(regionType));
            }
        });

        return countries;
    }

    /**
     * 获取当前设备的国家信息
     *
     * @return 当前国家
     */
    public CountryEntity getCurrentCountry() {
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }

        getSimCountryCode(AppContextUtils.getAppContext());
        CountryEntity countryEntity = null;
        // With a matched SIM, the entry must match both the ISO code and the cached dialing code;
        // failing that, the entry is found by dialing code alone.
        if (countryCode >= 0) {
            countryEntity = findCountryBySim(AppContextUtils.getAppContext());
            if (countryEntity == null) {
                countryEntity = getCountryByCode(countryCode);
            }
        } else {
            Locale locale = SystemUtils.getLocale(AndroidApplication.getContext());
            countryEntity = findCountryByLocale(locale);
        }

        return countryEntity;
    }

    /**
     * 根据当前Locale获取语种类型<br>
     * 语种类型ID如下：<br>
     * 1：简体中文<br>
     * 2：繁体中文<br>
     * 3：英文
     *
     * @return 语种类型
     */
    public int getRegionType() {
        Locale locale = SystemUtils.getLocale(AndroidApplication.getContext());
        String language = locale.getLanguage();
        String country = locale.getCountry();
        int regionType = 3;// 默认英文
        // Examples: zh_CN gives 1, zh_TW or zh with no country gives 2, en_US gives 3.
        if (language.contains("zh")) {
            if (country.equalsIgnoreCase("cn")) {
                regionType = 1;// 简体中文
            } else {
                regionType = 2;// 繁体中文
            }
        }

        return regionType;
    }

    /**
     * 根据Local获取对应的国家
     *
     * @param locale 当前locale
     * @return 国家
     */
    private CountryEntity findCountryByLocale(Locale locale) {
        String lang = locale.toString();
        CountryEntity country = null;
        if (countries != null) {
            for (CountryEntity countryMgr : countries) {
                // A substring test on the full locale string such as "en_US", so the first entry
                // in the current list order whose abbreviation appears anywhere in it wins.
                if (lang.contains(countryMgr.getAb())) {
                    country = countryMgr;
                    break;
                }
            }
        }

        return country;
    }

    private CountryEntity findCountryBySim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        // The ISO code is upper-cased and trimmed to match the stored abbreviations.
        String iso = tm.getSimCountryIso().toUpperCase().trim();
        for (CountryEntity countryMgr : countries) {
            if (countryMgr.getAb().equals(iso) && countryMgr.getCountry_code() == countryCode) {
                return countryMgr;
            }
        }
        return null;
    }

    private void loadCountries() {
        String zones = FileUtils.readAsset(AndroidApplication.getContext(), "countrycode.json", true);
        ArrayList<CountryEntity> list = GsonUtils.getGson().fromJson(zones, new TypeToken<ArrayList<CountryEntity>>() {
        }.getType());
        if (countries == null) {
            countries = new ArrayList<>();
        }
        // Appends to the list; callers load only when it is null or empty, so entries are not
        // duplicated.
        countries.addAll(list);
    }

    /**
     * 根据国家代码找到所在国家
     *
     * @param code 国家代码
     * @return 国家信息
     */
    public CountryEntity getCountryByCode(int code) {
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }

        CountryEntity cItem = null;
        // There is no break, so if several entries share the code, the last one in list order is
        // returned.
        for (CountryEntity countryMgr : countries) {
            if (countryMgr.getCountry_code() == code) {
                cItem = countryMgr;
            }
        }

        return cItem;
    }

    public String matchCountryCode(String mobile) {
        // Strips one leading "+" and then one leading "00", so "+8613…" and "008613…" are both
        // matched as "8613…".
        if (mobile.startsWith("+")) {
            mobile = mobile.substring(1, mobile.length());
        }
        if (mobile.startsWith("00")) {
            mobile = mobile.substring(2, mobile.length());
        }
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }
        // Returns the first code that is a prefix of the number, so for codes that share leading
        // digits the list order decides; null means no match.
        for (CountryEntity country : countries) {
            if (mobile.startsWith("" + country.getCountry_code())) {
                return "" + country.getCountry_code();
            }
        }
        return null;

    }

    /**
     * 获取SIM卡所属国家代码
     *
     * @param context context
     * @return 国家代码
     */
    public int getSimCountryCode(Context context) {
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }
        if (countryCode < 0) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryCodeValue = tm.getSimCountryIso().toUpperCase();
                for (CountryEntity countryMgr : countries) {
                    if (countryMgr.getAb().equals(countryCodeValue.trim())) {
                        countryCode = countryMgr.getCountry_code();
                        break;
                    }
                }
            }
        }

        return countryCode;
    }

    /**
     * 获取网络运营商国家代码
     *
     * @param context context
     * @return 国家代码
     */
    public int getNetworkCountryCode(Context context) {
        if (countries == null || countries.size() == 0) {
            loadCountries();
        }

        // Returns 0 for an empty ISO code or no match, unlike the SIM lookup's -1, and caches
        // nothing.
        int country = 0;// 0表示未匹配到国家
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String countryStr = tm.getNetworkCountryIso().toUpperCase().trim();
            if (TextUtils.isEmpty(countryStr)) {
                return 0;
            }
            for (CountryEntity countryMgr : countries) {
                if (countryMgr.getAb().equals(countryStr)) {
                    country = countryMgr.getCountry_code();
                    break;
                }
            }
        }

        return country;
    }
}
