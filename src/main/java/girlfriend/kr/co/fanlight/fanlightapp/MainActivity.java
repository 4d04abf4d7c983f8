/*
 * Sets up the launcher screen and loads the app settings. onCreate makes the window full screen,
 * shows actionbar_layout on a black bar and wires the buttons and drawer in navisetup. It then
 * starts a background fetch of the settings, which comes back later on the main thread through
 * callBackData and is copied into the shared GlobalApp. The drawer handler reads the version
 * control value from GlobalApp on every tap, so a tap made before the reply arrives sees the value
 * GlobalApp already held. Based on that value, it either opens concert mode or self mode, or shows
 * a notice dialog.
 */
package girlfriend.kr.co.fanlight.fanlightapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;
import girlfriend.kr.co.fanlight.fanlightapp.concert.GetNetworkDataTask;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectConcertModeActivity;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;

import java.util.ArrayList;

/**
 * The launcher screen, with the same black action bar and drawer as the other screens. It loads
 * the app settings into GlobalApp.
 */
public class MainActivity extends LocalizationActivity implements GetNetworkDataTask.CallBack {

    private DrawerLayout mDrawerLayout;
    /**
     * The process-wide settings object. Values written here in callBackData are the ones every
     * other screen reads.
     */
    GlobalApp myApp = GlobalApp.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // setDisplayOptions replaces every display bit, so only the custom view stays. The title
        // and home bits are turned off.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);

        // navisetup finds its views by id, so it has to run after setContentView, or findViewById
        // returns null.
        navisetup();

        // The task runs off the main thread, and the drawer can be tapped before callBackData
        // runs.
        new GetNetworkDataTask(this, myApp.getUrl_appintrover(), "appinfo").execute();
    }

    // 앱 설정 결과 처리: a failed load keeps GlobalApp's defaults.
    public void callBackData(ArrayList<AppNetworkReceiver> _arrayList) {
        // Only the first element is read. When the fetch fails, the task hands on a single item
        // with error_code 1, so no setter runs and GlobalApp keeps what it held.
        AppNetworkReceiver appinfo = _arrayList.get(0);
        if (appinfo.getError_code() == 0) {
            myApp.setApp_faq_url(appinfo.getApp_faq_url());
            myApp.setApp_version_control(appinfo.getApp_version_control());
            myApp.setApp_notice_self_text(appinfo.getApp_notice_self_text());
            myApp.setIntputtype_qr(appinfo.getIntputtype_qr());
        }
    }

    /**
     * Wires the menu button to the drawer, the light stick button to the colour wheel, and the
     * drawer items to their screens.
     */
    void navisetup() {
        ImageButton ib_menu = (ImageButton) findViewById(R.id.ib_menu);
        ImageButton ib_bong = (ImageButton) findViewById(R.id.ib_bong);

        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the left drawer: it closes the drawer if it is open, and opens
                // it otherwise.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        ib_bong.setVisibility(View.VISIBLE);
        ib_bong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ColorWheelActivity.class));
            }
        });
        // Assigned only after the menu listener is set. This works because that listener reads
        // mDrawerLayout only on a click, which cannot come before navisetup returns.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();
                // The settings may arrive after onCreate, so version control is read on each tap,
                // with the same rule as the other screens.
                String app_version_control = myApp.getApp_version_control();
                switch (menuItem.getItemId()) {
                    case R.id.navigation_item_seat:
                        // Concert mode opens only for "0" or "3". For "1", "2" or an empty value
                        // still left from before the settings load, the notice dialog shows
                        // instead.
                        if (app_version_control.equals("0") || app_version_control.equals("3")) {  //접속가능
                            startActivity(new Intent(getApplicationContext(), SelectConcertModeActivity.class));
                        } else {  //접속 불가
                            notice(getResources().getString(R.string.cv_selectconcertmode_toast));
                        }
                        break;

                    case R.id.navigation_item_bong:
                        // Self mode opens for "0", "1" or "2". For "3", the server's own self mode
                        // notice text shows instead, so only "0" opens both modes.
                        if (app_version_control.equals("0") || app_version_control.equals("1") || app_version_control.equals("2")) {  //접속가능
                            startActivity(new Intent(getApplicationContext(), ColorWheelActivity.class));
                        } else {  //접속 불가
                            notice(myApp.getApp_notice_self_text());
                        }
                        break;

                    case R.id.navigation_item_document:
                        Intent intent6 = new Intent(getApplicationContext(), DocumentActivity.class);
                        // With NO_HISTORY, the document screen leaves the back stack as soon as
                        // the user moves on from it.
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent6);
                        break;

                    case R.id.navigation_item_faq:
                        Intent intent2 = new Intent(getApplicationContext(), FaqActivity.class);
                        // The preactivity extra tells the opened screen that it came from
                        // MainActivity.
                        intent2.putExtra("preactivity", "MainActivity");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent2);
                        break;

                    case R.id.navigation_item_language:
                        Intent intent7 = new Intent(getApplicationContext(), MultiLanguageSelectActivity.class);
                        intent7.putExtra("preactivity", "MainActivity");
                        intent7.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent7);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, with a single button. The button's null listener
     * just closes the dialog.
     */
    void notice(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), null)
                .show();
    }
}
