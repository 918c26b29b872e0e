// Stand-in for the android-flipview library, which the registries don't serve: a view that shows
// one page of its adapter at a time. Flips land at once; the peak hints and over-flip mode are
// only hints, and do nothing here.
package se.emilsjolander.flipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {
    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    private ListAdapter adapter;
    private OnFlipListener onFlipListener;
    private int currentPage;
    private View page;

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        currentPage = 0;
        page = null;
        showPage();
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Goes to the page at once; a page outside the adapter is ignored, so with no pages nothing shows.
     */
    public void flipTo(int page) {
        if (page < 0 || page >= getPageCount()) return;
        boolean moved = page != currentPage;
        currentPage = page;
        showPage();
        if (moved && onFlipListener != null) onFlipListener.onFlippedToPage(this, page, adapter.getItemId(page));
    }

    public void smoothFlipTo(int page) {
        flipTo(page);
    }

    public void peakNext(boolean once) {
    }

    public void peakPrevious(boolean once) {
    }

    public void setOverFlipMode(OverFlipMode overFlipMode) {
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    private void showPage() {
        removeAllViews();
        if (getPageCount() == 0) return;
        page = adapter.getView(currentPage, page, this);
        addView(page);
    }
}
