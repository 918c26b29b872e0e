/*
 * Shows a list of articles and opens the chapters of a picked one in FlipActivity. Content and ad
 * settings are kept as JSON under the "data" preference. On start that JSON is parsed and ads are
 * set up from it; when online, the cached articles appear at once while a Retrofit call fetches a
 * new copy. A successful fetch overwrites the cache, but the list and ads are taken from it only
 * when the cache lacked them, so newer content normally appears on the next launch. While online,
 * Back opens a rating or exit dialog.
 */
package melvenor.guide.super_mario_run;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import melvenor.guide.super_mario_run.adapter.ListAdapter;
import melvenor.guide.super_mario_run.api.WebApi;
import melvenor.guide.super_mario_run.helper.CustomAd;
import melvenor.guide.super_mario_run.model.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    /**
     * A field so the anonymous callbacks can reach the activity as a context.
     */
    private Context context = this;
    private SharedPreferences pref;
    private AdView adView;
    /**
     * Medium rectangle banner shown inside the Back dialogs; it is rebuilt on each Back while
     * online and destroyed with the activity.
     */
    private AdView adPop;

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and a network that is still connecting already
        // counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private void showArticles(final ArrayList<Data.Article> articles) {
        final ListAdapter listAdapter = new ListAdapter(context, articles);
        final ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(listAdapter);
        // The listener captures articles, so a row's position indexes straight into the same list
        // the adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FlipActivity.class);
                intent.putExtra("title", articles.get(position).title);
                // FlipActivity reads this back as a parcelable list; no "position" extra is sent,
                // so it opens at page 0.
                intent.putExtra("chapters", articles.get(position).chapters);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init theme
        setTheme(R.style.AppTheme);

        // init activity
        super.onCreate(savedInstanceState);

        // load references
        pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // With nothing stored, the default "{}" is parsed, so on first launch fields such as
        // articles and ads are not filled from JSON; that is why both are null-checked below.
        final Data data = new Gson().fromJson(pref.getString("data", "{}"), Data.class);

        // init ads
        CustomAd.init(context, data.ads);

        // inflate layout
        setContentView(R.layout.activity_main);

        // set articles
        if (!isOnline())
            Snackbar.make(findViewById(R.id.ad_view), "Oops!\nWe need internet connection to load content",
                    Snackbar.LENGTH_INDEFINITE).show();
        else {
            // Cached articles appear without waiting for the network, and the fetch below
            // refreshes the cache.
            if (data.articles != null) showArticles(data.articles);

            adView = CustomAd.loadAdmobBanner(context,
                    AdSize.SMART_BANNER, adView, findViewById(R.id.ad_view));

            // The base URL can be replaced through the "base_url" preference; Retrofit requires it
            // to end with a slash, as the default does.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(pref.getString("base_url", "https://script.google.com/"))
                    .build();

            WebApi webApi = retrofit.create(WebApi.class);

            // The request runs asynchronously and Retrofit delivers its callbacks on the main
            // thread, so they may show lists and toasts directly.
            webApi.getData(getString(R.string.api_id)).enqueue(new Callback<Data>() {
                @Override
                public void onResponse(Call<Data> call, Response<Data> response) {
                    if (response.isSuccessful()) {
                        SharedPreferences.Editor editor = pref.edit();
                        // The whole body is written back into the cache with commit, which writes
                        // synchronously, so the next launch parses the fresh copy.
                        editor.putString("data", response.body().toJson());
                        editor.commit();

                        // Only when the cache had no articles; otherwise the list already shown
                        // stays and the fresh copy is used next time.
                        if (data.articles == null) showArticles(response.body().articles);
                        if (data.ads == null) CustomAd.init(context, response.body().ads);
                    } else {
                        // An unsuccessful status leaves the existing cache untouched and only logs
                        // and shows a toast.
                        Log.e("DATA", response.toString());
                        Toast.makeText(context, "Failed to get data", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Data> call, Throwable t) {
                    // Only transport failures reach here; an unsuccessful HTTP response is
                    // reported in onResponse.
                    Log.e("DATA", t.toString());
                    Toast.makeText(context, "Failed to get data", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        // Both banners are destroyed here; adPop stays null until Back has been pressed while
        // online.
        if (adPop != null) adPop.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Offline there is no dialog, and Back goes straight to the default behaviour.
        if (isOnline()) {
            // Built with no container; it is placed in the dialog as its custom view. The one
            // from the previous Back is destroyed.
            adPop = CustomAd.loadAdmobBanner(context,
                    AdSize.MEDIUM_RECTANGLE, adPop, null);
            // The rating prompt replaces the exit dialog until "Rate Now" has been tapped once;
            // after that the "rated" flag selects the exit dialog.
            if (!pref.getBoolean("rated", false)) {
                new BottomDialog.Builder(this)
                        .setTitle("Rate This App")
                        .setContent("If you enjoy using " + getString(R.string.app_name) +
                                ", please take a moment to rate it. Thanks for your support!")
                        .setPositiveText("Rate Now")
                        .setNegativeText("Later")
                        .setCustomView(adPop, 0, 20, 0, 0)
                        .onPositive(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull BottomDialog dialog) {
                                try {
                                    // The store app's scheme is tried first; if no app handles it,
                                    // startActivity throws and the same listing opens through its
                                    // web address.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent store = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(store);
                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent store = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(store);
                                }
                                // Set after the store is opened, so later Back presses show the
                                // exit dialog instead.
                                pref.edit().putBoolean("rated", true).commit();
                            }
                        })
                        .onNegative(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull BottomDialog dialog) {
                                // The qualified super call runs the default Back behaviour;
                                // calling onBackPressed here would re-enter this override and open
                                // the dialog again.
                                MainActivity.super.onBackPressed();
                            }
                        }).show();
            } else {
                // Not cancelable, so this dialog closes only through Yes or No.
                new BottomDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("Exit")
                        .setContent("You sure want to exit?")
                        .setPositiveText("Yes")
                        .setNegativeText("No")
                        .setCustomView(adPop, 0, 20, 0, 0)
                        .onPositive(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull BottomDialog dialog) {
                                MainActivity.super.onBackPressed();
                            }
                        })
                        .onNegative(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull BottomDialog dialog) {
                                // No keeps the activity open and only calls CustomAd.show.
                                CustomAd.show(context);
                            }
                        }).show();
            }
        } else super.onBackPressed();
    }
}
