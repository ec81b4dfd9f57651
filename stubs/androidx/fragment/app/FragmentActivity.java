// Stand-in for androidx.fragment's FragmentActivity (Google Maven only): the served utilcode 1.30.7
// is built on AndroidX, and its ActivityUtils (starting an activity) looks for this class. This
// app itself uses the support library's.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
