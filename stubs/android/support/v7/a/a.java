// Stand-in: the support library's ActionBar under the shortened name that u.h() returns.
// Each call hands on to the real android.support.v7.app.ActionBar.
package android.support.v7.a;

import android.support.v7.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayShowHomeEnabled */
    public void a(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** setHomeAsUpIndicator */
    public void a(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
