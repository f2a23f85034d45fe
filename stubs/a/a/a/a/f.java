// Stand-in: the crash-reporting service's starter, which is not rebuilt here. It only notes the
// start in the log so that MainActivity's line runs; nothing is reported anywhere.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {
    public static void a(Context context, Object... kits) {
        Log.i("CrashReporting", "stand-in started with " + kits.length + " kit(s)");
    }
}
