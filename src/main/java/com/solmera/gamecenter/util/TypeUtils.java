/*
 * Reads, through reflection, the generic type arguments a class passes to its direct superclass,
 * so a class extending Base<Bar> yields Bar. A parameterized type, wildcard or type variable in
 * that slot falls back to Object.class.
 */
package com.solmera.gamecenter.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取Java类型的工具集合
 */
public class TypeUtils {

    /**
     * 获取一个类的父类的第一个泛型参数的类型
     */
    public static Type getFirstSuperclassTypeArgument(Class clazz) {
        return getSuperclassTypeArgument(clazz, 0);
    }

    /**
     * 获取一个类的父类的第n个泛型参数的类型，取不到或不是Class时返回Object.class
     *
     * @param index 参数下标 从0开始
     */
    public static Type getSuperclassTypeArgument(Class clazz, int index) throws IndexOutOfBoundsException {
        // Only the immediate superclass is inspected, so arguments declared higher in the
        // hierarchy are not found.
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) superclass).getActualTypeArguments();
            if (index < typeArguments.length && index >= 0) {
                if (!(typeArguments[index] instanceof Class)) {
                    return Object.class;
                }
                return typeArguments[index];
            }
        }
        return Object.class;
    }
}
