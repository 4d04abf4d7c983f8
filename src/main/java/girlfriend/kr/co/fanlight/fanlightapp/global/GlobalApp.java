/*
 * Holds process-wide app state in one object: the Bluetooth LE service, the chosen GATT
 * characteristic and device, a signal-strength threshold, the product name, server URLs,
 * seat-input strings and notice texts. Other code reads and writes these through the getters and
 * setters or straight through the public fields, with nothing checked or synchronized, so the last
 * write wins. Code that calls getInstance gets the object that method builds, since the field it
 * returns is assigned nowhere else.
 */
package girlfriend.kr.co.fanlight.fanlightapp.global;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import girlfriend.kr.co.fanlight.fanlightapp.ble.BluetoothLeService;

public class GlobalApp extends Application {

    /**
     * Lazily filled by getInstance only; onCreate leaves it untouched.
     */
    private static GlobalApp instance;

    //서비스 BLE
    private BluetoothLeService mBluetoothLeService = null;

    //캐릭터리스틱.
    public BluetoothGattCharacteristic mCharacteristic = null;

    //디바이스 정보.
    public BluetoothDevice mBluetoothDevice = null;

    //레인지 값
    private int rssiRange = -60;

    //제품명
    public String  devicename = "";

    //FAQ STRinG
    public String  app_faq_url = "";

    //VERSION CONTROL
    public String  app_version_control = "0";

    //지원 언어
    public String  currentLanguge = "";


    //앱소개 URL 버전 json
    public String  url_appintrover = "http://lightstick.example/artist/appinfo/app_intro_ver.json";


    //공연 목록 URL  json
    public String  url_appconcertlist = "http://lightstick.example/artist/appinfo/concertlist/kr/app_concert_list.json";

    //예매완료된 좌석정보  파일.
    public String  url_seatdata_datareturn = "http://lightstick.example/artist/appinfo/concertlist/concert_data_return.php?";

    //예매완료된 좌석정보  실시간.
    public String  url_seatdata_datareturn_manual = "http://lightstick.example/artist/appinfo/concertlist/concert_data_return_manual.php?";

    //예매완료된 좌석정보  manual.
    public String  url_manualform_url = "";

    //수동 입력 문자열
    public String  manualform = "";

    //QR 좌석정보(한번윾 만)
    public String  intputtype_qr = "";

    //새로운 공지 정보
    public String app_notice_concert_text = "";
    public String app_notice_self_text = "";

    @Override
    public void onCreate()
    {
        // Clears the service reference before the platform's own setup runs, so each process start
        // begins with no bound service.
        mBluetoothLeService = null;
        super.onCreate();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    public void setBluetoothLeService(BluetoothLeService _s)
    {
        // Stores the reference as given; null is accepted and clears it.
        mBluetoothLeService = _s;
    }

    public BluetoothLeService getBluetoothLeService()
    {
        return mBluetoothLeService;
    }

    public void setCharacteristic(BluetoothGattCharacteristic _s)
    {
        mCharacteristic = _s;
    }

    public BluetoothGattCharacteristic getCharacteristic()
    {
        return mCharacteristic;
    }


    public BluetoothDevice getmBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setmBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public void setRssiRange(int _range)
    {
        // Any int is accepted, positive values included.
        rssiRange = _range;
    }

    public int getRssiRange()
    {
        return rssiRange;
    }


    public void setDevicename(String _devicename)
    {
        devicename = _devicename;
    }

    public String getDevicename()
    {
        return devicename;
    }

    public String getApp_faq_url() {
        return app_faq_url;
    }

    public void setApp_faq_url(String app_faq_url) {
        this.app_faq_url = app_faq_url;
    }

    public String getApp_version_control() {
        return app_version_control;
    }

    public void setApp_version_control(String app_version_control) {
        this.app_version_control = app_version_control;
    }
    //언어 정보(국가)
    public String getCurrentLanguge() {
        return currentLanguge;
    }

    public void setCurrentLanguge(String currentLanguge) {
        this.currentLanguge = currentLanguge;
    }


    /**
     * Synchronized so two threads arriving while instance is still null cannot each build a
     * separate object. The first call builds it with the plain constructor, and every later call
     * returns that same object.
     */
    public static synchronized GlobalApp getInstance() {
        if(instance == null) {
            instance = new GlobalApp();
        }
        return instance;
    }

    public String getUrl_appintrover() {
        return url_appintrover;
    }

    public void setUrl_appintrover(String url_appintrover) {
        this.url_appintrover = url_appintrover;
    }

    public String getUrl_appconcertlist() {
        return url_appconcertlist;
    }

    public void setUrl_appconcertlist(String url_appconcertlist) {
        this.url_appconcertlist = url_appconcertlist;
    }

    public String getUrl_seatdata_datareturn() {
        return url_seatdata_datareturn;
    }

    public void setUrl_seatdata_datareturn(String url_seatdata_datareturn) {
        this.url_seatdata_datareturn = url_seatdata_datareturn;
    }

    public String getUrl_seatdata_datareturn_manual() {
        return url_seatdata_datareturn_manual;
    }

    public void setUrl_seatdata_datareturn_manual(String url_seatdata_datareturn_manual) {
        this.url_seatdata_datareturn_manual = url_seatdata_datareturn_manual;
    }

    public String getUrl_manualform_url() {
        return url_manualform_url;
    }

    public void setUrl_manualform_url(String url_manualform_url) {
        this.url_manualform_url = url_manualform_url;
    }

    public String getManualform() {
        return manualform;
    }

    public void setManualform(String manualform) {
        this.manualform = manualform;
    }

    public String getIntputtype_qr() {
        return intputtype_qr;
    }

    public void setIntputtype_qr(String intputtype_qr) {
        this.intputtype_qr = intputtype_qr;
    }

    public String getApp_notice_concert_text() {
        return app_notice_concert_text;
    }

    /**
     * Replaces the text outright; an empty string or null is stored as given.
     */
    public void setApp_notice_concert_text(String app_notice_concert_text) {
        this.app_notice_concert_text = app_notice_concert_text;
    }

    public String getApp_notice_self_text() {
        return app_notice_self_text;
    }

    /**
     * Stored without checks, like every other setter here, so callers must supply the exact value
     * they want read back.
     */
    public void setApp_notice_self_text(String app_notice_self_text) {
        this.app_notice_self_text = app_notice_self_text;
    }
}
