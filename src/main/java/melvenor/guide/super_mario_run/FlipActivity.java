/*
 * Shows the chapters passed in the launching intent as pages of a flip view. It opens at the
 * "position" extra (default 0), and the toolbar title comes from the "title" extra. A page counter
 * in the bottom bar reads the current index plus one over the page count, so index 2 of 5 shows
 * "3/5", and every flip refreshes it. Back and next buttons step one page, and at the first or
 * last page they call CustomAd.show instead. The banner ad is paused, resumed and destroyed along
 * with the activity.
 */
package melvenor.guide.super_mario_run;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import melvenor.guide.super_mario_run.adapter.FlipAdapter;
import melvenor.guide.super_mario_run.helper.CustomAd;
import melvenor.guide.super_mario_run.model.Data;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class FlipActivity extends AppCompatActivity {
    /**
     * Held as a field so the anonymous listeners below can pass the activity itself, since this
     * inside them is the listener.
     */
    private Context context = this;
    private AdView adView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load references
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        position = getIntent().getIntExtra("position", 0);

        // inflate view
        setContentView(R.layout.activity_flip);

        // get item
        ArrayList<Data.Chapter> chapters = getIntent().getParcelableArrayListExtra("chapters");

        // init flip view
        final FlipView flipView = findViewById(R.id.flip_view);
        flipView.setAdapter(new FlipAdapter(context, chapters));
        flipView.flipTo(position);
        flipView.peakNext(true);
        flipView.peakPrevious(true);
        flipView.setOverFlipMode(OverFlipMode.GLOW);
        flipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView v, int position, long id) {
                // Odd indices are every second page: flipping to index 1, 3 or 5 calls
                // CustomAd.show, while index 0, 2 or 4 does not.
                if (position % 2 == 1) CustomAd.show(context);
                // Writing the page back into the intent is what onResume reads, so the position
                // field follows the last page flipped to.
                getIntent().putExtra("position", position);
                ((TextView) findViewById(R.id.bar_title)).setText((position + 1) + "/" + flipView.getPageCount());
            }
        });
        // The stepping buttons are wired only when there are two or more pages; with one page or
        // none, the whole bottom bar is hidden.
        if (flipView.getPageCount() > 1) {
            findViewById(R.id.bar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first page there is nothing to go back to, so the button calls
                    // CustomAd.show instead of flipping.
                    if (flipView.getCurrentPage() == 0) CustomAd.show(context);
                    else flipView.smoothFlipTo(flipView.getCurrentPage() - 1);
                }
            });
            findViewById(R.id.bar_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Likewise on the last page, whose index is the count minus one (index 4 of 5,
                    // say), next calls CustomAd.show instead of flipping.
                    if (flipView.getCurrentPage() == flipView.getPageCount() - 1) CustomAd.show(context);
                    else flipView.smoothFlipTo(flipView.getCurrentPage() + 1);
                }
            });
        } else findViewById(R.id.bottom_bar).setVisibility(View.GONE);

        // set title
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.bar_title)).setText((position + 1) + "/" + flipView.getPageCount());

        // set listener
        findViewById(R.id.toolbar_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the overridden onBackPressed means the close button also calls
                // CustomAd.show after finishing.
                onBackPressed();
            }
        });

        // init ads
        adView = CustomAd.loadAdmobBanner(context,
                AdSize.SMART_BANNER, adView, findViewById(R.id.ad_view));
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call, mirroring onResume, which resumes it after.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        position = getIntent().getIntExtra("position", 0);
        if (adView != null) adView.resume();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first; CustomAd.show is then called with this
        // activity as its context.
        super.onBackPressed();
        CustomAd.show(context);
    }
}
