/*
 * Builds a title-less confirm Dialog whose content is made in code: a white vertical LinearLayout
 * with rounded corners, holding an optional title, the message, a 1 px grey divider and a 48 dp
 * row of buttons. createDialog assembles these views in that order. addButton adds each button
 * with weight 1, so the buttons present split the row equally. dp converts density-independent
 * sizes to pixels for the current display.
 */
package com.quataro.uilibs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the app's confirm dialog: a title, a message and one or two buttons side by side. A
 * button click closes the dialog, then runs its listener (none: the button only closes it).
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A button is left out when its text is empty; a color of 0 keeps the default text color.
     */
    public static Dialog createDialog(Context context, String title, String message,
                                      String leftText, int leftColor, View.OnClickListener leftListener,
                                      String rightText, int rightColor, View.OnClickListener rightListener,
                                      boolean cancelable, boolean canceledOnTouchOutside) {
        final Dialog dialog = new Dialog(context);
        // The platform requires window features to be requested before content is set, so this
        // must stay ahead of setContentView further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Sizes go through dp; for example, at density 2.0 the 8 dp radius becomes 16 px.
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);
        int padding = dp(context, 16);

        // A null or empty title adds no view; the title's bottom padding is 0 because the message
        // view supplies its own top padding.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The message view is always added, even when the message is null or empty.
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // The height of 1 is raw pixels, not dp, so the line stays one pixel thick at every
        // density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(context, dialog, buttons, leftText, leftColor, leftListener);
        // The vertical separator is added only when both buttons exist, so a single button fills
        // the row without a stray line. When both texts are empty, the 48 dp row is still added,
        // empty.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            View gap = new View(context);
            gap.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(gap, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addButton(context, dialog, buttons, rightText, rightColor, rightListener);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the root's rounded white drawable show its
            // corners instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Adds nothing for a null or empty text, which is how createDialog leaves a button out.
     */
    private static void addButton(Context context, final Dialog dialog, LinearLayout buttons, String text,
                                  int color, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // A width of 0 with weight 1 makes the present buttons share the row width equally.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private static int dp(Context context, float dp) {
        // For example, 16 dp at density 3.0 gives 48.0, which rounds to 48 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
