/*
 * Robolectric tests that drive the real screens against a local stub HTTP server. Before each test
 * the server starts and three GlobalApp settings are blanked. waitFor repeatedly runs the main
 * looper until a background reply has been handed on. concert walks from the launcher through the
 * drawer and the concert list to the info screen for one concert. The tests cover loading the
 * settings, failed connections, the concert info texts, the D-day and date arithmetic, the font
 * used for Japanese, manual entry, QR ticket lookups and the flag that hides the QR button.
 */
package girlfriend.kr.co.fanlight.fanlightapp;

import static girlfriend.kr.co.fanlight.fanlightapp.ScreensTest.dialogMessage;
import static girlfriend.kr.co.fanlight.fanlightapp.ScreensTest.drawer;
import static girlfriend.kr.co.fanlight.fanlightapp.ScreensTest.follow;
import static girlfriend.kr.co.fanlight.fanlightapp.ScreensTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.sun.net.httpserver.HttpServer;

import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;
import girlfriend.kr.co.fanlight.fanlightapp.concert.GetNetworkDataTask;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.BleSeatConnectActivity;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.InputTypeManualActivity;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.InputTypeQrActivity;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectConcertModeActivity;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectedConcertInfoActivity;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalData;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;
import girlfriend.kr.co.fanlight.fanlightapp.utils.Dday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConcertTest {

    /**
     * The same singletons the screens use, so tests can set them before a screen starts and read
     * what it wrote.
     */
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globaldata = GlobalData.getInstance();
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(80);
        // Blanking the settings means that a wait for version control "0" only passes once this
        // test's own settings load has arrived.
        globalApp.app_faq_url = "";
        globalApp.app_version_control = "";
        globalApp.intputtype_qr = "";
    }

    @After
    public void stopServer() {
        // Tests that stop the server themselves set it to null, which skips the stop here.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the server's reply has been handed on. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each idle runs posted main thread work
        // such as onPostExecute.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /** From the launcher: settings from the server, drawer to concert mode, a tap on concert n. */
    SelectedConcertInfoActivity concert(int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Needs version control "0", since only "0" or "3" lets the concert mode drawer item open
        // its screen.
        waitFor(() -> globalApp.getApp_version_control().equals("0"));
        drawer(main, R.id.navigation_item_seat);
        final SelectConcertModeActivity list = follow(main, SelectConcertModeActivity.class);
        // SelectConcertModeActivity sets its ListView as the whole content, so it is the first
        // child of the content frame.
        final ListView names = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The adapter is set only when the list reply succeeds, so a non-null adapter means the
        // concerts are shown.
        waitFor(() -> names.getAdapter() != null);
        shadowOf(names).performItemClick(position);
        return follow(list, SelectedConcertInfoActivity.class);
    }

    /** Waits for a dialog other than the one shown before, and gives its message. */
    static String nextDialog(Dialog before) throws InterruptedException {
        // Compares by identity. Passing null accepts any dialog, and passing an earlier dialog
        // waits for a newer one.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != before);
        return dialogMessage().toString();
    }

    String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps QR and hands the scanner's result back as the camera would. */
    void scan(SelectedConcertInfoActivity info, String contents) throws Exception {
        info.findViewById(R.id.bt_inputqr).performClick();
        // Taking the next started intent removes it, so a later follow or peek sees only newer
        // starts.
        Intent scanner = shadowOf(info).getNextStartedActivity();
        assertEquals(InputTypeQrActivity.class.getName(), scanner.getComponent().getClassName());
        // Passes the scanned text to the info screen's onActivityResult the way the scanner would
        // return it.
        shadowOf(info).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    @Test
    public void startLoadsSettingsThatFaqUses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> globalApp.getApp_version_control().equals("0"));
        // These values come from the stub server's settings reply.
        assertEquals("Self mode is closed for now.", globalApp.getApp_notice_self_text());
        assertEquals("true", globalApp.getIntputtype_qr());
        main.setLanguage(new Locale("ko"));
        drawer(main, R.id.navigation_item_faq);
        assertEquals("http://lightstick.example/artist/appinfo/faq/faq-ko", loadedUrl(follow(main, FaqActivity.class)));
    }

    @Test
    public void stoppedServerKeepsDefaultSettingsAndConcertListShowsError() throws Exception {
        // Stopping the server before the task runs makes the connection fail, which gives the
        // error item.
        server.stop(0);
        server = null;
        final ArrayList<ArrayList<AppNetworkReceiver>> reply = new ArrayList<>();
        new GetNetworkDataTask(new GetNetworkDataTask.CallBack() {
            public void callBackData(ArrayList<AppNetworkReceiver> _arrayList) {
                reply.add(_arrayList);
            }
        }, globalApp.getUrl_appintrover(), "appinfo").execute();
        waitFor(() -> !reply.isEmpty());
        assertEquals(1, reply.get(0).get(0).getError_code());
        // Passing the error reply to the launcher must leave version control at the blank value
        // set in startServer.
        Robolectric.buildActivity(MainActivity.class).setup().get().callBackData(reply.get(0));
        assertEquals("", globalApp.getApp_version_control());
        SelectConcertModeActivity list = Robolectric.buildActivity(SelectConcertModeActivity.class).setup().get();
        assertEquals(list.getString(R.string.alertdialog_server_error_noconnect_message), nextDialog(null));
    }

    @Test
    public void concertInfoShowsPastAndFutureConcert() throws Exception {
        SelectedConcertInfoActivity past = concert(0);
        assertEquals("Winter Light Live", text(past, R.id.tv_sci_title));
        assertEquals("2019.12.21 / 19:00", text(past, R.id.tv_sci_day));
        assertEquals("Olympic Hall, Seoul", text(past, R.id.tv_sci_location));
        // The expected number comes from caldate itself, so this checks the D+ prefix and the
        // joined text, not the day count.
        assertEquals("D+" + Dday.getInstance().caldate(2019, 12, 21), text(past, R.id.tv_sci_dday));
        assertEquals("7", globaldata.getCi());
        past.findViewById(R.id.ib_bong).performClick();
        follow(past, ColorWheelActivity.class);

        // Concert 1 lies in the future, so caldate is negative and the text starts with D-.
        assertTrue(text(concert(1), R.id.tv_sci_dday).startsWith("D-"));
    }

    @Test
    public void ddayCountsDaysFromTheDateToToday() {
        Calendar day = Calendar.getInstance();
        // Today gives 0.
        assertEquals(0, Dday.getInstance().caldate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        day.add(Calendar.DAY_OF_MONTH, -40);
        // A date 40 days back gives 40.
        assertEquals(40, Dday.getInstance().caldate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        day.add(Calendar.DAY_OF_MONTH, 400);
        // -40 + 400 puts the date 360 days ahead, which gives -360.
        assertEquals(-360, Dday.getInstance().caldate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void dateFormatJoinsDateAndTime() {
        assertEquals("2019.03.15 / 19:00", SelectedConcertInfoActivity.ConvertDay("20190315", "19:00"));
        // A date that is not numeric gives null and does not throw.
        assertNull(SelectedConcertInfoActivity.ConvertDay("soon", "19:00"));
    }

    @Test
    public void japaneseUsesNotoSansOnTicketTexts() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup().get().setLanguage(new Locale("ja"));
        SelectedConcertInfoActivity info = concert(0);
        // assertSame passes only if both calls give back the same Typeface object.
        assertSame(ResourcesCompat.getFont(info, R.font.noto_sans), ((Button) info.findViewById(R.id.bt_inputqr)).getTypeface());
    }

    @Test
    public void manualButtonClearsSeatDataAndOpensManualEntry() throws Exception {
        SelectedConcertInfoActivity info = concert(0);
        globaldata.setData1("FLOOR");
        globaldata.setData10("9");
        info.findViewById(R.id.bt_inputmanual).performClick();
        // The joined text is empty only if both fields were cleared.
        assertEquals("", globaldata.data1 + globaldata.data10);
        follow(info, InputTypeManualActivity.class);
    }

    @Test
    public void scannedKnownTicketFillsSeatAndConnects() throws Exception {
        SelectedConcertInfoActivity info = concert(0);
        scan(info, "GF-2019-0002");
        // The seat lookup replies in the background, so this waits until the info screen starts
        // its next screen.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent connect = shadowOf(info).getNextStartedActivity();
        assertEquals("barcode", connect.getStringExtra("activity"));
        // The four seat fields hold the stub server's seat for this ticket.
        assertEquals("STAND C 3 2", globaldata.data1 + " " + globaldata.data2 + " " + globaldata.data3 + " " + globaldata.data4);
        assertEquals(BleSeatConnectActivity.class.getName(), connect.getComponent().getClassName());
        Robolectric.buildActivity(BleSeatConnectActivity.class, connect).setup();

        // Reserved characters in the ticket text stay part of ti.
        scan(info, "GF+2019&0003");
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(BleSeatConnectActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("FLOOR B 1 4", globaldata.data1 + " " + globaldata.data2 + " " + globaldata.data3 + " " + globaldata.data4);
    }

    @Test
    public void scannedUnknownTicketShowsNoTicket() throws Exception {
        SelectedConcertInfoActivity info = concert(0);
        scan(info, "GF-0000");
        assertEquals(info.getString(R.string.sci_toast_no_ticket), nextDialog(null));
    }

    @Test
    public void closedSeatsShowRetryAndStoppedServerNoConnectThatReloads() throws Exception {
        SelectedConcertInfoActivity future = concert(1);
        scan(future, "GF-2019-0001");
        // Seats for the future concert are not open yet, so the scan gives the retry message.
        assertEquals(future.getString(R.string.alertdialog_server_error_retry_message), nextDialog(null));

        SelectedConcertInfoActivity past = concert(0);
        // Remembers the retry dialog so that nextDialog waits for the newer one.
        Dialog retry = ShadowAlertDialog.getLatestDialog();
        server.stop(0);
        server = null;
        scan(past, "GF-2019-0001");
        assertEquals(past.getString(R.string.alertdialog_server_error_noconnect_message), nextDialog(retry));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the finish and restart that the dialog's button posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(past.isFinishing());
        // A new info screen must have been started, which confirms the reload.
        follow(past, SelectedConcertInfoActivity.class);
    }

    @Test
    public void qrFlagFalseHidesQrAndWidensManual() throws Exception {
        SelectedConcertInfoActivity info = concert(0);
        // Set after concert(0), whose settings load writes the server's value. The new screen
        // built next then reads "false" in its onCreate.
        globalApp.intputtype_qr = "false";
        info = Robolectric.buildActivity(SelectedConcertInfoActivity.class).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.bt_inputqr).getVisibility());
        // With the QR button hidden, the manual button fills the whole width.
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, info.findViewById(R.id.bt_inputmanual).getLayoutParams().width);
    }
}
