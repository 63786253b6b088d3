// Stand-in for RongCloud push's service (io.rong.push.rongpush.PushService), which the app's Oppo
// push service subclasses; not served by the registry. Plain: no push channel is kept open.
package io.rong.push.rongpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
