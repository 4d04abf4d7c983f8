package girlfriend.kr.co.fanlight.fanlightapp.selfmode;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * The self mode colour wheel. It only opens for now.
 */
public class ColorWheelActivity extends LocalizationActivity {
}
