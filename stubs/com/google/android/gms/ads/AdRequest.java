package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services' ad request, which no registry serves: it carries nothing.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
