/*
 * Shows the details of one concert taken from a shared list in the GlobalData singleton: its name,
 * date and time, location and a D-day label. It offers two ways to enter a ticket. Manual entry
 * clears the shared seat fields and opens InputTypeManualActivity. QR entry starts a ZXing scan;
 * onActivityResult turns the scanned text into a seat lookup URL and runs GetNetworkDataTask. The
 * task reports back through callBackData, which shows a no-ticket dialog, stores the seat data and
 * opens BleSeatConnectActivity, or shows an error dialog that restarts this screen. State passes
 * between screens only through the GlobalApp and GlobalData singletons, not through intent extras.
 */
package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import girlfriend.kr.co.fanlight.fanlightapp.DocumentActivity;
import girlfriend.kr.co.fanlight.fanlightapp.FaqActivity;
import girlfriend.kr.co.fanlight.fanlightapp.MainActivity;
import girlfriend.kr.co.fanlight.fanlightapp.MultiLanguageSelectActivity;
import girlfriend.kr.co.fanlight.fanlightapp.R;
import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;
import girlfriend.kr.co.fanlight.fanlightapp.concert.GetNetworkDataTask;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalData;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;
import girlfriend.kr.co.fanlight.fanlightapp.utils.Dday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementing GetNetworkDataTask.CallBack lets the task started in onActivityResult deliver its
 * parsed rows to callBackData on this instance.
 */
public class SelectedConcertInfoActivity extends LocalizationActivity implements GetNetworkDataTask.CallBack {
    String nodename_concert = "concert";
    /**
     * Node name passed to GetNetworkDataTask with the seat lookup URL, so the task knows which
     * element of the response to read.
     */
    String nodename_seat = "seatdata";

    TextView tv_sci_title, tv_sci_day, tv_sci_location, tv_sci_dday, tv_sci_ticket_textinfo1, tv_sci_ticket_textinfo2;
    Button bt_inputmanual, bt_inputqr;

    ArrayList<AppNetworkReceiver> appNetworkReceiver;
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Assigned in navisetup after the menu button listener is attached; the listener reads it only
     * when clicked, by which point it is set.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Base URL for the seat lookup, loaded from GlobalApp in onCreate; onActivityResult appends
     * the query parameters to it.
     */
    String seat_url = "", seatdataArray[];

    // 전역변수 사용.
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globaldata = GlobalData.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the first layout pass is already
        // fullscreen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_selectedconcertinfo);

