// Stand-in for the BottomDialogs library, which the registries don't serve: a dialog at the bottom
// of the screen with a title, content, an optional custom view and two buttons (positive as
// android.R.id.button1, negative as button2); a button runs its callback and closes the dialog.
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder only stores its settings until show(), which builds the whole dialog in one pass: a
 * vertical layout with 24 dp of padding scaled by screen density, the title, the content, the
 * custom view in a frame with its own padding if one was set, then a right-aligned row with the
 * negative button left of the positive one; the dialog shows with no title bar, at the bottom and
 * full width.
 */
public class BottomDialog extends Dialog {
    public interface ButtonCallback {
        void onClick(@NonNull BottomDialog dialog);
    }

    private BottomDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View customView;
        private int[] customViewPadding;
        private boolean cancelable = true;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCustomView(View customView, int left, int top, int right, int bottom) {
            this.customView = customView;
            this.customViewPadding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onPositive(ButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public Builder onNegative(ButtonCallback onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        public BottomDialog show() {
            BottomDialog dialog = new BottomDialog(activity);
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            layout.addView(titleView);
            TextView contentView = new TextView(activity);
            contentView.setText(content);
            layout.addView(contentView);
            if (customView != null) {
                FrameLayout frame = new FrameLayout(activity);
                frame.setPadding(customViewPadding[0], customViewPadding[1], customViewPadding[2], customViewPadding[3]);
                frame.addView(customView);
                layout.addView(frame);
            }
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setGravity(Gravity.END);
            buttons.addView(button(dialog, android.R.id.button2, negativeText, onNegative));
            buttons.addView(button(dialog, android.R.id.button1, positiveText, onPositive));
            layout.addView(buttons);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        private Button button(final BottomDialog dialog, int id, CharSequence text, final ButtonCallback callback) {
            Button button = new Button(activity);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onClick(dialog);
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
