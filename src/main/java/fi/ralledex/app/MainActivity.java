/*
 * Registers the plugins, then creates DeviceLock and passes the activity's stop and destroy events
 * on to it.
 */
package fi.ralledex.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
	DeviceLock deviceLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Plugins must be registered before super.onCreate, which builds the bridge that loads
		// them.
		registerPlugin(PushControlPlugin.class);
		registerPlugin(AppUpdatePlugin.class);
		registerPlugin(DeviceLockPlugin.class);
		super.onCreate(savedInstanceState);
		// Created after super.onCreate because DeviceLock needs the bridge web view and existing
		// content.
		deviceLock = new DeviceLock(this);
	}

	@Override
	public void onStop() {
		// The lock engages whenever the activity leaves the screen.
		if (deviceLock != null) deviceLock.background();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (deviceLock != null) deviceLock.destroy();
		super.onDestroy();
	}
}
