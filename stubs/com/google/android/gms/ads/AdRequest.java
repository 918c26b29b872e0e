// Stand-in for the AdMob SDK (ad services are not rebuilt here): a request; keywords are dropped.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
