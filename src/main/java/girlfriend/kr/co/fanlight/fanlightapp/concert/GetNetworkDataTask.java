/*
 * Fetches a JSON reply on a background thread and hands it to a screen. doInBackground does a GET
 * on url, reads the whole body, takes the array under nodename and wraps each element in an
 * AppNetworkReceiver. onPostExecute then passes the list to the CallBack on the main thread. Any
 * failure replaces the result with a single item whose error_code is 1, so every caller can check
 * item 0.
 */
package girlfriend.kr.co.fanlight.fanlightapp.concert;

import android.os.AsyncTask;

import girlfriend.kr.co.fanlight.fanlightapp.concertmode.SelectedConcertInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * GETs a server url, reads the JSON array named nodename and hands one AppNetworkReceiver per
 * element to the screen's callBackData on the main thread. A failed request hands on one item
 * with error_code 1.
 */
public class GetNetworkDataTask extends AsyncTask<Void, Void, ArrayList<AppNetworkReceiver>> {

    /** The screen that gets the reply. */
    public interface CallBack {
        /**
         * Called once per task, on the main thread, with a list that has at least one item when
         * the request failed.
         */
        void callBackData(ArrayList<AppNetworkReceiver> _arrayList);
    }

    private final CallBack callBack;
    private final String url;
    private final String nodename;

    public GetNetworkDataTask(CallBack callBack, String url, String nodename) {
        this.callBack = callBack;
        this.url = url;
        this.nodename = nodename;
    }

    @Override
    protected ArrayList<AppNetworkReceiver> doInBackground(Void... voids) {
        ArrayList<AppNetworkReceiver> list = new ArrayList<>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts use SelectedConcertInfoActivity's constants, so every
            // request shares the same limits.
            conn.setConnectTimeout(SelectedConcertInfoActivity.CONNECTION_TIMEOUT);
            conn.setReadTimeout(SelectedConcertInfoActivity.READ_TIMEOUT);
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without their line breaks. That is harmless for JSON, where
                    // a line break only counts as whitespace.
                    body.append(line);
                }
            } finally {
                // The connection is closed whether the read succeeds or throws.
                conn.disconnect();
            }
            // The body must be a JSON object that holds an array under nodename. Anything else
            // throws JSONException, which goes to the catch below.
            JSONArray array = new JSONObject(body.toString()).getJSONArray(nodename);
            for (int i = 0; i < array.length(); i++) {
                list.add(new AppNetworkReceiver(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through the elements would leave earlier items in the list.
            // Clearing first makes sure the caller gets only the error item.
            list.clear();
            list.add(new AppNetworkReceiver(new JSONObject(Collections.singletonMap("error_code", 1))));
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<AppNetworkReceiver> list) {
        // onPostExecute runs on the main thread, so the callback can touch views.
        callBack.callBackData(list);
    }
}
