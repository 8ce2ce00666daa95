/*
 * Covers the web view with a full-screen panel that only device biometrics or the screen-lock
 * credential can remove, when the stored "enabled" preference is set. lock shows the cover, marks
 * the window secure and disables the web view, and unlock undoes this after a successful prompt.
 * Every prompt goes through authenticate, which keeps at most one pending callback and settles it
 * through finish. configure stores the preference only after a successful prompt.
 */
package fi.ralledex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.function.Consumer;

final class DeviceLock {
	/**
	 * available() and every prompt use this same set, so the availability check matches what the
	 * prompt accepts.
	 */
	private static final int AUTH = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
	private final MainActivity activity;
	private final SharedPreferences preferences;
	private final BiometricPrompt prompt;
	private final LinearLayout cover;
	private final TextView note;
	/**
	 * True while the cover is active; the plugin refuses configure and authenticate in this state.
	 */
	private boolean locked;
	/**
	 * The callback of the prompt in progress; non-null means a prompt is running, and finish
	 * clears it.
	 */
	private Consumer<Boolean> pending;

	DeviceLock(MainActivity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences("ralledex-device-lock", Context.MODE_PRIVATE);
		cover = new LinearLayout(activity);
		cover.setOrientation(LinearLayout.VERTICAL);
		cover.setGravity(Gravity.CENTER);
		cover.setBackgroundColor(Color.rgb(0x44, 0x20, 0x39));
		cover.setPadding(40, 40, 40, 40);
		// Clickable and focusable so touches and focus stop at the cover and never reach the web
		// view beneath.
		cover.setClickable(true);
		cover.setFocusableInTouchMode(true);
		note = new TextView(activity);
		note.setTextColor(Color.WHITE);
		note.setTextSize(20);
		note.setGravity(Gravity.CENTER);
		note.setText("RalleDex on lukittu");
		cover.addView(note);
		Button button = new Button(activity);
		button.setText("Avaa RalleDex");
		cover.addView(button);
		button.setOnClickListener(v -> {
			authenticate("Avaa RalleDex", ok -> {
				if (ok) {
					unlock();
					return;
				}
				// After a failure, the note asks for a retry if authentication is still possible,
				// and otherwise asks the user to set up a screen lock.
				note.setText(available() ? "RalleDex on lukittu. Voit yrittää uudelleen." : "Ota puhelimen näytön lukitus käyttöön Androidin asetuksissa.");
			});
		});
		// Added on top of content the activity has already set, so it must be created after the
		// bridge builds its view.
		activity.addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
				finish(true);
			}

			@Override
			public void onAuthenticationError(int code, CharSequence message) {
				finish(false);
			}
		});
		// Starts locked when enabled, so content never shows before the first unlock.
		if (enabled()) lock();
		else cover.setVisibility(View.GONE);
	}

	boolean enabled() {
		return preferences.getBoolean("enabled", false);
	}

	boolean available() {
		return BiometricManager.from(activity).canAuthenticate(AUTH) == BiometricManager.BIOMETRIC_SUCCESS;
	}

	boolean isLocked() {
		return locked;
	}

	void lock() {
		// While the lock is disabled this returns at once, so going to the background changes
		// nothing.
		if (!enabled()) return;
		locked = true;
		cover.setVisibility(View.VISIBLE);
		cover.bringToFront();
		// FLAG_SECURE keeps the window out of screenshots and the recent-apps preview while it is
		// locked.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		WebView web = activity.getBridge().getWebView();
		web.clearFocus();
		web.setEnabled(false);
		// Hides the web content from accessibility services while it sits behind the cover.
		web.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
		cover.requestFocus();
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (keyboard != null) keyboard.hideSoftInputFromWindow(web.getWindowToken(), 0);
	}

	private void unlock() {
		locked = false;
		// FLAG_SECURE stays set here; configure clears it only when the lock is turned off.
		cover.setVisibility(View.GONE);
		WebView web = activity.getBridge().getWebView();
		web.setEnabled(true);
		web.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
	}

	void background() {
		lock();
	}

	void authenticate(String title, Consumer<Boolean> callback) {
		// A second request while one is pending fails at once instead of replacing the first
		// callback; a device with no usable authenticator also fails at once.
		if (pending != null || !available()) {
			callback.accept(false);
			return;
		}
		pending = callback;
		try {
			prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
				.setTitle(title)
				.setSubtitle("Vahvista puhelimen tunnistuksella tai lukituskoodilla")
				.setAllowedAuthenticators(AUTH)
				.build());
		} catch (RuntimeException e) {
			// Routing a thrown error through finish releases pending, so later requests are not
			// blocked.
			finish(false);
		}
	}

	private void finish(boolean success) {
		// pending is cleared before the callback runs, so the callback can start a new prompt, and
		// a repeat call such as an error after destroy finds null and does nothing.
		Consumer<Boolean> callback = pending;
		pending = null;
		if (callback == null) return;
		// Any successful prompt unlocks the cover, including one started for plugin
		// authentication.
		if (success) unlock();
		callback.accept(success);
	}

	void configure(boolean enabled, Consumer<Boolean> callback) {
		authenticate(enabled ? "Ota TrueRelaten lukitus käyttöön" : "Poista TrueRelaten lukitus", ok -> {
			if (ok) {
				// The preference is written only on success; for example, cancelling the prompt
				// while enabling leaves "enabled" false and passes false to callback.
				preferences.edit().putBoolean("enabled", enabled).apply();
				unlock();
				Window window = activity.getWindow();
				if (enabled) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
				else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
			callback.accept(ok);
		});
	}

	void destroy() {
		// Calling finish(false) after the cancel makes sure a waiting callback gets false even if
		// no error callback arrives.
		prompt.cancelAuthentication();
		finish(false);
	}
}
