package com.base.bgcplugin.utils;

import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

/**
 * Answers the parser's feature questions with the host's package manager, so a plugin's
 * uses-feature entries are checked against the device the host runs on.
 */
public class FakePackageParseCallbackImp implements PackageParser.Callback {

    public final PackageManager packageManager;

    public FakePackageParseCallbackImp(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public boolean hasFeature(String feature) {
        return packageManager.hasSystemFeature(feature);
    }
}
