// Stand-in for the host app's A/B testing SDK: its configuration and the parts the app plugs into it.
package com.calbedor.abtest;

import android.content.Context;

public class ABTestConfig {
    public interface ParamsGetter {
    }

    public interface NetworkClient {
    }

    public interface LogReporterFactory {
    }

    public final String appKey;
    public final ParamsGetter paramsGetter;
    public final NetworkClient networkClient;
    public final LogReporterFactory logReporterFactory;
    public final boolean debug;

    private ABTestConfig(Builder builder) {
        appKey = builder.appKey;
        paramsGetter = builder.paramsGetter;
        networkClient = builder.networkClient;
        logReporterFactory = builder.logReporterFactory;
        debug = builder.debug;
    }

    public static class Builder {
        private String appKey;
        private ParamsGetter paramsGetter;
        private NetworkClient networkClient;
        private LogReporterFactory logReporterFactory;
        private boolean debug;

        public Builder(Context context) {
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setParamsGetter(ParamsGetter paramsGetter) {
            this.paramsGetter = paramsGetter;
            return this;
        }

        public Builder setNetworkClient(NetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public Builder setLogReporterFactory(LogReporterFactory logReporterFactory) {
            this.logReporterFactory = logReporterFactory;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ABTestConfig build() {
            return new ABTestConfig(this);
        }
    }
}
