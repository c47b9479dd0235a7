/*
 * Opens the greenDAO database microbanking-db once when the process starts and keeps its single
 * session; getDaoSession returns null if called before onCreate has run.
 */
package com.nornerix.microbanking;

import android.app.Application;

import com.nornerix.microbanking.model.DaoMaster;
import com.nornerix.microbanking.model.DaoSession;

public class MoboScanApplication extends Application {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "microbanking-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
