package br.com.brirerix.cloud4mobile.android.common.launcher;

import android.app.Activity;

/**
 * Used for {@link CommonLauncherUtils#resetPreferredLauncherAndOpenChooser(Context)} to reset preferred launcher and open intent chooser.
 */
public class FakeLauncherActivity extends Activity {
}
