package com.android.volley.http;

import java.util.LinkedHashMap;

/**
 * POST form fields; RequestManager sends a RequestMap body as an uncached POST.
 */
public class RequestMap extends LinkedHashMap<String, String> {
}
