// Stand-in for androidx.appcompat's AppCompatActivity, which Maven Central does not serve: a plain
// Activity, which has every member that the screens call.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * The real AppCompatActivity demands an AppCompat theme; this stub does not.
 */
public class AppCompatActivity extends Activity {
}
