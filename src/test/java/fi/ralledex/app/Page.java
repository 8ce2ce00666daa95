package fi.ralledex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

/**
 * Plays the web page: starts MainActivity and sends plugin calls through androidBridge as the
 * page's JS does, then reads the answers that the bridge evaluates in the WebView.
 */
final class Page {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	private int callbacks;

	Page() throws Exception {
		// Without a WebView package the bridge refuses to start.
		PackageInfo webView = new PackageInfo();
		webView.packageName = "com.google.android.webview";
		webView.versionName = "120.0.0.0";
		ShadowWebView.setCurrentWebViewPackage(webView);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Whether the phone has a biometric or screen lock that can confirm the user.
	 */
	void screenLock(boolean set) {
		((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(set);
	}

	/**
	 * DeviceLock's cover is the last view added to the content.
	 */
	ViewGroup cover() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	/**
	 * Posts a call and returns its callback id.
	 */
	String send(String plugin, String method, String options) throws Exception {
		String id = String.valueOf(++callbacks);
		MessageHandler handler = (MessageHandler) shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("androidBridge");
		handler.postMessage("{\"type\":\"message\",\"callbackId\":\"" + id + "\",\"pluginId\":\"" + plugin + "\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
		return id;
	}

	/**
	 * Runs what is queued, then returns the last answer if it is the one for id, else null.
	 */
	JSObject answer(String id) throws Exception {
		idle();
		String js = shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
		if (js == null || !js.startsWith("window.Capacitor.fromNative(")) return null;
		JSObject result = new JSObject(js.substring("window.Capacitor.fromNative(".length(), js.length() - 1));
		return id.equals(result.getString("callbackId")) ? result : null;
	}

	JSObject call(String plugin, String method, String options) throws Exception {
		return answer(send(plugin, method, options));
	}

	/**
	 * Plugin methods run on the bridge's own thread, and their answers on the main thread. The
	 * bridge's thread ends when the activity is destroyed.
	 */
	void idle() throws Exception {
		Field field = activity.getBridge().getClass().getDeclaredField("taskHandler");
		field.setAccessible(true);
		Looper tasks = ((Handler) field.get(activity.getBridge())).getLooper();
		for (int i = 0; i < 3; i++) {
			if (!activity.isDestroyed()) shadowOf(tasks).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
