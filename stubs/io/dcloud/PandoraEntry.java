// Stand-in for the DCloud uni-app SDK (io.dcloud.PandoraEntry), not served by the registry.
// Plain: the uni-app runtime is not rebuilt; this is the activity the app's entry screens extend.
// A uni page that it is asked to open (the "router" extra) is shown as its route.
package io.dcloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PandoraEntry extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String router = getIntent().getStringExtra("router");
        if (!TextUtils.isEmpty(router)) {
            TextView page = new TextView(this);
            page.setText("uni-app page " + router);
            setContentView(page);
        }
    }
}
