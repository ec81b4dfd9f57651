// Stand-in for androidx.appcompat's AppCompatActivity (Google Maven only): the served utilcode
// 1.30.7 is built on AndroidX, and its UtilsTransActivity (loaded when ToastUtils checks the
// overlay permission) extends this class. This app itself uses the support library's.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