        // Replaces the default action bar with the custom actionbar_layout on a black background;
        // navisetup later finds ib_menu and ib_bong in this view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);
        // For the four locale strings listed below, the two ticket info texts and both buttons get
        // the noto_sans font; any other locale keeps the layout's font.
        String text = getCurrentLanguage().toString();
        Log.d("locale", "main:" + getCurrentLanguage());
        Typeface typeface;
        switch (text) {
            case "zh_HK":
                typeface = ResourcesCompat.getFont(this, R.font.noto_sans);
                tv_sci_ticket_textinfo1 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo1);
                tv_sci_ticket_textinfo1.setTypeface(typeface);
                tv_sci_ticket_textinfo2 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo2);
                tv_sci_ticket_textinfo2.setTypeface(typeface);
                bt_inputmanual = (Button) findViewById(R.id.bt_inputmanual);
                bt_inputmanual.setTypeface(typeface);
                bt_inputqr = (Button) findViewById(R.id.bt_inputqr);
                bt_inputqr.setTypeface(typeface);
                break;

            case "ja":
                typeface = ResourcesCompat.getFont(this, R.font.noto_sans);
                tv_sci_ticket_textinfo1 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo1);
                tv_sci_ticket_textinfo1.setTypeface(typeface);
                tv_sci_ticket_textinfo2 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo2);
                tv_sci_ticket_textinfo2.setTypeface(typeface);
                bt_inputmanual = (Button) findViewById(R.id.bt_inputmanual);
                bt_inputmanual.setTypeface(typeface);
                bt_inputqr = (Button) findViewById(R.id.bt_inputqr);
                bt_inputqr.setTypeface(typeface);
                break;

            case "zh_RCN":
                typeface = ResourcesCompat.getFont(this, R.font.noto_sans);
                tv_sci_ticket_textinfo1 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo1);
                tv_sci_ticket_textinfo1.setTypeface(typeface);
                tv_sci_ticket_textinfo2 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo2);
                tv_sci_ticket_textinfo2.setTypeface(typeface);
                bt_inputmanual = (Button) findViewById(R.id.bt_inputmanual);
                bt_inputmanual.setTypeface(typeface);
                bt_inputqr = (Button) findViewById(R.id.bt_inputqr);
                bt_inputqr.setTypeface(typeface);
                break;

            case "th":
                typeface = ResourcesCompat.getFont(this, R.font.noto_sans);
                tv_sci_ticket_textinfo1 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo1);
                tv_sci_ticket_textinfo1.setTypeface(typeface);
                tv_sci_ticket_textinfo2 = (TextView) findViewById(R.id.tv_sci_ticket_textinfo2);
                tv_sci_ticket_textinfo2.setTypeface(typeface);
                bt_inputmanual = (Button) findViewById(R.id.bt_inputmanual);
                bt_inputmanual.setTypeface(typeface);
                bt_inputqr = (Button) findViewById(R.id.bt_inputqr);
                bt_inputqr.setTypeface(typeface);
                break;

            default:
                break;

        }
        // Read once per creation, so a URL changed in GlobalApp later only takes effect when the
        // activity is recreated.
        seat_url = globalApp.getUrl_seatdata_datareturn();

        navisetup();

        // Index of the chosen concert in the shared receiver list; it must be a valid index or
        // each get() below throws.
        int cardviewpagenumber = globaldata.getCardviewpagenumber();

        tv_sci_dday = (TextView) findViewById(R.id.tv_sci_dday);
        tv_sci_title = (TextView) findViewById(R.id.tv_sci_title);
        tv_sci_day = (TextView) findViewById(R.id.tv_sci_day);
        tv_sci_location = (TextView) findViewById(R.id.tv_sci_location);

        int year, month, day,dday;
        // concert_date must start with eight digits as yyyyMMdd, for example "20190525" gives year
        // 2019, month 5, day 25; a shorter string throws StringIndexOutOfBoundsException and
        // non-digits throw NumberFormatException.
        year = Integer.parseInt(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_date().substring(0, 4));
        month = Integer.parseInt(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_date().substring(4, 6));
        day = Integer.parseInt(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_date().substring(6, 8));

        dday=Dday.getInstance().caldate(year, month, day);

        // The sign of the result picks the label: 3 gives "D+3"; -3 already carries its minus, so
        // "D" + -3 gives "D-3"; 0 gives "D-0".
        if (dday > 0){
            tv_sci_dday.setText("D+"+dday);
        }else if (dday < 0){
            tv_sci_dday.setText("D"+dday);
        }else {
            tv_sci_dday.setText("D-"+dday);
        }

        // Builds the display date such as "2019.05.25 / 19:00"; ConvertDay returns null if the
        // date does not parse.
        String convertDay = ConvertDay(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_date().toString(), globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_time().toString());

        // Passed through fromHtml so markup or entities in the server strings render as text
        // styling instead of raw tags.
        tv_sci_title.setText(fromHtml(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_name()));
        tv_sci_day.setText(fromHtml(convertDay));
        tv_sci_location.setText(fromHtml(globaldata.getAl_AppNetworkReceiver().get(cardviewpagenumber).getConcert_location()));



        // Looked up again here because the locale switch assigns these fields only for its four
        // cases.
        bt_inputmanual = (Button) findViewById(R.id.bt_inputmanual);
        bt_inputqr = (Button) findViewById(R.id.bt_inputqr);

        bt_inputmanual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 1500 ms so a quick double tap cannot start the next
                // activity twice.
                bt_inputmanual.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bt_inputmanual.setEnabled(true);
                    }
                }, 1500);
                // All ten shared seat fields are blanked so the manual input screen does not start
                // with values from an earlier ticket.
                globaldata.setData1("");
                globaldata.setData2("");
                globaldata.setData3("");
                globaldata.setData4("");
                globaldata.setData5("");
                globaldata.setData6("");
                globaldata.setData7("");
                globaldata.setData8("");
                globaldata.setData9("");
                globaldata.setData10("");
                Intent intent = new Intent(getApplicationContext(), InputTypeManualActivity.class);
                startActivity(intent);
            }
        });

        // The flag is a string and only the exact value "false" hides the QR button; any other
        // value shows it.
        if (globalApp.getIntputtype_qr().equals("false")) {
            bt_inputqr.setVisibility(View.GONE);
            // With the QR button gone, the manual button gets weight 1 and MATCH_PARENT so it
            // fills the row alone.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
            bt_inputmanual.setLayoutParams(layoutParams);
        }else {
            bt_inputqr.setVisibility(View.VISIBLE);
            bt_inputqr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same 1500 ms lockout as the manual button, so two scanners are not launched
                    // by repeated taps.
                    bt_inputqr.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bt_inputqr.setEnabled(true);
                        }
                    }, 1500);
                    // IntentIntegrator starts the scan for this activity, so the result comes back
                    // to onActivityResult below.
                    IntentIntegrator integrator = new IntentIntegrator(SelectedConcertInfoActivity.this);
                    integrator.setCaptureActivity(InputTypeQrActivity.class);
                    // Unlocking orientation lets the capture screen rotate with the device.
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
            });
        }

    }
    void navisetup() {
        ImageButton ib_menu, ib_bong;
        ib_menu = (ImageButton) findViewById(R.id.ib_menu);
        ib_bong = (ImageButton) findViewById(R.id.ib_bong);

        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer: it closes when open and opens from the start edge otherwise.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }


        });
        // The bong button is shown here and opens the color wheel screen, the same target as the
        // drawer's bong item.
        ib_bong.setVisibility(View.VISIBLE);

        ib_bong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ColorWheelActivity.class);
                startActivity(intent);
            }
        });

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // The tapped item is marked checked and the drawer closed before routing, so the
                // drawer is shut when the user returns.
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {
                    case R.id.navigation_item_home:

                        Intent intent0 = new Intent(getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP: if MainActivity is already in the task, the activities above
                        // it, this one included, are finished instead of stacking a new copy.
                        intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent0);
                        break;

                    case R.id.navigation_item_seat:

                        Intent intent2 = new Intent(getApplicationContext(), SelectConcertModeActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        break;

                    case R.id.navigation_item_bong:

                        Intent intent3 = new Intent(getApplicationContext(), ColorWheelActivity.class);
                        startActivity(intent3);
                        break;

                    case R.id.navigation_item_language:

                        Intent intent4 = new Intent(getApplicationContext(), MultiLanguageSelectActivity.class);
                        intent4.putExtra("preactivity", "SelectedConcertInfoActivity");
                        // NO_HISTORY keeps the language screen out of the back stack once it is
                        // left; the preactivity extra names this screen to the target.
                        intent4.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent4);
                        break;

                    case R.id.navigation_item_document:

                        Intent intent5 = new Intent(getApplicationContext(), DocumentActivity.class);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent5);
                        break;

                    case R.id.navigation_item_faq:

                        Intent intent6 = new Intent(getApplicationContext(), FaqActivity.class);
                        // The FAQ screen gets "MainActivity" as its preactivity value and, with
                        // NO_HISTORY, is not kept once left.
                        intent6.putExtra("preactivity", "MainActivity");
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent6);
                        break;

                }
                // Returning true tells NavigationView the selection was handled, so the checked
                // state stays shown.
                return true;
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A cancelled scan returns null contents, and then no lookup is made and the screen stays
        // as it was.
        if (result.getContents() != null) {
            // The raw scanned text is kept in GlobalData so later screens can read the ticket
            // identifier.
            globaldata.setTi(result.getContents());

            // The scanned text becomes ti, URL-encoded, and is sent with the stored ci. seat_url is
            // appended to directly, so it must already end with "?" or "&" for the query to form,
            // e.g. "...?ci=7&ti=ABC".
            String url = seat_url + "ci=" + globaldata.getCi() + "&ti=" + Uri.encode(globaldata.getTi()) ;

            // Runs in the background; when it finishes, its results reach callBackData through the
            // CallBack interface.
            GetNetworkDataTask getNetworkDataTask = new GetNetworkDataTask(this, url, nodename_seat);
            getNetworkDataTask.execute();
        }
    }

    // 좌석 정보 조회 결과 처리
    public void callBackData(ArrayList<AppNetworkReceiver> _arrayList) {

        // Only the first element of the list is read below; its error_code decides the branch.
        appNetworkReceiver = _arrayList;

        // Error code 0 means the request succeeded; an id of "" or the literal text "null" then
        // means the server found no matching ticket.
        if (appNetworkReceiver.get(0).getError_code() == 0) {

            if (appNetworkReceiver.get(0).getId().equals("null") || appNetworkReceiver.get(0).getId().equals("")){
                final AlertDialog.Builder builder = new AlertDialog.Builder(SelectedConcertInfoActivity.this);
                // Not cancelable, so the user must press the button; dismissing leaves them here
                // to scan again.
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.sci_toast_no_ticket));
                builder.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }else {
                // Only data1 to data4 are filled from the response; data5 to data10 are left at
                // whatever value they had before.
                globaldata.setData1(appNetworkReceiver.get(0).getSdata1().toString());
                globaldata.setData2(appNetworkReceiver.get(0).getSdata2().toString());
                globaldata.setData3(appNetworkReceiver.get(0).getSdata3().toString());
                globaldata.setData4(appNetworkReceiver.get(0).getSdata4().toString());

                Intent intent = new Intent(getApplicationContext(), BleSeatConnectActivity.class);
                // The extra "barcode" tells BleSeatConnectActivity the seat data came from a
                // scanned ticket.
                intent.putExtra("activity", "barcode");
                startActivity(intent);
            }
        }else {
            // Any non-zero code goes to show, which picks the dialog message by code.
            show(appNetworkReceiver.get(0).getError_code());
        }
    }

    /**
     * Code 3 gets the retry message and every other code the no-connection message; both titles
     * end with the code, such as the title plus "3". In both, the button finishes this activity
     * and starts it again with its original intent, which reruns onCreate.
     */
    void show(int error_code) {
        if (error_code != 3) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.alertdialog_server_error_title) + error_code);
            builder.setMessage(getResources().getString(R.string.alertdialog_server_error_noconnect_message));
            builder.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            builder.show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.alertdialog_server_error_title) + error_code);
            builder.setMessage(getResources().getString(R.string.alertdialog_server_error_retry_message));
            builder.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }
    /**
     * Reformats a yyyyMMdd date and appends the time unchanged: ("20190525", "19:00") gives
     * "2019.05.25 / 19:00". On a ParseException it prints the trace and returns null.
     * SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll over to
     * the next year instead of failing.
     */
    public static String ConvertDay(String strDate, String strTime){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy.MM.dd");

        Date mDate;
        String date = null;

        try {
            mDate = sdf.parse(strDate);
            date = sdfOut.format(mDate)+" / "+strTime;
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }

    /**
     * On API 24 and up, the mode flag is passed explicitly with FROM_HTML_MODE_LEGACY; older
     * versions use the one-argument form. Both give the same legacy parsing, so the text looks the
     * same on all versions.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
