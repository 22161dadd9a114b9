package com.rallarel.Application;

import a.b.f.a_2;
import a.b.f.b_2;

public class RallarelApp extends b_2 {

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first so the base class is set up before a_2.a receives this
        // instance.
        a_2.a(this);
    }

}
