// Stand-in for the Yixia VCamera SDK's device checks (com.yixia.camera.util.DeviceUtils).
package com.yixia.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
