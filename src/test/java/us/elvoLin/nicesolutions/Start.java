/*
 * Gets the launch intent from the package manager, loads its component class by name and builds
 * that activity with setup() and the same intent. It then walks the children of the inflated
 * layout and prints, for each, its view id name and the name of the drawable resource it was
 * created from.
 */
package us.elvoLin.nicesolutions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's host, not a test: starts the manifest's launcher activity as a phone would and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName loads the class named in the manifest; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        // android.R.id.content holds the inflated layout as its first child; the loop reads that
        // layout's children.
        screen = (ViewGroup) screen.getChildAt(0);
        System.out.println("Started " + launcher.getSimpleName() + ", its screen shows:");
        for (int i = 0; i < screen.getChildCount(); i++) {
            // The cast requires every child of the layout to be an ImageView; any other view
            // throws ClassCastException.
            ImageView view = (ImageView) screen.getChildAt(i);
            // Gives the resource id the drawable was loaded from, which is then printed as its
            // entry name.
            int image = shadowOf(view.getDrawable()).getCreatedFromResId();
            System.out.println("  ImageView " + app.getResources().getResourceEntryName(view.getId())
                    + ": " + app.getResources().getResourceEntryName(image));
        }
    }
}
