/*
 * Feeds an article list to ArrayAdapter and draws each row as the article's title. It inflates
 * item_list only when no recycled row view is passed in, and reuses that view otherwise.
 */
package melvenor.guide.super_mario_run.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import melvenor.guide.super_mario_run.R;
import melvenor.guide.super_mario_run.model.Data;

/**
 * One row per article, showing its title.
 */
public class ListAdapter extends ArrayAdapter<Data.Article> {
    private Context context;
    private ArrayList<Data.Article> items;

    public ListAdapter(Context context, ArrayList<Data.Article> items) {
        // The -1 layout resource is never inflated, because getView inflates item_list itself. The
        // superclass and this class hold the same list reference, so counts and rows agree.
        super(context, -1, items);

        // init data
        this.items = items;
        this.context = context;
    }

    /**
     * The cast requires R.id.title in item_list to be a TextView. Position must lie within items,
     * or get throws.
     */
    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // inflate view
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);

        // set value
        ((TextView) view.findViewById(R.id.title)).setText(items.get(position).title);

        return view;
    }
}
