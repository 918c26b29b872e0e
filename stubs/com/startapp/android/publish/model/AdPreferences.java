// Stand-in for the StartApp SDK (ad services are not rebuilt here): targeting hints, dropped.
package com.startapp.android.publish.model;

public class AdPreferences {
    public AdPreferences setAge(int age) {
        return this;
    }

    public AdPreferences setKeywords(String keywords) {
        return this;
    }
}
