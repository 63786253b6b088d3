// Stand-in for RongCloud push's Vivo receiver (io.rong.push.platform.vivo.VivoPushMessageReceiver),
// not served by the registry. Plain: Vivo push is not reached.
package io.rong.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VivoPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
