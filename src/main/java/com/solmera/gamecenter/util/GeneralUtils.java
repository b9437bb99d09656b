package com.solmera.gamecenter.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.http.listener.BaseHttpListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class GeneralUtils {

    /**
     * unix时间(秒)转成日期文字，用作新游列表的分组标题
     */
    public static String formatUnixTime(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 目录(含子目录)下所有文件的字节数
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把assets里的su程序(名为name)用root权限装到/system/xbin，完成后给handler发消息1
     */
    public static void installSuBinary(Context context, String name, final Handler handler) {
        File tmp = new File(context.getFilesDir(), name);
        try {
            InputStream in = context.getAssets().open(name);
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            return;
        }
        String target = "/system/xbin/" + name;
        String[] commands = {"mount -o remount,rw /system", "cat " + tmp.getAbsolutePath() + " > " + target,
                "chmod 6755 " + target, "mount -o remount,ro /system"};
        RootUtil.execCommand(commands, true, new RootUtil.CommandCallback() {
            @Override
            public void onResult(RootUtil.CommandResult result) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * serviceName形如"包名/.service.类名"，与系统设置里已开启的辅助服务比较
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String serviceName) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName wanted = ComponentName.unflattenFromString(serviceName);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        while (splitter.hasNext()) {
            // 短名(.service.X)与全名比较时按组件比较
            ComponentName service = ComponentName.unflattenFromString(splitter.next());
            if (service != null && service.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不是http(s)地址时直接回调失败
     */
    public static <T> boolean isValidHttpUrl(String url, BaseHttpListener<T> listener) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }
        if (listener != null) {
            listener.onFailure(new IllegalArgumentException("invalid url: " + url), null);
        }
        return false;
    }

    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
