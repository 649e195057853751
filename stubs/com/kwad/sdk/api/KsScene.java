/*
 * The stub's scene keeps only the position id, and no load reads it.
 */
package com.kwad.sdk.api;

/**
 * Plain stand-in for the Kuaishou ad SDK's ad request (not served): the ad position id.
 */
public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
