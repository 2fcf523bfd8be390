package com.base.router;

import android.app.Activity;
import android.os.Bundle;

import com.base.annotation.annotation.Autowired;
import com.base.router.facade.service.AutowiredService;
import com.base.router.launcher.Router;

/** A screen that only the tests route to, injected the way the SDK's screens are. */
public class RouteTestActivity extends Activity {
    @Autowired
    public String title;

    @Autowired
    public AutowiredService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
    }
}
