package com.base;

import android.content.Context;

/**
 * AppManager 的初始化参数
 */
public class AppBuilder {
    private Context context;

    private AppBuilder(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AppBuilder build() {
            return new AppBuilder(this);
        }
    }
}
