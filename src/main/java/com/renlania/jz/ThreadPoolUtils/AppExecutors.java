/*
 * A lazily built singleton that holds two executors: a fixed pool of three background threads, and
 * one that posts each task to the main looper. getInstance uses double-checked locking on a
 * volatile field, so the first caller builds the pair exactly once.
 */
package com.renlania.jz.ThreadPoolUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 全局线程池：networkIO 跑网络请求，mainthread 切回主线程
 */
public class AppExecutors {

    private static volatile AppExecutors instance;

    private final Executor networkIO;
    private final Executor mainThread;

    private AppExecutors() {
        networkIO = Executors.newFixedThreadPool(3);
        Handler handler = new Handler(Looper.getMainLooper());
        // The method reference turns Handler.post into Executor.execute, and post's boolean result
        // is dropped.
        mainThread = handler::post;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainthread() {
        return mainThread;
    }
}
