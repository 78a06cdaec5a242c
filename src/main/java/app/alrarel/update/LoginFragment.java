/*
 * Login screen that reads a user name and password and refuses to send them if either is blank.
 * Otherwise it calls authenticate on ApiClient at the base URL kept in Prefs. On an active result
 * it saves the credentials and a login flag in Prefs and swaps to ConnectFragment. The binding is
 * a static field set in onCreateView and read by every other method, so they all need the view to
 * exist. onViewCreated pre-fills both fields from the values a previous login saved, and an
 * AppUtils progress dialog covers the network call until a callback closes it.
 */
package app.alrarel.update;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.alrarel.api.ApiClient;
import app.alrarel.databinding.LoginBindingBase;
import app.alrarel.model.AuthResult;

import com.quick.vpn.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginFragment extends Fragment implements View.OnClickListener {


	/**
	 * Static, so it holds the most recently inflated view of any LoginFragment instance.
	 */
	public static LoginBindingBase binding;
	Call<AuthResult> call;
	private String username = null;
	private String password = null;
	private boolean passwordVisible = false;

	public LoginFragment() {
		com.google.firebase.firestore.a_2.a();
	}

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	// Validate input fields

	private boolean validateInput() {
		// The trimmed copies serve only the blank check; performLogin reads the fields again
		// untrimmed.
		username = binding.emailEdit.getText().toString().trim();
		password = binding.passwordEdit.getText().toString().trim();

		// Only the first blank field gets an error; with both blank, only the name field is
		// marked.
		if (AppUtils.isEmpty(username)) {
			binding.emailEdit.setError("Required");
		} else if (AppUtils.isEmpty(password)) {
			binding.passwordEdit.setError("Required");
		} else {
			// Returns true when a field is blank, which onClick treats as stop; false means the
			// input may be sent.
			return false;
		}

		return true;
	}

	// Toggle password visibility
	private void togglePasswordVisibility() {
		passwordVisible = !passwordVisible;

		if (passwordVisible) {
			binding.passwordEdit.setTransformationMethod(null); // Show password
			binding.togglePasswordButton.setImageResource(R.drawable.ic_visibility_off);
		} else {
			binding.passwordEdit.setTransformationMethod(new PasswordTransformationMethod()); // Hide password
			binding.togglePasswordButton.setImageResource(R.drawable.ic_visibility);
		}

		binding.passwordEdit.setSelection(binding.passwordEdit.getText().length()); // Move cursor to end
	}

	// Perform login
	private void performLogin() {
		AppUtils.showProgress(getActivity(), "Please wait ...");

		// With no base_url saved, "" is passed to ApiClient.getInstance.
		call = ApiClient.getInstance(Prefs.getInstance(getContext()).getString("base_url", ""))
				.getService().authenticate(binding.emailEdit.getText().toString(), binding.passwordEdit.getText().toString());
		@SuppressLint("HardwareIds") String deviceId = android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		call.enqueue(new Callback<AuthResult>() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onResponse(Call<AuthResult> call, Response<AuthResult> response) {
				// The reply can arrive after the fragment is detached, when getActivity would be
				// null, so the callback stops early.
				if (!isAdded()) {
					return;
				}
				if (response.isSuccessful()) {
					AppUtils.dismissProgress();

					// A successful HTTP reply whose body is not active only shows the "valid
					// information" toast; an active one logs in.
					if (response.body().isActive()) {
						AuthResult authResult = response.body();

						DateFormat originalFormat = new SimpleDateFormat("dd-MMM-yyyy");

						try {
							Date date = originalFormat.parse(authResult.getMessage());
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// apply updates the in-memory values at once, so ConnectFragment can read
						// them right away. The next step casts the host activity to
						// RegistrationActivity, so this fragment must be hosted there.
						Prefs.getInstance(getActivity()).putBoolean("pre_user_is_login", true);
						Prefs.getInstance(getActivity()).putString("pre_user_name", binding.emailEdit.getText().toString());
						Prefs.getInstance(getActivity()).putString("pre_password", binding.passwordEdit.getText().toString());
						((RegistrationActivity) getActivity()).replaceFragment(ConnectFragment.newInstance());
					} else {
						Toast.makeText(getActivity(), "Please enter valid information!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Every non-successful HTTP status ends here.
					AppUtils.dismissProgress();
					Toast.makeText(getContext(), "Login Failed!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<AuthResult> call, Throwable t) {
				if (!isAdded()) {
					return;
				}
				AppUtils.dismissProgress();
				// Runs when no HTTP response arrived, such as when the server cannot be reached.
				Toast.makeText(getContext(), "Unable to connect to server!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hiding on both pause and resume keeps the keyboard closed when the screen is left or
		// shown again.
		AppUtils.hideKeyboard(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.hideKeyboard(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.loginButton.setOnClickListener(this);
		binding.togglePasswordButton.setOnClickListener(this);

		// Both fields start empty until a login has saved values, since "" is the default.
		binding.emailEdit.setText(Prefs.getInstance(getActivity()).getString("pre_user_name", ""));
		binding.passwordEdit.setText(Prefs.getInstance(getActivity()).getString("pre_password", ""));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.google.firebase.firestore.a_2.a();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnLogin:
				// A true result means a field was blank, so no request is sent.
				if (this.validateInput()) return;
				performLogin();
				break;
			case R.id.ibPassword:
				togglePasswordVisibility();
				break;
		}
	}
}
