package girlfriend.kr.co.fanlight.fanlightapp.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The light stick's Bluetooth LE service, which GlobalApp keeps a reference to. Nothing binds it
 * yet.
 */
public class BluetoothLeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
