/*
 * Answers the statistics module's location request by asking LocationUtils for one location and
 * copying its country, province and city into a LocationInfo for the listener.
 */
package com.raldetia.mosantim.navigation;

import com.amap.api.location.AMapLocation;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.utils.LocationUtils;
import com.raldetia.statistics.bean.LocationInfo;
import com.raldetia.statistics.location.IStatiLocation;

public class LocationProvider implements IStatiLocation {

    @Override
    public void startLocation(Listener<LocationInfo> listener) {
        LocationUtils.requestLocation(AndroidApplication.getContext(), true, new CallbackListener() {
            @Override
            public void onCallback(Object o) {
                // The callback hands over a plain Object, which must be an AMapLocation or this
                // cast throws ClassCastException.
                AMapLocation location = (AMapLocation) o;
                reportLocation(location);
            }

            public void reportLocation(AMapLocation location) {
                // With a null listener the location is still requested, but the result is dropped.
                if (listener != null) {
                    LocationInfo info = new LocationInfo();
                    info.setConuntry(location.getCountry());
                    info.setProvince(location.getProvince());
                    info.setCity(location.getCity());
                    listener.onSuccess(info);
                }
            }
        });
    }


}
