package com.dallatia.camviewplus;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.utils.AppUtil;
import com.dallatia.camviewplus.utils.configapp.ProductUtil;

public class DallaTiaApplication extends Application {
    private static DallaTiaApplication instance;

    public static DallaTiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ProductUtil.initProduct();
        AppUtil.initFileDir();
        AppUtil.initRSNetLog();
    }
}
