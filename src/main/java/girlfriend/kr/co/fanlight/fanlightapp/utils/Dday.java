package girlfriend.kr.co.fanlight.fanlightapp.utils;

import java.util.Calendar;

/**
 * D-day counter for the concert date.
 */
public class Dday {

    private static Dday instance;

    public static synchronized Dday getInstance() {
        if (instance == null) {
            instance = new Dday();
        }
        return instance;
    }

    /**
     * Whole days from the given date (month 1..12) to today: a past date is positive, a future
     * date negative, today 0.
     */
    public int caldate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar target = (Calendar) today.clone();
        target.set(year, month - 1, day);
        // Both keep the time of now; rounding absorbs a daylight-saving hour between them.
        return (int) Math.round((today.getTimeInMillis() - target.getTimeInMillis()) / 86400000.0);
    }
}
