// Stand-in for the Yixia VCamera demo's asset-unpacking service (com.yixia.camera.demo.service.AssertService): nothing to unpack, it stops itself.
package com.yixia.camera.demo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AssertService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
