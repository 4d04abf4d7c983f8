/*
 * Shows an FAQ web page in a fullscreen activity that has the same black custom action bar and
 * navigation drawer as the document screen. onCreate sets up the window, caches
 * app_version_control from the GlobalApp singleton and wires navigation through navisetup. It then
 * configures a WebView and loads a URL made from the FAQ address held by GlobalApp plus a suffix
 * for the current app language. The drawer's seat and bong items are gated by the cached code and
 * show a notice that cannot be cancelled when the code falls outside their allowed values.
 */
package girlfriend.kr.co.fanlight.fanlightapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;
import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectConcertModeActivity;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;

import java.util.ArrayList;

public class FaqActivity extends LocalizationActivity {
    /**
     * The only view that displays the FAQ; onCreate looks it up and configures it after navisetup.
     */
    private WebView mwv;
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
    private DrawerLayout mDrawerLayout;
    GlobalApp myApp = GlobalApp.getInstance();
    /**
     * Starts as "0", which passes both drawer checks, until onCreate replaces it with the
     * GlobalApp value. The drawer handlers read this copy, so later changes in GlobalApp do not
     * reach an existing screen.
     */
    String app_version_control = "0";

    ArrayList<AppNetworkReceiver> appNetworkReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_faq);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);

        app_version_control = myApp.getApp_version_control();

        // Navigation is wired before the WebView is set up. navisetup does not touch mwv, so the
        // page load below does not depend on this order.
        navisetup();




                
        mwv = (WebView)findViewById(R.id.activity_faq_webview);
        WebSettings mWebSettings = mwv.getSettings();
        // JavaScript is turned on for the FAQ page, and overview mode makes the first load zoom
        // out so the page fits the screen by width.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Loading each requested URL into this same WebView and returning true keeps link taps
        // inside the activity instead of handing them to an outside browser.
        mwv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });

        String app_faq_url = myApp.getApp_faq_url();
        // Both forms of the current locale are logged, but only the toString form, such as "ko" or
        // "zh_HK", decides the URL suffix below.
        String language_locale_tag = getCurrentLanguage().toLanguageTag();
        String language_locale_string = getCurrentLanguage().toString();
        Log.d("language","TAG:"+language_locale_tag+"/String:"+language_locale_string);

        // Supported languages get a "-<locale>" suffix on the FAQ url
        StringBuilder stringBuilder = new StringBuilder(app_faq_url);
        // Each listed case appends "-" and the locale string, so with locale "en" the loaded
        // address is app_faq_url followed by "-en". Matching is exact: a locale that is not
        // listed, such as "fr", or one with an extra country part, such as "en_US", skips every
        // case, and the base app_faq_url loads unchanged.
        switch (language_locale_string){
            case "zh_RCN":
                stringBuilder.append("-");
                stringBuilder.append(language_locale_string);
                break;
            case "zh_HK":
                stringBuilder.append("-");
                stringBuilder.append(language_locale_string);
                break;
            case "en":
                stringBuilder.append("-");
                stringBuilder.append(language_locale_string);
                break;
            case "ko":
                stringBuilder.append("-");
                stringBuilder.append(language_locale_string);
                break;
            case "ja":
                stringBuilder.append("-");
                stringBuilder.append(language_locale_string);
                break;
        }


        mwv.loadUrl(stringBuilder.toString());

    }

    /**
     * Sets up the same action bar buttons and drawer as the document screen, except that the bong
     * button is shown and the drawer offers a document item in place of the FAQ one.
     */
    void navisetup() {
        ImageButton ib_menu = (ImageButton) findViewById(R.id.ib_menu);
        ImageButton ib_bong = (ImageButton) findViewById(R.id.ib_bong);

        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawerLayout is assigned later in this method; the listener reads it only at
                // click time, after navisetup has returned.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // Visible here, and a tap opens ColorWheelActivity at once. It skips the
        // app_version_control check that the drawer's bong item applies and is not launched with
        // NO_HISTORY, so the color wheel stays in the back stack.
        ib_bong.setVisibility(View.VISIBLE);
        ib_bong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ColorWheelActivity.class);
                startActivity(intent);

            }
        });
        // Initializing Drawer Layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Initializing NavigationView
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Mark the clicked item as checked
                menuItem.setChecked(true);
                // Closing drawer on item click
                mDrawerLayout.closeDrawers();
                // Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {


                    case R.id.navigation_item_home:
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // REORDER_TO_FRONT brings an existing MainActivity in the task forward
                        // instead of creating another.
                        intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        break;

                    case R.id.navigation_item_seat:
                        // Only "0" and "3" open concert mode, which is launched with NO_HISTORY so
                        // it drops from the back stack when left. Other values show the notice
                        // from the string resource.
                        if (app_version_control.equals("0") || app_version_control.equals("3")) {  //접속가능
                            Intent intent3 = new Intent(getApplicationContext(), SelectConcertModeActivity.class);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent3);
                        }else{  //접속 불가

                            String app_notice_concert_text = getResources().getString(R.string.cv_selectconcertmode_toast);

                            // setCancelable(false) blocks the back press and outside touches, so
                            // only the positive button closes this notice.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FaqActivity.this);
                            // AlertDialog 셋팅
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setMessage(app_notice_concert_text)
                                    .setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            alertDialogBuilder.show();

                        }

                        break;

                    case R.id.navigation_item_document:

                        Intent intent6 = new Intent(getApplicationContext(), DocumentActivity.class);
                        // With NO_HISTORY, the document screen leaves the back stack once the user
                        // navigates away from it.
                        intent6.addFlags(intent6.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent6);

                        break;


                    case R.id.navigation_item_language:
                        Intent intent7 = new Intent(getApplicationContext(), MultiLanguageSelectActivity.class);
                        intent7.putExtra("preactivity", "DocumentActivity");
                        intent7.addFlags(intent7.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent7);

                        break;

                    case R.id.navigation_item_bong:
                        // The allowed values differ from the seat item: "0", "1" or "2" open the
                        // color wheel, so "3" reaches concert mode but gets the notice here.
                        if (app_version_control.equals("0") || app_version_control.equals("1") || app_version_control.equals("2")) {  //접속가능
                        Intent intent5 = new Intent(getApplicationContext(), ColorWheelActivity.class);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent5);
                        }else{  //접속 불가
                            // This notice text comes from GlobalApp rather than a string resource,
                            // so its wording is whatever that singleton holds.
                            String notice_self_text = myApp.getApp_notice_self_text();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FaqActivity.this);
                            // AlertDialog 셋팅
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setMessage(notice_self_text)
                                    .setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            alertDialogBuilder.show();
                        }
                        break;

                }


                // Returning true for every id, matched or not, keeps the tapped item shown as
                // selected in the drawer.
                return true;
            }
        });


    }





}
