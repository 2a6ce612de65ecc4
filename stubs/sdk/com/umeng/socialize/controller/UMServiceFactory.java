/* Stand-in for the Umeng social SDK, which cannot be had: sharing and sign-in reach no network. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        if (!services.containsKey(descriptor))
            services.put(descriptor, new UMSocialService());
        return services.get(descriptor);
    }
}
