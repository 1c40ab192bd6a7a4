// Stand-in for the host app's A/B testing SDK: its configuration builder and the parts the app plugs into it (none of them is kept).
package com.calbedor.abtest;

import android.content.Context;

public class ABTestConfig {
    public interface ParamsGetter {
    }

    public interface NetworkClient {
    }

    public interface LogReporterFactory {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setParamsGetter(ParamsGetter paramsGetter) {
            return this;
        }

        public Builder setNetworkClient(NetworkClient networkClient) {
            return this;
        }

        public Builder setLogReporterFactory(LogReporterFactory logReporterFactory) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public ABTestConfig build() {
            return new ABTestConfig();
        }
    }
}
