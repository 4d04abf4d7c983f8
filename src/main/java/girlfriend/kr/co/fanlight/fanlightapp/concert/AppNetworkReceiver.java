/*
 * Wraps one JSON element of a server reply and reads single keys from it on request. Every getter
 * uses org.json's opt methods, so a missing key gives "" or 0 instead of throwing. This keeps
 * callers working on partial elements and on the error item that GetNetworkDataTask builds.
 */
package girlfriend.kr.co.fanlight.fanlightapp.concert;

import org.json.JSONObject;

/**
 * One element of a server reply (app settings, a concert, or a seat lookup), read by field name.
 * A field the element lacks reads as "" (error_code as 0).
 */
public class AppNetworkReceiver {

    /**
     * The element passed in is kept as given, and every getter reads from it.
     */
    private final JSONObject item;

    public AppNetworkReceiver(JSONObject item) {
        this.item = item;
    }

    public int getError_code() {
        // A missing key gives 0, which callers treat as success. optInt also reads a number sent
        // as a string, so "1" gives 1.
        return item.optInt("error_code", 0);
    }

    public String getId() {
        return item.optString("id");
    }

    public String getSdata1() {
        return item.optString("sdata1");
    }

    public String getSdata2() {
        return item.optString("sdata2");
    }

    public String getSdata3() {
        return item.optString("sdata3");
    }

    public String getSdata4() {
        return item.optString("sdata4");
    }

    public String getConcert_name() {
        return item.optString("concert_name");
    }

    public String getConcert_date() {
        return item.optString("concert_date");
    }

    public String getConcert_time() {
        return item.optString("concert_time");
    }

    public String getConcert_location() {
        return item.optString("concert_location");
    }

    public String getApp_faq_url() {
        return item.optString("app_faq_url");
    }

    public String getApp_version_control() {
        return item.optString("app_version_control");
    }

    public String getApp_notice_self_text() {
        return item.optString("app_notice_self_text");
    }

    public String getIntputtype_qr() {
        return item.optString("intputtype_qr");
    }
}
