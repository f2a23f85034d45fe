// Stand-in: the support library's AppCompatActivity under the shortened name the activities use.
// No registry serves that name, so each call hands on to the real AppCompatActivity.
package android.support.v7.a;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class u extends AppCompatActivity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar, wrapped */
    public a h() {
        return new a(getSupportActionBar());
    }

    /** getSupportFragmentManager */
    public FragmentManager f() {
        return getSupportFragmentManager();
    }
}
