package io.virtualapp;

import android.app.Application;

import io.virtualapp.mylibrary.util.ToastUtils;

import org.litepal.LitePal;

/**
 * Sets up the store and the toasts before any screen starts, and hands the application context to
 * the parts that have no other.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        ToastUtils.init(this);
    }
}
