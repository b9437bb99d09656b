package com.solmera.xyzs.volley.dto;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractReqDto {

    /**
     * 将业务请求的dto转成http请求参数的map
     *
     * @param o 业务请求的dto
     * @return http请求参数的map
     */
    public static Map<String, String> getMap(Object o) {
        return AbstractReqDto.getFieldValueMap(o, "");
    }

    /**
     * 将请求的map转成OAHttp请求参数的map
     *
     * @param o 业务请求的dto
     * @return map
     */
    public static Map<String, String> getOAMap(Object o) {
        return AbstractReqDto.getFieldValueMap(o, "");
    }

    /**
     * 利用反射将dto对象转化为map <br/>
     * map的key为dto属相的名字
     *
     * @param o
     * @return Map<String, String>
     */
    public static Map<String, String> getFieldValueMap(Object o, String type) {
        // getDeclaredFields returns only fields of the DTO's own class, so inherited fields are
        // never sent.
        Class<?> cls = o.getClass();
        Map<String, String> map = new HashMap<String, String>();
        // 获取所有方法
        Method[] methods = cls.getDeclaredMethods();
        // 遍历所有字段
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            try {
                String fieldName = field.getName();
                String getName = parGetName(fieldName);
                // A field is sent only if its class declares a matching getter.
                if (!checkGetMet(methods, getName)) {
                    continue;
                }
                // getMethod finds only public getters. Any exception here, or from invoke, is
                // swallowed, and the field is left out.
                Method getMethod = cls.getMethod(getName);
                Object val = getMethod.invoke(o);
                String textVal = null;
                if (val != null) {
                    textVal = String.valueOf(val);
                }
                // A null value becomes an empty string, so the key is still sent.
                if (textVal == null)
                    textVal = "";
                map.put(field.getName(), textVal);
            } catch (Exception e) {
            }
        }
        return map;
    }

    /**
     * 来检查这个类的方法的get是否存在
     *
     * @param methods Method[]类型
     * @param getName get方法
     * @return boolean 如果存在就返回true 否则就返回fale
     */
    private static boolean checkGetMet(Method[] methods, String getName) {
        for (Method met : methods) {
            if (getName.equals(met.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拼接某属性的 get方法
     *
     * @param fieldName
     * @return String
     */
    @SuppressLint("DefaultLocale")
    private static String parGetName(String fieldName) {
        if (null == fieldName || "".equals(fieldName)) {
            return null;
        }
        // If the second letter is uppercase, the name is kept as is: "xPos" gives "getxPos", and
        // "userId" gives "getUserId"; a one-character name "v" gives "getV".
        if (fieldName.length() > 1 && Character.isUpperCase(fieldName.charAt(1))) {
            return "get" + fieldName;
        }
        return "get" + fieldName.substring(0, 1).toUpperCase()
                + fieldName.substring(1);
    }

}
