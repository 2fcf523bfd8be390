package com.base.router.core;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.router.facade.service.InterceptorService;

/** The interceptor service the router's providers table registers. The SDK declares no interceptor. */
@Route(path = "/Router/service/interceptor")
public class InterceptorServiceImpl implements InterceptorService {
    @Override
    public void init(Context context) {
    }
}
