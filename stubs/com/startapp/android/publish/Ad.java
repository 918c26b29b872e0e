// Stand-in for the StartApp SDK (ad services are not rebuilt here): an ad that is ready once received.
package com.startapp.android.publish;

public class Ad {
    boolean ready;

    public boolean isReady() {
        return ready;
    }
}
