/*
 * Every builder setter here ignores its argument, and build returns an empty config.
 */
package com.kwad.sdk.api;

/**
 * Plain stand-in for the Kuaishou ad SDK's configuration (not served): the stand-in needs none of it.
 */
public class SdkConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
