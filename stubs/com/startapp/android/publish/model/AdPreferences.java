// Stand-in for the StartApp SDK (ad services are not rebuilt here): targeting hints, kept and unused.
package com.startapp.android.publish.model;

public class AdPreferences {
    private Integer age;
    private String keywords;

    public AdPreferences setAge(int age) {
        this.age = age;
        return this;
    }

    public AdPreferences setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }
}
