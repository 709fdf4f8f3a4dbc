package com.google.ads.mediation;

/**
 * Stand-in for the ad SDK's mediation request, which can't be had here.
 */
public class MediationAdRequest {
}
