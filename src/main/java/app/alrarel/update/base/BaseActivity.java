/*
 * Swaps whole screens: each call replaces whatever fragment sits in R.id.container. commit is
 * asynchronous, so the new fragment is in place only after the main looper runs the transaction.
 */
package app.alrarel.update.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quick.vpn.R;

/**
 * Base of the app's activities. Screens that host fragments show them in the container of
 * activity_registration.
 */
public class BaseActivity extends AppCompatActivity {

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
