/*
 * Shows the document screen as a fullscreen activity with a black custom action bar and a
 * navigation drawer. onCreate builds the window and layout, copies the app_version_control code
 * from the shared GlobalApp singleton, then calls navisetup. navisetup makes the menu button
 * toggle the drawer and routes each drawer item to another activity. The seat and bong drawer
 * items check that cached code, and when it is not one of their allowed values they show a notice
 * dialog instead of starting the next screen.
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
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectConcertModeActivity;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.ColorWheelActivity;
import girlfriend.kr.co.fanlight.fanlightapp.selfmode.DeviceInfoActivity;

public class DocumentActivity extends LocalizationActivity {

    private DrawerLayout mDrawerLayout;
    GlobalApp myApp = GlobalApp.getInstance();
    /**
     * Starts as "0", which passes both drawer checks, until onCreate overwrites it with the value
     * held by GlobalApp. The drawer handlers read this cached copy, so a later change in GlobalApp
     * does not reach a screen that already exists.
     */
    String app_version_control = "0";



    public TextView tv_doc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar by making the window fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_document);

        // Replaces the standard title with a custom view only, then gives the bar a black
        // background and inflates actionbar_layout into it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);

        app_version_control = myApp.getApp_version_control();

        // Runs last, once the content view and the custom action bar are in place, so the
        // findViewById lookups inside navisetup have views to resolve.
        navisetup();

    }

    void navisetup() {
        ImageButton ib_menu = (ImageButton) findViewById(R.id.ib_menu);
        ImageButton ib_bong = (ImageButton) findViewById(R.id.ib_bong);

        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawerLayout is only assigned further down in navisetup, after this listener is
                // registered. This works because the field is read at click time, when navisetup
                // has already finished.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // Hidden on this screen, so its DeviceInfoActivity listener below only matters if the
        // button is made visible again.
        ib_bong.setVisibility(View.INVISIBLE);
        ib_bong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DeviceInfoActivity.class);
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
                        // REORDER_TO_FRONT brings an existing MainActivity in the task to the
                        // front instead of stacking a new one.
                        intent.addFlags(intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        break;

                    case R.id.navigation_item_seat:
                        // Only "0" and "3" open concert mode; any other value, for example "1",
                        // goes to the notice dialog. NO_HISTORY keeps the launched screen out of
                        // the back stack once the user leaves it.
                        if (app_version_control.equals("0") || app_version_control.equals("3")) {  //접속가능
                            Intent intent3 = new Intent(getApplicationContext(), SelectConcertModeActivity.class);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent3);
                        }else{  //접속 불가

                            String app_notice_concert_text = getResources().getString(R.string.cv_selectconcertmode_toast);

                            // With setCancelable(false), a back press or an outside touch cannot
                            // close the notice; only the positive button dismisses it.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DocumentActivity.this);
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

                    case R.id.navigation_item_bong:
                        // This item accepts a different set, "0", "1" or "2". So with "3", concert
                        // mode opens while this item shows a notice whose text comes from
                        // GlobalApp rather than from a string resource.
                        if (app_version_control.equals("0") || app_version_control.equals("1") || app_version_control.equals("2")) {  //접속가능
                        Intent intent5 = new Intent(getApplicationContext(), ColorWheelActivity.class);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent5);
                        }else{  //접속 불가
                            String notice_self_text = myApp.getApp_notice_self_text();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DocumentActivity.this);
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


                    case R.id.navigation_item_faq:

                        Intent intent2 = new Intent(getApplicationContext(), FaqActivity.class);
                        // The FAQ screen gets a preactivity extra valued "MainActivity" and, like
                        // the other gated targets here, is launched with NO_HISTORY.
                        intent2.putExtra("preactivity", "MainActivity");
                        intent2.addFlags(intent2.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent2);

                        break;

                    case R.id.navigation_item_language:
                        Intent intent7 = new Intent(getApplicationContext(), MultiLanguageSelectActivity.class);
                        intent7.putExtra("preactivity", "DocumentActivity");
                        intent7.addFlags(intent7.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent7);

                        break;

                }


                // Returning true for every id, including ones no case matches, keeps the tapped
                // item shown as selected in the drawer.
                return true;
            }
        });


    }



}
