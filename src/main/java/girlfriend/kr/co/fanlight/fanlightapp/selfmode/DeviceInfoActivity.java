package girlfriend.kr.co.fanlight.fanlightapp.selfmode;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/**
 * The light stick's device info. It only opens for now.
 */
public class DeviceInfoActivity extends LocalizationActivity {
}
