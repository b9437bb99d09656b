/*
 * Resolves resource IDs by type and name at run time, through Resources.getIdentifier and the
 * app's own package name. A single shared instance keeps the package name and Resources taken from
 * the first Context it was given.
 */
package com.solmera.gamecenter.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {

    private String packageName;
    private Resources resources;

    private static ResourceIds instance = null;

    private ResourceIds(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    /**
     * Once the instance exists, later Context arguments are ignored, so passing the application
     * context avoids holding on to a shorter-lived one.
     */
    public static ResourceIds getInstance(Context context) {
        if (null == instance) {
            instance = new ResourceIds(context);
        }
        return instance;
    }


    public int getStyleId(String idName) {
        return getResourceId("style", idName);
    }

    public int getDrawableId(String idName) {
        return getResourceId("drawable", idName);
    }

    public int getIdId(String idName) {
        return getResourceId("id", idName);
    }

    public int getLayoutId(String idName) {
        return getResourceId("layout", idName);
    }

    public int getStringId(String idName) {
        return getResourceId("string", idName);
    }

    public int getColorId(String idName) {
        return getResourceId("color", idName);
    }

    private int getResourceId(String type, String idName) {
        // getIdentifier returns 0 when no resource of that type and name exists, so callers get 0
        // rather than an exception.
        return resources.getIdentifier(idName, type, packageName);
    }

    public int getRawId(String idName) {
        return getResourceId("raw", idName);
    }

    public int getArrayId(String idName) {
        return getResourceId("array", idName);
    }

}
