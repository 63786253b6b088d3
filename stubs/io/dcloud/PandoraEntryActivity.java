// Stand-in for the DCloud uni-app SDK (io.dcloud.PandoraEntryActivity, the activity that shows a
// uni app), not served by the registry. Plain: the app only keeps references of this type.
package io.dcloud;

import androidx.appcompat.app.AppCompatActivity;

public class PandoraEntryActivity extends AppCompatActivity {
}
