// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): reports the place that system properties give, else a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * This device has no Baidu location service. start() reports one fix to every registered
 * listener on the main thread: the province, city and district of the system properties
 * tattoo.location.province, tattoo.location.city and tattoo.location.district, or, with no city
 * set, a fix without a city (a failed fix).
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation currentLocation() {
        String city = System.getProperty("tattoo.location.city");
        if (city == null || city.trim().isEmpty()) {
            return new BDLocation(null, null, null);
        }
        return new BDLocation(System.getProperty("tattoo.location.province"), city.trim(),
                System.getProperty("tattoo.location.district"));
    }
}
