/*
 * Provides reflection helpers over plain model objects, used through a lazily created singleton.
 * They read fields declared on the object's own class, pick those marked with RequestParamsField
 * or NeedField, and reach values through public getX and setX methods derived from field names.
 * Per-field failures are swallowed so one bad field does not stop the rest. Two helpers read app
 * data: a manifest meta-data value and the first line of an asset file.
 */
package com.base.gsc_data.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.gsc_data.interfaces.NeedField;
import com.base.gsc_data.interfaces.RequestParamsField;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonTools {

	/**
	 * Volatile so the double-checked locking in getInstance never publishes a partly built
	 * instance.
	 */
	volatile static CommonTools instance = null;

	public static CommonTools getInstance() {
		if (instance == null) {
			synchronized (CommonTools.class) {
				if (instance == null) {
					instance = new CommonTools();
				}
			}
		}
		return instance;
	}

	/**
	 * 拼接连接参数
	 */
	public  String catRequestParams(Object clazz) {
		StringBuilder sb = new StringBuilder();
		if(clazz == null){
			throw new NullPointerException("catRequestParams target is null!");
		}
		// Only fields declared on this exact class, not inherited ones; reflection gives them in
		// no fixed order, so parameter order is not stable.
		Field[] fields = clazz.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			if (field.isAnnotationPresent(RequestParamsField.class)) {
				RequestParamsField requestParamsField = field.getAnnotation(RequestParamsField.class);
				try {
					Method isParams = RequestParamsField.class.getMethod("isParams");
					Boolean isParamsIsTrue = (Boolean) isParams.invoke(requestParamsField);
					if (isParamsIsTrue) {
						// Builds the getter name, e.g. field "uuid" gives "getUuid"; getMethod
						// finds only public methods.
						String getterMethodStr = "get" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
						Method method = clazz.getClass().getMethod(getterMethodStr);
						Object value = method.invoke(clazz);
						// A null value throws inside the try and the field is skipped; values use
						// the single-argument encode, so "a b" becomes "a+b".
						sb.append(name).append('=').append(URLEncoder.encode(value.toString())).append('&');
					}
				} catch (Exception ignored) {
				}
			}
		}
		if (sb.length() > 0) {
			// Drops the trailing '&'; with no matching fields the result is an empty string.
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}


	public  String checkIntegrity(Object clazz) {
		if(clazz == null){
			throw new NullPointerException("checkIntegrity target is null!");
		}
		Field[] fields = clazz.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(NeedField.class)) {
				NeedField needField = field.getAnnotation(NeedField.class);
				try {
					Method isNeed = NeedField.class.getMethod("isNeed");
					// A value of 1 requires non-null; 2 also requires a non-empty string form;
					// other values are not checked.
					int isNeedIsTrue = (Integer) isNeed.invoke(needField);
					if (isNeedIsTrue == 1) {
						if (field.get(clazz) == null) {
							// Returns the first failure only; the name is joined without a space,
							// e.g. "uuidcan't be null!".
							return field.getName() + "can't be null!";
						}
					} else if (isNeedIsTrue == 2) {
						if (field.get(clazz) == null) {
							return field.getName() + "can't be null!";
						}
						if (TextUtils.isEmpty(field.get(clazz).toString())) {
							return field.getName() + "can't be \"\"!";
						}
					}
				} catch (Exception e) {
				}
			}
		}
		// An empty string means every marked field passed.
		return "";
	}


	public  void copyParentObject(Object to,Object from) {
		if(to == null || from == null){
			throw new NullPointerException("copyParentObject target is null!");
		}
		// Copies by pairing each getter on the source with a same-named setter on the target whose
		// parameter is the field's exact type; any missing pair is skipped.
		Field[] fields = from.getClass().getDeclaredFields();
		for (Field field : fields) {
			if(field.isSynthetic()){
				continue;
			}
			String name = field.getName();
			String getterMethodStr = "get" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
			String setterMethodStr = "set" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
			try {
				Method getterMethod = from.getClass().getMethod(getterMethodStr);
				Object value = getterMethod.invoke(from);
				// An int field, for example, looks up setX(int), not setX(Integer).
				Method setterMethod = to.getClass().getMethod(setterMethodStr, field.getType());
				setterMethod.invoke(to, value);
			} catch (Exception ignored) {

			}
		}

	}

	public  Map<String, Object> params2BodyMap(Object clazz) {
		if(clazz == null){
			throw new NullPointerException("params2BodyMap target is null!");
		}
		Map<String, Object> params = new HashMap<>();
		Field[] fields = clazz.getClass().getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			String name = field.getName();
			if (field.isAnnotationPresent(RequestParamsField.class)) {
				RequestParamsField requestParamsField = field.getAnnotation(RequestParamsField.class);
				try {
					Method isParams = RequestParamsField.class.getMethod("isParams");
					Boolean isParamsIsTrue = (Boolean) isParams.invoke(requestParamsField);
					if (isParamsIsTrue) {
						String getterMethodStr = "get" + name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
						Method getterMethod = clazz.getClass().getMethod(getterMethodStr);
						Object value = getterMethod.invoke(clazz);
						// Unlike catRequestParams, a null getter result is still stored under its
						// name.
						params.put(name, value);
					}
				} catch (Exception ignored) {
				}
			}
		}
		return params;
	}


	public  Object readApplicationMeta(Context context,String key) throws PackageManager.NameNotFoundException {
		// Throws NameNotFoundException from getApplicationInfo rather than returning null.
		return context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
				.get(key);
	}

	public  String readAssets(Context context,String fileName){
		String content = "";
		try {
			BufferedReader bufferedReader;
			InputStream input = context.getAssets().open(fileName);
			InputStreamReader inputReader = new InputStreamReader(input, Charset.defaultCharset());
			bufferedReader = new BufferedReader(inputReader);
			// Only the first line is kept; a missing file or read error returns "".
			String line = bufferedReader.readLine();
			if (line != null) {
				content = line;
			}
			bufferedReader.close();
		} catch (Throwable _ex) {
		}
		return content;
	}

}
