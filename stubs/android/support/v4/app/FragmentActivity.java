// Stand-in for android.support.v4.app.FragmentActivity (not served by any registry): a plain framework activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity here, unlike the support class, which also manages support fragments.
 */
public class FragmentActivity extends Activity {
}
