// Stand-in for the host app's URL builder: appends the parameters as an encoded query.
package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class URLFormatter {
    /** Both kinds give a query string here. */
    public enum EParamType {
        URL_PARAM, HTML_PARAM
    }

    /** PM appends the platform parameter pm=2 (Android); NULL appends nothing. */
    public enum EParamInfo {
        PM, NULL
    }

    private final EParamInfo mInfo;
    private final List<NameValuePair> mParams;
    private final String mUrl;

    public URLFormatter(EParamType type, EParamInfo info, List<NameValuePair> params, String url) {
        mInfo = info;
        mParams = params;
        mUrl = url;
    }

    public String getFormatUrl() {
        StringBuilder url = new StringBuilder(mUrl);
        char separator = mUrl.indexOf('?') < 0 ? '?' : '&';
        try {
            for (NameValuePair pair : mParams) {
                String value = pair.getValue() == null ? "" : pair.getValue();
                url.append(separator).append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (mInfo == EParamInfo.PM) {
            url.append(separator).append("pm=2");
        }
        return url.toString();
    }
}
