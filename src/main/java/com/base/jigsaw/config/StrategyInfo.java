/*
 * Parses two comma-separated strings of seven fields each, one holding operator codes and one
 * holding values, and decides whether the running device meets the brand, model, SDK version
 * string and OS API level conditions. needInit is true only when all four checks pass. Only fields
 * 1, 3, 4 and 5 are read. For example, keys "0,2,0,0,0,0,0" with values "0,28,0,0,a,b,0" pass only
 * while SDK_INT is at most 28.
 */
package com.base.jigsaw.config;

import android.os.Build;
import android.text.TextUtils;

public class StrategyInfo {
	public int key_sysVer;
	public int key_sdkVer;
	public int key_brand;
	public int key_model;

	public int sysVer;
	public String sdkVer;
	public String brand;
	public String model;


	public StrategyInfo(String key, String value) {
		String[] keys=key.split(",");
		String[] values=value.split(",");
		// With the wrong field count every code stays 0 and sdkVer stays null, so each check
		// passes and needInit returns true.
		if(keys.length!=7||values.length!=7)
			return;

		sysVer = Integer.parseInt(values[1]);
		sdkVer = values[3];
		brand = values[4];
		model = values[5];

		key_sysVer = Integer.parseInt(keys[1]);
		key_sdkVer = Integer.parseInt(keys[3]);
		key_brand = Integer.parseInt(keys[4]);
		key_model = Integer.parseInt(keys[5]);

	}

	public boolean needInit(String sdkVersion){
		boolean downNeedInit = matchBrand()&&matchModel()&&matchSdkVer(sdkVersion)&&matchSysVer();
		return downNeedInit;
	}


	private String getBrand() {
		return android.text.TextUtils.isEmpty(android.os.Build.BRAND) ? "" : android.os.Build.BRAND;
	}

	private String getModel() {
		return android.text.TextUtils.isEmpty(android.os.Build.MODEL) ? "" : android.os.Build.MODEL;
	}

	private int getSysVer() {
		return Build.VERSION.SDK_INT;
	}

	private boolean matchSysVer(){
		// Code 1 means not equal, 2 means at most, 3 means at least and 4 means equal; any other
		// code matches.
		switch (key_sysVer){
			case 1:
				return sysVer!=getSysVer();
			case 2:
				int currentSys = getSysVer();
				return currentSys<=sysVer;
			case 3:
				int currentSys1 = getSysVer();
				return currentSys1>=sysVer;
			case 4:
				return sysVer==getSysVer();
		}
		return true;
	}

	private boolean matchSdkVer(String sdkVersion){
		// key_sdkVer is not consulted: this passes when the given version is empty, the configured
		// one is "0", or the two differ.
		return TextUtils.isEmpty(sdkVersion) || "0".equals(sdkVer) || !sdkVersion.equals(sdkVer);
	}

	private boolean matchBrand(){
		// Only codes 1 (must differ) and 4 (must equal) restrict the brand; the same holds for the
		// model below.
		switch (key_brand){
			case 1:
				return !getBrand().equals(brand);
			case 4:
				return getBrand().equals(brand);
		}
		return true;
	}

	private boolean matchModel(){
		switch (key_model){
			case 1:
				return !getModel().equals(model);
			case 4:
				return getModel().equals(model);
		}
		return true;
	}
}
