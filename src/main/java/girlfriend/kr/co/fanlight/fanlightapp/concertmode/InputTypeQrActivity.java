package girlfriend.kr.co.fanlight.fanlightapp.concertmode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR ticket scanner that SelectedConcertInfoActivity starts; the scan comes back to its
 * onActivityResult.
 */
public class InputTypeQrActivity extends CaptureActivity {
}
