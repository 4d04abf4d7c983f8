package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * Connects the light stick to the seat in data1..data4. It only opens for now.
 */
public class BleSeatConnectActivity extends LocalizationActivity {
}
