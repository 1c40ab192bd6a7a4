// Stand-in for the host app's share helper: adds the given parameters to a share link's query string.
package com.calbedor.mainlib.business.view.share;

import android.app.Activity;
import android.net.Uri;

import java.util.Map;

public class AHShare {

    public AHShare(Activity activity) {
    }

    public String generateUrl(String url, Map<String, String> params) {
        StringBuilder result = new StringBuilder(url == null ? "" : url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            result.append(result.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(param.getKey()))
                    .append('=').append(param.getValue() == null ? "" : Uri.encode(param.getValue()));
        }
        return result.toString();
    }
}
