/*
 * Tests the RalleDexAppUpdate plugin through Page, which posts calls as the web page does and
 * reads the answers the bridge sends back. The installer recorded for the app decides the channel
 * that check reports. For Play installs, play() uses reflection to replace the plugin's private
 * manager with Play's FakeAppUpdateManager and to hook the plugin's listener to it. After that,
 * the fake's simulated user and download steps drive the plugin. Without the swap, the real
 * manager runs and its queries fail under Robolectric.
 */
package fi.ralledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.getcapacitor.JSObject;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppUpdatePluginTest {
	private Page page;

	@Before
	public void start() throws Exception {
		page = new Page();
	}

	private void installedBy(String installer) {
		// Sets both the installing and the initiating package to the same name. check answers
		// "play" for com.android.vending and "apk" for any other installer.
		shadowOf(page.activity.getPackageManager()).setInstallSourceInfo("fi.ralledex.app", installer, installer);
	}

	/**
	 * A Play install whose store is Play's own fake, which offers no update until the test sets one.
	 */
	private FakeAppUpdateManager play() throws Exception {
		installedBy("com.android.vending");
		// getInstance gives the live object the bridge routes calls to, so the field swaps below
		// change how later calls behave.
		Object plugin = page.activity.getBridge().getPlugin("RalleDexAppUpdate").getInstance();
		FakeAppUpdateManager play = new FakeAppUpdateManager(page.activity);
		Field manager = AppUpdatePlugin.class.getDeclaredField("manager");
		manager.setAccessible(true);
		manager.set(plugin, play);
		// The fake only reports install state to listeners registered on it, so without this step
		// no change event would reach the page.
		Field listener = AppUpdatePlugin.class.getDeclaredField("listener");
		listener.setAccessible(true);
		play.registerListener((InstallStateUpdatedListener) listener.get(plugin));
		return play;
	}

	/**
	 * Every plugin method here takes empty options and answers during Page.call's idling.
	 */
	private JSObject call(String method) throws Exception {
		return page.call("RalleDexAppUpdate", method, "{}");
	}

	private static void assertRejected(String message, JSObject answer) {
		assertFalse(answer.getBool("success"));
		assertEquals(message, answer.getJSObject("error").getString("message"));
	}

	/**
	 * The page starts the flexible flow, and the user accepts it on Play's dialog.
	 */
	private void downloading(FakeAppUpdateManager play) throws Exception {
		// Offers build 2, one above the installed build 1. start shows Play's confirmation dialog,
		// and userAcceptsUpdate only answers that dialog, so the order matters.
		play.setUpdateAvailable(2);
		call("start");
		play.userAcceptsUpdate();
		play.downloadStarts();
	}

	@Test
	public void checkReportsTheInstalledVersionAloneForOtherInstallers() throws Exception {
		// Any installer other than Play leaves Play out of check, so neither available nor
		// checkError appears.
		installedBy("org.example.store");
		JSObject data = call("check").getJSObject("data");
		assertEquals("1.0", data.getString("installedVersion"));
		// Version 1.0 and build 1 come from the test app's own package info.
		assertEquals(1, data.getInt("installedBuild"));
		assertEquals("apk", data.getString("channel"));
		assertFalse(data.has("available"));
		assertFalse(data.has("checkError"));
	}

	@Test
	public void checkAddsPlaysAnswerForPlayInstalls() throws Exception {
		// The real manager finds no Play Store here.
		installedBy("com.android.vending");
		JSObject data = call("check").getJSObject("data");
		assertEquals("play", data.getString("channel"));
		// Before the swap the real manager is queried, and its failure shows as checkError rather
		// than as a rejected call.
		assertTrue(data.getBool("checkError"));
		FakeAppUpdateManager play = play();
		data = call("check").getJSObject("data");
		// The fake offers nothing until told to, so available is false and no error key is set.
		assertFalse(data.getBool("available"));
		assertFalse(data.has("checkError"));
		play.setUpdateAvailable(2);
		data = call("check").getJSObject("data");
		assertTrue(data.getBool("available"));
		assertEquals(2, data.getInt("availableBuild"));
		assertTrue(data.getBool("flexible"));
		// downloaded stays false until the fake reports the download as finished.
		assertFalse(data.getBool("downloaded"));
		downloading(play);
		play.downloadCompletes();
		assertTrue(call("check").getJSObject("data").getBool("downloaded"));
	}

	@Test
	public void checkRejectsAnUnreadableInstall() throws Exception {
		// No install source has been set, so the plugin cannot read the install and rejects check.
		assertRejected("Cannot read installed version", call("check"));
	}

	@Test
	public void startRunsPlaysFlexibleFlow() throws Exception {
		FakeAppUpdateManager play = play();
		play.setUpdateAvailable(2);
		assertTrue(call("start").getBool("success"));
		assertTrue(play.isConfirmationDialogVisible());
	}

	@Test
	public void startRejectsWithoutAnUpdateAndOpensTheStoreWhenNotFlexible() throws Exception {
		// The real manager's query fails here.
		assertRejected("Update check failed", call("start"));
		FakeAppUpdateManager play = play();
		assertRejected("Update not available", call("start"));
		// An update that allows only the immediate flow still makes start succeed, but by opening
		// the app's Play Store page instead of Play's flow.
		play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
		assertTrue(call("start").getBool("success"));
		assertFalse(play.isImmediateFlowVisible());
		Intent store = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=fi.ralledex.app", store.getDataString());
	}

	@Test
	public void completeInstallsOnlyADownloadedUpdate() throws Exception {
		FakeAppUpdateManager play = play();
		// complete before any download has finished is rejected.
		assertRejected("Update install failed", call("complete"));
		downloading(play);
		play.downloadCompletes();
		assertTrue(call("complete").getBool("success"));
		// The install splash shows that the plugin asked the manager to complete the update.
		assertTrue(play.isInstallSplashScreenVisible());
	}

	@Test
	public void openDownloadOpensTheDownloadPage() throws Exception {
		// openDownload needs no Play setup and opens the download page at its android anchor.
		assertTrue(call("openDownload").getBool("success"));
		Intent page = shadowOf(this.page.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://download.example/#android", page.getDataString());
	}

	@Test
	public void changeEventsReachThePageOnlyWhenTheDownloadEnds() throws Exception {
		FakeAppUpdateManager play = play();
		// Sent rather than called, because the listener's callback stays open and answers only
		// when an event arrives.
		String listener = page.send("RalleDexAppUpdate", "addListener", "{\"eventName\":\"change\"}");
		downloading(play);
		// null here means the bridge's last answer is not for this listener, so the start and
		// download steps raised no event.
		assertNull(page.answer(listener));
		play.downloadCompletes();
		assertEquals(InstallStatus.DOWNLOADED, page.answer(listener).getJSObject("data").getInt("status"));
	}
}
