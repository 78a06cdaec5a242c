/*
 * Shows a one-time splash screen. On the first launch the root layout appears with a get-started
 * button, which stores the "pre_is_splash" preference and opens registration. Later launches find
 * the flag set and go straight to RegistrationActivity, finishing the splash in both cases so back
 * navigation does not return to it.
 */
package app.alrarel.update;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.alrarel.databinding.SplashBindingBase;

import com.quick.vpn.R;

public class SplashActivity extends AppCompatActivity {

    SplashBindingBase binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        if (Prefs.getInstance(this).getBoolean("pre_is_splash", false)) {
            RegistrationActivity.start(this);
            finish();
        } else {
            binding.rootLayout.setVisibility(View.VISIBLE);
        }

        binding.getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.getInstance(SplashActivity.this).putBoolean("pre_is_splash", true);
                RegistrationActivity.start(SplashActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
