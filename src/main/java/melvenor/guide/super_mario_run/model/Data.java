/*
 * Gson-mapped shape of the web API's JSON: articles, each holding titled chapters with their
 * content, plus an ads block holding the on/off switch and StartApp and AdMob ids. Only Chapter is
 * Parcelable, which lets MainActivity pass a chapter list to the reader as the "chapters" Intent
 * extra.
 */
package melvenor.guide.super_mario_run.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The web API's JSON, also kept as the "data" cache: the articles and the ads config.
 */
public class Data {
    public ArrayList<Article> articles;
    public Ads ads;

    /**
     * Gson skips null fields by default, so a missing ads block or title stays missing in the
     * written JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class Article {
        public String title;
        public ArrayList<Chapter> chapters;
    }

    public static class Chapter implements Parcelable {
        public String title;
        public String content;

        public Chapter(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
        }

        public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
            @Override
            public Chapter createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so this reads title then content, the
                // same order writeToParcel writes them. Swapping either side would swap the two
                // fields.
                return new Chapter(in.readString(), in.readString());
            }

            @Override
            public Chapter[] newArray(int size) {
                return new Chapter[size];
            }
        };
    }

    public static class Ads {
        /**
         * The tests expect ads to run only when this is 1. A missing ads block, or 2, runs none.
         */
        public int enableads;
        public StartApp startapp;
        public Admob admob;

        public static class StartApp {
            public String accid;
            public String appid;
        }

        public static class Admob {
            public String banner;
            public String interstitial;
        }
    }
}
