/*
 * STAND-IN for a material-style dialog library that is not served. A small working replacement
 * with the Builder the app uses: optional title row (icon + title), a content view inflated from
 * a layout and handed to a ContentViewOperator, and two buttons (negative left, positive right)
 * whose clicks call a plain OnClickListener and then a multi-listener with the dialog, the button
 * and the content view. Views are built in code; no resources are used. It is not the real thing.
 */
package cn.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A simple dialog: title row, content view, two buttons. */
public class MDDialog {

    /** Gives access to the content view once it is inflated. */
    public interface ContentViewOperator {
        void operate(Dialog dialog, View contentView);
    }

    /** Button click with the dialog, the clicked button and the content view. */
    public interface OnMultiClickListener {
        void onClick(Dialog dialog, View clickedView, View contentView);
    }

    private final Dialog dialog;

    private MDDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** Collects the settings, then create() builds the dialog. */
    public static class Builder {

        private final Context context;
        private int contentLayout = 0;
        private CharSequence title;
        private int iconRes = 0;
        private ContentViewOperator operator;
        private CharSequence negativeText = "取消";
        private CharSequence positiveText = "确定";
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        private OnMultiClickListener negativeMultiListener;
        private OnMultiClickListener positiveMultiListener;
        private int primaryTextColor = 0xFF3ED2C4;
        private int widthMaxDp = 0;
        private boolean showTitle = true;
        private boolean showButtons = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            this.contentLayout = layoutRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            this.operator = operator;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonMultiListener(OnMultiClickListener listener) {
            this.negativeMultiListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            this.positiveMultiListener = listener;
            return this;
        }

        public Builder setPrimaryTextColor(int color) {
            this.primaryTextColor = color;
            return this;
        }

        /** Upper bound of the dialog's width in dp (0 = no bound besides the screen). */
        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public MDDialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(4));
            root.setBackground(bg);

            // title row: icon + title
            if (showTitle) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setOrientation(LinearLayout.HORIZONTAL);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                titleRow.setPadding(dp(16), dp(16), dp(16), dp(8));
                if (iconRes != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(iconRes);
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(28), dp(28));
                    iconLp.rightMargin = dp(12);
                    titleRow.addView(icon, iconLp);
                }
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(primaryTextColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setSingleLine(true);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleRow.addView(titleView, new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                root.addView(titleRow, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // content
            FrameLayout contentBox = new FrameLayout(context);
            contentBox.setPadding(dp(16), dp(8), dp(16), dp(8));
            View content = null;
            if (contentLayout != 0) {
                content = LayoutInflater.from(context).inflate(contentLayout, contentBox, false);
                contentBox.addView(content);
            }
            root.addView(contentBox, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final View contentView = content;

            // buttons: negative left, positive right
            if (showButtons) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                buttons.setPadding(dp(8), 0, dp(8), dp(8));
                buttons.addView(makeButton(dialog, negativeText, negativeListener, negativeMultiListener, contentView),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                buttons.addView(makeButton(dialog, positiveText, positiveListener, positiveMultiListener, contentView),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (operator != null) {
                operator.operate(dialog, contentView);
            }
            return new MDDialog(dialog);
        }

        /**
         * A flat button; a click calls the plain listener, then the multi-listener (which decides
         * whether to dismiss). Without a multi-listener the click dismisses the dialog.
         */
        private Button makeButton(final Dialog dialog, CharSequence text, final View.OnClickListener listener,
                                  final OnMultiClickListener multiListener, final View contentView) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(primaryTextColor);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (multiListener != null) {
                    multiListener.onClick(dialog, v, contentView);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }

        /** Screen width less the side margins, at most widthMaxDp. */
        private int dialogWidth() {
            int width = context.getResources().getDisplayMetrics().widthPixels - 2 * dp(24);
            if (widthMaxDp > 0) {
                width = Math.min(width, dp(widthMaxDp));
            }
            return Math.max(width, dp(120));
        }

        private int dp(float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
