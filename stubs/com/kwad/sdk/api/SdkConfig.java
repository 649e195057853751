package com.kwad.sdk.api;

/**
 * Plain stand-in for the Kuaishou ad SDK's configuration (not served): it only holds what it is given.
 */
public class SdkConfig {
    String appId;
    boolean showNotification, debug;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
