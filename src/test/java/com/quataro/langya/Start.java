/*
 * Boots the app under Robolectric and walks its screens, printing the visible text of each. It
 * first makes sure a server is reachable, grants the permissions the manifest requests and binds
 * the manifest's services, then picks the first activity: the launcher match, or the class named
 * by start.activity. Each hop builds and resumes the activity, runs the main looper for three
 * seconds, prints the screen unless it is already finishing, prints a newly shown dialog, then
 * follows the next activity started, up to five hops.
 */
package com.quataro.langya;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;

/**
 * The program's start under Robolectric, as the host's launcher (or `am start -n`) would do it:
 * the manifest's application, then the launcher activity (or -Dstart.activity=class), following
 * the activities it starts, and prints what each screen shows. Run by the README's start
 * command; excluded from the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Without -Dlangya.server the replacement server runs in-process: no run calls the given addresses.
        if (com.quataro.langya.http.ServerAddress.server() == null) {
            LocalServer.start();
        }
        // As after an install that granted the permissions the app asks for.
        Shadows.shadowOf(app).grantPermissions(permissions(app));
        // As the system binds the manifest's services (ui.MainActivity binds WebSocketService).
        LocalServer.bindServices();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A name starting with a dot is taken relative to the package, so .ui.MainActivity becomes
        // the package name followed by .ui.MainActivity; any other name is used as a full class
        // name.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            // The first launcher match is used; with none, get(0) throws IndexOutOfBoundsException
            // and the run stops.
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        } else {
            intent.setComponent(new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name));
        }
        android.app.Dialog printed = null;
        // The hop limit stops a chain of activities that keep starting one another from running
        // forever.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Activity shown = launch(intent);
            // Moving the looper's clock forward three seconds lets delayed posts, and results
            // posted back to the main thread, run before the screen is read.
            Shadows.shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            if (!shown.isFinishing()) {
                System.out.println("screen: " + shown.getClass().getName());
                print(shown.getWindow().getDecorView(), "  ");
            }
            // Only the most recent dialog is checked; printed keeps the same dialog from being
            // printed again on a later hop.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != printed && dialog.isShowing()) {
                System.out.println("dialog over it:");
                print(dialog.getWindow().getDecorView(), "  ");
                printed = dialog;
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
            // An intent without a component cannot be mapped to a class to build, so the walk ends
            // there.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
    }

    private static String[] permissions(android.app.Application app) {
        try {
            String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest asks for none; the empty array then
            // grants nothing.
            return requested == null ? new String[0] : requested;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty EditText prints its hint in parentheses, e.g. a hint Phone shows as
            // EditText: (Phone).
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children keep the parent's indent, so the output is a flat list of texts in tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
