package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * The concert list. It only opens for now.
 */
public class SelectConcertModeActivity extends LocalizationActivity {
}
