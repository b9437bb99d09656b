/*
 * Turns any object into a field-name to string-value map by reflection, for use as request
 * parameters. Only fields declared directly on the object's runtime class are read, not inherited
 * ones. Each value comes from the field's get-prefixed public getter, and values are converted
 * with String.valueOf. A field whose getter is missing, non-public or throws is printed and
 * skipped without stopping the rest.
 */
package com.solmera.xyzs.http.dto;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * REST Request Entity Base Class.
 */
abstract public class AbstractReqDto {

	/**
	 * 获取所有字段和值的map
	 */
	public static Map<String, String> getMap(Object obj) {
		return getFieldValueMap(obj, "");
	}

	public static Map<String, String> getFieldValueMap(Object obj,
                                                       String separator) {
		Class<?> clazz = obj.getClass(); // 获取对象对应的类信息
		Field[] fields = clazz.getDeclaredFields(); // 获取对应的属性对象
		Map<String, String> resMap = new HashMap<String, String>();
		Method[] methods = clazz.getDeclaredMethods();
		// Map iteration order is that of HashMap, not field declaration order.
		for (Field field : fields) {
			try {
				String name = field.getName(); // 获取属性的名字
				String getMethodName = parGetName(name);

				// The name is checked only against methods declared on the same class. A getter
				// inherited from a superclass causes the field to be skipped, and boolean fields
				// with is-prefixed getters are never found.
				if (checkGetMet(methods, getMethodName)) {
					// getMethod needs a public no-argument method. A private getter passes the
					// name check but throws NoSuchMethodException here, and the catch below skips
					// that field.
					Method getMet = clazz.getMethod(getMethodName);
					Object obj1 = getMet.invoke(obj);
					String value = null;
					if (obj1 != null) {
						value = String.valueOf(obj1); // 调用getter方法获取属性值
					}
					// Null getter results become an empty string, so every included key has a
					// non-null value.
					if (value == null) {
						value = "";
					}
					resMap.put(name, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resMap;
	}

	/**
	 * 验证getMethod in methods
	 */
	private static boolean checkGetMet(Method[] methods, String methodname) {
		// 遍历所有方法，查找同名方法
		boolean isOk = false;
		for (Method met : methods) {

			if (methodname.equals(met.getName())) {
				isOk = true;
				break;
			}

		}

		return isOk;
	}

	/**
	 * 根据属性名生成getter方法名
	 */

	@SuppressLint("DefaultLocale")
	private static String parGetName(String fieldName) {
		String METHOD = "get";

		if (null == fieldName || "".equals(fieldName)) {
			return null;
		}

		// An uppercase first letter is kept as is, so field URL maps to getURL. Field userId maps
		// to getUserId and field x maps to getX.
		if (Character.isUpperCase(fieldName.charAt(0))) {
			return METHOD + fieldName;
		} else if (fieldName.length() > 1) {
			return METHOD + fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
		} else {
			return METHOD + fieldName.substring(0, 1).toUpperCase();
		}
	}

}
