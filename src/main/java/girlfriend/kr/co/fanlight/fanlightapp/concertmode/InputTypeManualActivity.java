package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * Manual seat entry. It only opens for now.
 */
public class InputTypeManualActivity extends LocalizationActivity {
}
