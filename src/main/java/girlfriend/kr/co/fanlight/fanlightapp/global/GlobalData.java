/*
 * Holds the values that screens hand to one another in a single lazily created instance. The
 * concert list screen writes the list, the chosen position and the concert id, and the seat data
 * fields are filled from the ticket. The fields are public and are only kept in memory, so a
 * screen or test can read or set them directly. The setters also assign directly, with no check.
 */
package girlfriend.kr.co.fanlight.fanlightapp.global;

import girlfriend.kr.co.fanlight.fanlightapp.concert.AppNetworkReceiver;

import java.util.ArrayList;

/**
 * Values handed from one screen to the next: the concert list and the picked concert, and the
 * seat data (data1..data10) of the scanned or typed ticket.
 */
public class GlobalData {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static GlobalData instance;

    //선택한 공연 (목록 위치)
    public int cardviewpagenumber = 0;

    //공연 목록
    public ArrayList<AppNetworkReceiver> al_AppNetworkReceiver = new ArrayList<>();

    //좌석 정보
    public String data1 = "", data2 = "", data3 = "", data4 = "", data5 = "";
    public String data6 = "", data7 = "", data8 = "", data9 = "", data10 = "";

    //공연 id, 티켓 (QR)
    public String ci = "", ti = "";

    /**
     * Synchronized, so two threads calling this for the first time still get the same instance.
     */
    public static synchronized GlobalData getInstance() {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public int getCardviewpagenumber() {
        return cardviewpagenumber;
    }

    public void setCardviewpagenumber(int cardviewpagenumber) {
        this.cardviewpagenumber = cardviewpagenumber;
    }

    public ArrayList<AppNetworkReceiver> getAl_AppNetworkReceiver() {
        return al_AppNetworkReceiver;
    }

    public void setAl_AppNetworkReceiver(ArrayList<AppNetworkReceiver> al_AppNetworkReceiver) {
        // Keeps the caller's list itself and does not copy it, so later changes to that list show
        // up here.
        this.al_AppNetworkReceiver = al_AppNetworkReceiver;
    }

    /**
     * Seat fields have setters only; code that reads them uses the public fields.
     */
    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }

    public void setData8(String data8) {
        this.data8 = data8;
    }

    public void setData9(String data9) {
        this.data9 = data9;
    }

    public void setData10(String data10) {
        this.data10 = data10;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }
}
