package com.rallarel.Application;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class RallarelApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first so the base class is set up before MultiDex.install receives this
        // instance.
        MultiDex.install(this);
    }

}
