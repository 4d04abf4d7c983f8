/*
 * Shows the server's concert list and passes the chosen concert to the next screen. onCreate sets
 * a bare ListView as the content and starts the fetch. callBackData handles the reply in one of
 * two ways. On an error, it shows a dialog whose button restarts this screen and so fetches again.
 * Otherwise it stores the full list in GlobalData and shows the names. A tap stores the position
 * and the concert id in GlobalData before SelectedConcertInfoActivity opens, so that screen finds
 * them when it starts.
 */
package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import girlfriend.kr.co.fanlight.fanlightapp.R;
import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;
import girlfriend.kr.co.fanlight.fanlightapp.concert.GetNetworkDataTask;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalApp;
import girlfriend.kr.co.fanlight.fanlightapp.global.GlobalData;

import java.util.ArrayList;

/**
 * The concert list from the server. A tap picks the concert and opens its info.
 */
public class SelectConcertModeActivity extends LocalizationActivity implements GetNetworkDataTask.CallBack {
    /**
     * The key of the array in the concert list reply.
     */
    String nodename_concert = "concert";

    ListView lv_concert;

    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globaldata = GlobalData.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the adapter and tap listener are set later, once the reply
        // arrives.
        lv_concert = new ListView(this);
        setContentView(lv_concert);
        new GetNetworkDataTask(this, globalApp.getUrl_appconcertlist(), nodename_concert).execute();
    }

    // 공연 목록 결과 처리
    public void callBackData(final ArrayList<AppNetworkReceiver> _arrayList) {
        // A failed fetch always puts its error item at index 0.
        if (_arrayList.get(0).getError_code() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            // The title ends with the error code, so a stopped server gives the error title
            // followed by 1.
            builder.setTitle(getResources().getString(R.string.alertdialog_server_error_title) + _arrayList.get(0).getError_code());
            builder.setMessage(getResources().getString(R.string.alertdialog_server_error_noconnect_message));
            builder.setPositiveButton(getResources().getString(R.string.alertdialog_server_error_bt_positive), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Takes the launch intent before finish. Starting it again builds a new screen
                    // whose onCreate fetches the list once more.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            builder.show();
            return;
        }
        // Stored before any tap can happen, so later screens can look up the concert by its
        // position.
        globaldata.setAl_AppNetworkReceiver(_arrayList);
        ArrayList<String> names = new ArrayList<>();
        for (AppNetworkReceiver concert : _arrayList) {
            // The names are added in reply order, so a tapped position is also the index into
            // _arrayList.
            names.add(concert.getConcert_name());
        }
        lv_concert.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_concert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position and the id are both set before startActivity, so the opened screen
                // reads the current choice.
                globaldata.setCardviewpagenumber(position);
                globaldata.setCi(_arrayList.get(position).getId());
                startActivity(new Intent(getApplicationContext(), SelectedConcertInfoActivity.class));
            }
        });
    }
}
