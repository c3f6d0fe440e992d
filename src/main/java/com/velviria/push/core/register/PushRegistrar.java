package com.velviria.push.core.register;

import android.content.Context;

/**
 * 推送注册类
 *
 */
public interface PushRegistrar {

    /**
     * 推送服务注册
     *
     * @param resourcePackageName 资源包名
     */
    void register(Context context, String resourcePackageName);

}
