// Stand-in for the host network library's request base: plain HTTP on a background thread, parsed by the servant, answered on the main thread.
package com.calbedor.net.core;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.APMRecord;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Requests go to the servant's URL, or, when the system property carscontrast.server is set
 * (e.g. http://127.0.0.1:8080), to that server with the URL's path and query. There is no cache.
 */
public class AHBaseServant<T> {
    public static final String SERVER_PROPERTY = "carscontrast.server";

    public enum ReadCachePolicy {
        ReadCacheAndNet, ReadNetOnly
    }

    public static class ParseResult<T> {
        final T data;

        /** addToCache is the servant's wish to cache; the stand-in has no cache. */
        public ParseResult(AHBaseServant servant, T data, boolean addToCache) {
            this.data = data;
        }
    }

    private String mUrl;
    private volatile int mGeneration;
    private int mConnectTimeoutMs = 15000;
    private int mReadTimeoutMs = 15000;
    private APMRecordReceiver mAPMRecordReceiver;

    public T parseData(String data) throws Exception {
        return null;
    }

    public ParseResult<T> parseDataMakeCache(String data) throws Exception {
        return new ParseResult<T>(this, parseData(data), false);
    }

    public String getCacheKey() {
        return getUrl();
    }

    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    public int getCacheTimeSecond() {
        return 0;
    }

    public void setConnectionTimeOut(int seconds) {
        mConnectTimeoutMs = seconds * 1000;
    }

    public void setSocketTimeOut(int seconds) {
        mReadTimeoutMs = seconds * 1000;
    }

    public APMRecordReceiver getAPMRecordReceiver() {
        return mAPMRecordReceiver;
    }

    public void setAPMRecordReceiver(APMRecordReceiver receiver) {
        mAPMRecordReceiver = receiver;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Handed to the listener with each callback. */
    public Object getTag() {
        return this;
    }

    /** Answers of requests already sent are not delivered. */
    public void cancel() {
        mGeneration++;
    }

    public void getData(String url, ResponseListener<T> listener) {
        request(url, null, listener);
    }

    /** Sends params as a form-encoded POST body. */
    public void postData(String url, List<NameValuePair> params, ResponseListener<T> listener) {
        request(url, params, listener);
    }

    private void request(final String url, final List<NameValuePair> form, final ResponseListener<T> listener) {
        mUrl = url;
        final int generation = mGeneration;
        final Object tag = getTag();
        final Handler main = new Handler(Looper.getMainLooper());
        final long enQueue = System.currentTimeMillis();
        listener.onStart(tag);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                T data = null;
                AHError error = null;
                try {
                    HttpURLConnection connection = open(url, form);
                    int status = connection.getResponseCode();
                    String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                    if (status >= 400) {
                        error = new AHError(EErrorType.NET_HTTP_ERROR, status, body);
                    } else {
                        try {
                            data = parseDataMakeCache(body).data;
                        } catch (Exception e) {
                            error = new AHError(EErrorType.PARSE_ERROR, 0, e.toString());
                        }
                    }
                } catch (IOException e) {
                    error = new AHError(EErrorType.NET_NATIVE_NETWORK_ERROR, 0, e.toString());
                }
                final APMRecord record = new APMRecord(enQueue, start, System.currentTimeMillis());
                final T result = data;
                final AHError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (mAPMRecordReceiver != null) {
                            mAPMRecordReceiver.onReceiveAPMRecord(url, new HashMap<String, String>(), record);
                        }
                        if (failure == null) {
                            listener.onReceiveData(result, EDataFrom.FromNet, tag);
                        } else {
                            listener.onFailure(failure, tag);
                        }
                    }
                });
            }
        }).start();
    }

    private HttpURLConnection open(String url, List<NameValuePair> form) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        String target = server == null || server.isEmpty() ? url
                : server.replaceAll("/+$", "") + new URL(url).getFile();
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(mConnectTimeoutMs);
        connection.setReadTimeout(mReadTimeoutMs);
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : form) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        String text = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return text;
    }
}
