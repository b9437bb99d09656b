// Stand-in for the umeng social share SDK (not served): hands out one UMSocialService per descriptor.
package com.umeng.socialize.controller;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {

    /** recorded shares, e.g. "WEIXIN:text" */
    public static final List<String> shares = new ArrayList<String>();

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new Service();
            services.put(descriptor, service);
        }
        return service;
    }

    /** Keeps the content, records each share and reports it done at once; nothing goes out. */
    private static class Service implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();
        private String content;

        public SocializeConfig getConfig() {
            return config;
        }

        public void setShareContent(String content) {
            this.content = content;
        }

        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            if (listener != null) {
                listener.onStart();
            }
            synchronized (UMServiceFactory.class) {
                shares.add(platform + ":" + content);
            }
            // like the SDK, it tells the user the share went out
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onComplete(platform, 200, null);
            }
        }
    }
}
