package info.qualetro.simplehud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A small HUD dialog: a spinning image with a message while loading, or an error, success or info
 * image with a message that dismisses itself after dismissDelay. Only one HUD shows at a time; each
 * show replaces the previous one. It shows only over a live Activity.
 */
public class SimpleHUD {

    /** How long the error, success and info messages stay, in milliseconds. */
    public static int dismissDelay = 2000;

    private static Dialog dialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        show(context, msg, R.drawable.simplehud_spinner, cancelable, true);
    }

    public static void showErrorMessage(Context context, String msg) {
        show(context, msg, R.drawable.simplehud_error, true, false);
        dismissAfterDelay();
    }

    public static void showSuccessMessage(Context context, String msg) {
        show(context, msg, R.drawable.simplehud_success, true, false);
        dismissAfterDelay();
    }

    public static void showInfoMessage(Context context, String msg) {
        show(context, msg, R.drawable.simplehud_info, true, false);
        dismissAfterDelay();
    }

    /** True while a HUD is showing. */
    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static void show(Context context, String msg, int imageRes, boolean cancelable, boolean spin) {
        dismiss();
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog hud = new Dialog(activity, R.style.SimpleHUD);
        hud.setContentView(R.layout.simplehud);
        hud.setCancelable(cancelable);
        hud.setCanceledOnTouchOutside(false);
        ImageView image = hud.findViewById(R.id.simplehud_image);
        image.setImageResource(imageRes);
        if (spin) {
            image.startAnimation(spinAnimation(activity));
        }
        TextView message = hud.findViewById(R.id.simplehud_message);
        message.setText(msg);
        message.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        dialog = hud;
        hud.show();
    }

    /**
     * The anim progressbar. Its fixed id can be resolved only where the resource table puts anim at
     * type 0x01 (aapt 1 keeps that slot for attr); otherwise the same rotation is built here.
     */
    private static Animation spinAnimation(Context context) {
        Resources resources = context.getResources();
        try {
            if ("anim".equals(resources.getResourceTypeName(R.anim.progressbar))) {
                return AnimationUtils.loadAnimation(context, R.anim.progressbar);
            }
        } catch (Resources.NotFoundException ignored) {
            // Not in the table under that id: build it below.
        }
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }

    private static void dismissAfterDelay() {
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, dismissDelay);
    }

    /** Closes the HUD, if one is showing. */
    public static void dismiss() {
        handler.removeCallbacks(autoDismiss);
        Dialog current = dialog;
        dialog = null;
        if (current == null || !current.isShowing()) {
            return;
        }
        Activity activity = activityOf(current.getContext());
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        try {
            current.dismiss();
        } catch (IllegalArgumentException ignored) {
            // The window was already detached from its activity.
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
