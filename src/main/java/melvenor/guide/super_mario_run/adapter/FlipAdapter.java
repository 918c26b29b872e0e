/*
 * Adapter that renders each chapter as one HTML page in a WebView for the flip view. Each page
 * wraps the chapter title in an h2 and appends its content, with inline styles giving a
 * transparent background, 14px grey text and 16px margins. Recycled views reuse a cached holder,
 * so the WebView is configured only when a view is first inflated, and later positions just reload
 * its HTML.
 */
package melvenor.guide.super_mario_run.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import melvenor.guide.super_mario_run.R;
import melvenor.guide.super_mario_run.model.Data;

public class FlipAdapter extends ArrayAdapter<Data.Chapter> {
    private Context context;
    private ArrayList<Data.Chapter> items;

    public FlipAdapter(Context context, ArrayList<Data.Chapter> items) {
        // -1 is passed as the layout id because getView inflates item_flip itself and never uses
        // the superclass's default view.
        super(context, -1, items);

        // init data
        this.items = items;
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // init view holder
        ViewHolder viewHolder;

        // initialize view
        if (view == null) {
            // inflate view
            view = LayoutInflater.from(context).inflate(R.layout.item_flip, parent, false);

            // init view holder
            viewHolder = new ViewHolder();
            // Everything set here stays on the WebView when it is recycled for another chapter.
            viewHolder.webView = view.findViewById(R.id.web_view);
            viewHolder.webView.setWebChromeClient(new WebChromeClient());
            // With a WebViewClient set, links open inside this WebView rather than being handed to
            // another app.
            viewHolder.webView.setWebViewClient(new WebViewClient());
            // consume long clicks so no selection menu appears
            viewHolder.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            viewHolder.webView.getSettings().setJavaScriptEnabled(true);
            // That setting exists from API 17, so older devices skip it; it lets page media start
            // without a tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                viewHolder.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            viewHolder.webView.setLongClickable(false);
            viewHolder.webView.setHapticFeedbackEnabled(false);
            // Every page is requested with this fixed user agent instead of the WebView default.
            viewHolder.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.99 Safari/537.36");

            // save holder to view
            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();

        // set value
        viewHolder.webView.loadDataWithBaseURL(null, String.format("<style type=\"text/css\">" +
                        "html, body{" + "background: transparent} " +
                        "body{" +
                        "font-size:14px; " +
                        "line-height:1.5; " +
                        "color:#666;" +
                        "margin: 16px;" +
                        "} " +
                        "h2{" + "font-weight:normal;" + "}</style>" +
                        "<h2>%s</h2>%s",
                items.get(position).title,
                items.get(position).content), "text/html", "UTF-8", null);

        return view;
    }

    /**
     * Kept in the view's tag, so rebinding a recycled view skips the findViewById lookup.
     */
    private static class ViewHolder {
        WebView webView;
    }
}
