/*
 * Contract for one provider operation: take the request URI and return a JSON reply string.
 */
package com.calbedor.plugin.carscontrast.provider;

import android.net.Uri;

public interface IDisposer {
    public String execute(Uri uri);

}
