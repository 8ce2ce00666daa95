/*
 * Tests the RalleDexDeviceLock plugin and the activity's deviceLock. Robolectric's shadows stand
 * in for the phone's screen lock and biometric prompt. A call that opens a prompt is sent, the
 * bridge is idled so the prompt is showing, and then the shadow ends the current session with
 * success or an error before the answer is read. With the setting on, stopping the activity locks
 * it behind a cover whose first child is a note and whose second is a button that asks for
 * confirmation.
 */
package fi.ralledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.getcapacitor.JSObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class DeviceLockTest {
	private Page page;

	@Before
	public void start() throws Exception {
		page = new Page();
		// Each test starts on a phone that can confirm the user, which status reports as
		// available.
		page.screenLock(true);
	}

	private boolean secure() {
		return (page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
	}

	private static void assertRejected(String message, JSObject answer) {
		assertFalse(answer.getBool("success"));
		assertEquals(message, answer.getJSObject("error").getString("message"));
		// Every rejection from this plugin carries the device-auth code.
		assertEquals("device-auth", answer.getJSObject("error").getString("code"));
	}

	/**
	 * Turns the lock on as the page does, confirmed on the phone.
	 */
	private JSObject enable() throws Exception {
		String id = page.send("RalleDexDeviceLock", "configure", "{\"enabled\":true}");
		// Idles first so the plugin's prompt is the current session that the shadow then confirms.
		page.idle();
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		return page.answer(id);
	}

	private void stop() throws Exception {
		// Pauses then stops as leaving the screen does, then idles so the lock step runs before
		// the test looks.
		page.controller.pause().stop();
		page.idle();
	}

	private void lockAndPressTheCoverButton() throws Exception {
		enable();
		stop();
		// Restarting brings the screen back while it stays locked, so the cover's button is what
		// must unlock it.
		page.controller.restart().resume();
		page.cover().getChildAt(1).performClick();
		page.idle();
	}

	@Test
	public void statusReportsTheSettingAndTheScreenLock() throws Exception {
		JSObject data = page.call("RalleDexDeviceLock", "status", "{}").getJSObject("data");
		assertFalse(data.getBool("enabled"));
		// The setting starts off, and availability follows the screen lock set in start.
		assertTrue(data.getBool("available"));
	}

	@Test
	public void configureSavesTheSettingOnlyAfterConfirmation() throws Exception {
		JSObject answer = enable();
		assertTrue(answer.getJSObject("data").getBool("enabled"));
		assertTrue(page.activity.deviceLock.enabled());
		// Turning the lock on also marks the window secure.
		assertTrue(secure());
		// A missing value counts as false and turns the lock off.
		String id = page.send("RalleDexDeviceLock", "configure", "{}");
		page.idle();
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		assertFalse(page.answer(id).getJSObject("data").getBool("enabled"));
		assertFalse(secure());
	}

	@Test
	public void configureRejectsWhenRefusedUnavailableOrLocked() throws Exception {
		String id = page.send("RalleDexDeviceLock", "configure", "{\"enabled\":true}");
		page.idle();
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "canceled");
		// A cancelled prompt rejects the call and leaves the setting off.
		assertRejected("Device confirmation required", page.answer(id));
		assertFalse(page.activity.deviceLock.enabled());
		page.screenLock(false);
		// Without a screen lock the call is rejected at once, with no prompt, so call can read the
		// answer directly.
		assertRejected("Device confirmation required", page.call("RalleDexDeviceLock", "configure", "{\"enabled\":true}"));
		assertFalse(page.activity.deviceLock.enabled());
		page.screenLock(true);
		enable();
		stop();
		// While locked, configure is refused and the setting stays on.
		assertRejected("Locked", page.call("RalleDexDeviceLock", "configure", "{\"enabled\":false}"));
		assertTrue(page.activity.deviceLock.enabled());
	}

	@Test
	public void authenticateResolvesOnConfirmation() throws Exception {
		String id = page.send("RalleDexDeviceLock", "authenticate", "{}");
		page.idle();
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		assertTrue(page.answer(id).getBool("success"));
	}

	@Test
	public void authenticateRejectsWhenCanceledBusyOrLocked() throws Exception {
		String first = page.send("RalleDexDeviceLock", "authenticate", "{}");
		page.idle();
		// A second call while the prompt is open is rejected and leaves the first one waiting.
		assertRejected("Device confirmation required", page.call("RalleDexDeviceLock", "authenticate", "{}"));
		// Cancelling the open prompt answers the first call, which the busy rejection left
		// waiting.
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "canceled");
		assertRejected("Device confirmation required", page.answer(first));
		enable();
		stop();
		// While locked, authenticate is refused with its own message.
		assertRejected("Unlock first", page.call("RalleDexDeviceLock", "authenticate", "{}"));
	}

	@Test
	public void leavingTheScreenLocksOnlyWhileTheLockIsOn() throws Exception {
		// With the setting off, leaving the screen does not lock.
		stop();
		assertFalse(page.activity.deviceLock.isLocked());
		assertEquals(View.GONE, page.cover().getVisibility());
		page.controller.restart().resume();
		enable();
		stop();
		assertTrue(page.activity.deviceLock.isLocked());
		assertEquals(View.VISIBLE, page.cover().getVisibility());
		assertTrue(secure());
		// When locked, the WebView is disabled and hidden from accessibility services along with
		// its children.
		assertFalse(page.activity.getBridge().getWebView().isEnabled());
		assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, page.activity.getBridge().getWebView().getImportantForAccessibility());
	}

	@Test
	public void aNewStartWithTheLockOnComesUpLocked() throws Exception {
		enable();
		page.controller.pause().stop().destroy();
		// The setting outlives the activity, so a fresh start with it on comes up locked.
		page = new Page();
		assertTrue(page.activity.deviceLock.isLocked());
		assertEquals(View.VISIBLE, page.cover().getVisibility());
	}

	@Test
	public void theCoverButtonUnlocksOnConfirmation() throws Exception {
		lockAndPressTheCoverButton();
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		page.idle();
		assertFalse(page.activity.deviceLock.isLocked());
		assertEquals(View.GONE, page.cover().getVisibility());
		// Unlocking hides the cover and enables the WebView again.
		assertTrue(page.activity.getBridge().getWebView().isEnabled());
	}

	@Test
	public void theCoverButtonKeepsTheLockOnAFailure() throws Exception {
		lockAndPressTheCoverButton();
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "canceled");
		page.idle();
		TextView note = (TextView) page.cover().getChildAt(0);
		assertTrue(page.activity.deviceLock.isLocked());
		// A failed confirmation keeps the lock and changes the note to a retry message.
		assertTrue(note.getText().toString().contains("Voit yrittää uudelleen"));
		page.screenLock(false);
		// Once the phone has no screen lock, pressing the button opens no prompt. It only swaps
		// the note for a different message, and the screen stays locked.
		page.cover().getChildAt(1).performClick();
		assertTrue(page.activity.deviceLock.isLocked());
		assertTrue(note.getText().toString().startsWith("Ota puhelimen näytön lukitus"));
	}

	@Test
	public void destroyRejectsTheWaitingCall() throws Exception {
		String id = page.send("RalleDexDeviceLock", "authenticate", "{}");
		page.idle();
		// Destroying the activity while a prompt is open rejects the waiting call. Page.idle skips
		// the bridge's looper once the activity is destroyed.
		page.controller.pause().stop().destroy();
		assertRejected("Device confirmation required", page.answer(id));
	}
}
