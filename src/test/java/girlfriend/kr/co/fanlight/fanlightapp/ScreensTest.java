/*
 * Robolectric tests that drive the screens through their drawer and header buttons and check which
 * screen each starts, what the FAQ web view loads and which dialog appears. Settings live in the
 * GlobalApp singleton, which is reset before each test and sometimes changed before a screen
 * opens. The helpers build screens, follow the next started intent and drain the main looper so
 * posted work finishes before checks.
 */
package girlfriend.kr.co.fanlight.fanlightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectConcertModeActivity;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static final String FAQ_URL = "http://lightstick.example/artist/appinfo/faq/faq";
    GlobalApp myApp = GlobalApp.getInstance();

    @Before
    public void resetSettings() {
        myApp.app_faq_url = FAQ_URL;
        myApp.app_version_control = "0";
        myApp.app_notice_self_text = "Self mode is closed.";
    }

    /**
     * setup() takes the screen through create, start and resume and makes it visible, so its views
     * and listeners are ready for clicks.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that from just started, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next queued start; if the screen started nothing it is null and the test fails
        // here. Building with the same intent keeps any extras it carried.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void drawer(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // Runs work the menu listener posted to the main looper, such as a start, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage();
    }

    /** Runs the drawer's slide, which Robolectric draws no frames for. */
    static void animate(DrawerLayout drawerLayout) {
        // 50 steps of 20 ms give one second of clock time, and each computeScroll moves the drawer
        // a step further so it settles open or closed.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
    }

    static String loadedUrl(FaqActivity faq) {
        return shadowOf((WebView) faq.findViewById(R.id.activity_faq_webview)).getLastLoadedUrl();
    }

    @Test
    public void startIsGlobalAppWithDrawerToEveryJob() {
        MainActivity main = open(MainActivity.class);
        assertTrue(main.getApplication() instanceof GlobalApp);
        drawer(main, R.id.navigation_item_document);
        follow(main, DocumentActivity.class);
        drawer(main, R.id.navigation_item_faq);
        // With no language chosen, the FAQ page loads the settings URL unchanged.
        assertEquals(FAQ_URL, loadedUrl(follow(main, FaqActivity.class)));
        drawer(main, R.id.navigation_item_seat);
        follow(main, SelectConcertModeActivity.class);
        drawer(main, R.id.navigation_item_bong);
        follow(main, ColorWheelActivity.class);
    }

    @Test
    public void pickedLanguageReachesFaqUrl() {
        // The controller is kept so the document screen can be stopped and restarted around the
        // language pick, as when another screen covers it.
        ActivityController<DocumentActivity> document = Robolectric.buildActivity(DocumentActivity.class).setup();
        drawer(document.get(), R.id.navigation_item_language);
        MultiLanguageSelectActivity language = follow(document.get(), MultiLanguageSelectActivity.class);
        document.pause().stop();
        // The list is the first view in the content frame, and position 2 is the item that must
        // give "ja" below.
        shadowOf((ListView) ((ViewGroup) language.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(2);
        assertTrue(language.isFinishing());
        // Resuming is where the screen can notice that the stored language changed, and idle runs
        // whatever that posts before the locale is read.
        document.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ja", document.get().getResources().getConfiguration().getLocales().get(0).toString());

        drawer(document.get(), R.id.navigation_item_faq);
        // The chosen language is appended to the FAQ URL, giving ".../faq-ja".
        assertEquals(FAQ_URL + "-ja", loadedUrl(follow(document.get(), FaqActivity.class)));
    }

    @Test
    public void headerMenuTogglesDrawerAndStickOpensColorWheel() {
        FaqActivity faq = open(FaqActivity.class);
        DrawerLayout drawerLayout = (DrawerLayout) faq.findViewById(R.id.drawer_layout);
        faq.findViewById(R.id.ib_menu).performClick();
        // The drawer slides over time, so without stepping it isDrawerOpen would not yet report
        // the new state.
        animate(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        faq.findViewById(R.id.ib_menu).performClick();
        animate(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        faq.findViewById(R.id.ib_bong).performClick();
        follow(faq, ColorWheelActivity.class);
    }

    @Test
    public void documentShowsTextAndHidesStick() {
        DocumentActivity document = open(DocumentActivity.class);
        assertEquals(View.INVISIBLE, document.findViewById(R.id.ib_bong).getVisibility());
        // The first child of drawer_layout is a group whose first child must be the TextView
        // showing document_text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) document.findViewById(R.id.drawer_layout)).getChildAt(0);
        assertEquals(document.getString(R.string.document_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void versionControlOneClosesConcertModeOnFaq() {
        // Set before opening the screen; with "1" the seat item shows a dialog while the stick
        // item still opens the color wheel.
        myApp.app_version_control = "1";
        FaqActivity faq = open(FaqActivity.class);
        drawer(faq, R.id.navigation_item_seat);
        assertEquals(faq.getString(R.string.cv_selectconcertmode_toast), dialogMessage().toString());
        drawer(faq, R.id.navigation_item_bong);
        follow(faq, ColorWheelActivity.class);
    }

    @Test
    public void versionControlThreeClosesSelfModeOnDocument() {
        myApp.app_version_control = "3";
        DocumentActivity document = open(DocumentActivity.class);
        drawer(document, R.id.navigation_item_bong);
        // The message is the self-mode notice text set in @Before, and the seat item still opens
        // concert mode.
        assertEquals("Self mode is closed.", dialogMessage().toString());
        drawer(document, R.id.navigation_item_seat);
        follow(document, SelectConcertModeActivity.class);
    }
}
