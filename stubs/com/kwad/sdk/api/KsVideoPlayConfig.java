package com.kwad.sdk.api;

/**
 * Plain stand-in for the Kuaishou ad SDK's play options (not served): the app passes none.
 */
public class KsVideoPlayConfig {
}
