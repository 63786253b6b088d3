// Stand-in for RongCloud push's Xiaomi receiver (io.rong.push.platform.mi.MiMessageReceiver), not
// served by the registry. Plain: Xiaomi push is not reached.
package io.rong.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MiMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
