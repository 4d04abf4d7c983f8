/*
 * Resolves the launch intent through the package manager and loads the class it names, so
 * whichever activity the manifest marks as launcher is the one built. It then waits by sleeping
 * and draining the main looper in turn until the FAQ URL is set. After that it walks the view tree
 * depth first, printing visible texts and image buttons that have ids, then the drawer menu
 * titles, and stops the stub server last.
 */
package girlfriend.kr.co.fanlight.fanlightapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The host's part for README's start command (not one of the tests): starts the stub server and
 * the launcher activity that the manifest names, lets its looper run until the app settings have
 * arrived, and prints what the screen and its drawer show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(80);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails with ClassCastException if the manifest's launcher class is not an
        // Activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // At most 100 rounds of 20 ms, about two seconds; the loop ends early once the FAQ URL is
        // non-empty, and on timeout the empty values are printed anyway.
        for (int i = 0; i < 100 && GlobalApp.getInstance().getApp_faq_url().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Settings: FAQ " + GlobalApp.getInstance().getApp_faq_url() + ", version control "
                + GlobalApp.getInstance().getApp_version_control() + ", QR " + GlobalApp.getInstance().getIntputtype_qr());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
        Menu drawer = ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
        server.stop(0);
    }

    static void print(View view) {
        // NavigationView is skipped because its items are printed from the menu instead; a hidden
        // view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || view instanceof NavigationView) {
            return;
        }
        // Matching on the simple name also catches subclasses such as AppCompatImageButton; id > 0
        // is needed because getResourceEntryName fails for a view with no id.
        if (view.getId() > 0 && view.getClass().getSimpleName().contains("ImageButton")) {
            System.out.println("Button: " + view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof TextView) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
