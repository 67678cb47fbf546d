/*
 * Finds the app's launcher activity by asking the package manager for MAIN/LAUNCHER activities in
 * the app's package. It launches that activity and walks the decor view depth-first, printing
 * visible text, images and named views.
 */
package com.obtevik.creditsuper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevik.creditsuper.application.BaseApplication;

import org.junit.Test;

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher activity
 * under Robolectric and prints what its first screen shows. Not part of `mvn test` (run it with -Dtest=StartExample).
 */
public class StartExample extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BaseApplication.getContext().getPackageName());
        // The first match is used; with no match, get(0) throws.
        ResolveInfo launcher = BaseApplication.getContext().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Backend stand-in: " + server.baseUrl());
        System.out.println("Launcher activity: " + cls.getName());
        // setClassName points the intent at the resolved class explicitly.
        Activity activity = launch(cls, main.setClassName(BaseApplication.getContext(), cls.getName()));
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package's resources, get entry names. Framework
        // and generated ids print as empty.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // getCreatedFromResId gives the drawable's resource id; a value of 0 or less means it
            // was made in code, which prints as "(drawn)".
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + "image " + id + ": " + (res > 0 ? view.getResources().getResourceEntryName(res) : "(drawn)"));
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children indent one step only under a named parent, so unnamed containers add no
                // depth.
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
