/*
 * Exposes DeviceLock to JavaScript as "RalleDexDeviceLock", using the instance held by
 * MainActivity. Each method moves to the UI thread because DeviceLock works with views and the
 * prompt. configure and authenticate reject with code "device-auth" while the cover is up or when
 * confirmation fails.
 */
package fi.ralledex.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "RalleDexDeviceLock")
public class DeviceLockPlugin extends Plugin {
	private DeviceLock lock() {
		return ((MainActivity) getActivity()).deviceLock;
	}

	private JSObject state() {
		JSObject result = new JSObject();
		result.put("enabled", lock().enabled());
		result.put("available", lock().available());
		return result;
	}

	@PluginMethod
	public void status(PluginCall call) {
		getActivity().runOnUiThread(() -> call.resolve(state()));
	}

	@PluginMethod
	public void configure(PluginCall call) {
		getActivity().runOnUiThread(() -> {
			if (lock().isLocked()) {
				call.reject("Locked", "device-auth");
				return;
			}
			// A missing "enabled" argument yields null, which counts as false and turns the lock
			// off.
			lock().configure(Boolean.TRUE.equals(call.getBoolean("enabled")), ok -> {
				if (ok) call.resolve(state());
				else call.reject("Device confirmation required", "device-auth");
			});
		});
	}

	@PluginMethod
	public void authenticate(PluginCall call) {
		getActivity().runOnUiThread(() -> {
			if (lock().isLocked()) {
				call.reject("Unlock first", "device-auth");
				return;
			}
			lock().authenticate("Hyväksy kirjautuminen tietokoneelle", ok -> {
				if (ok) call.resolve();
				else call.reject("Device confirmation required", "device-auth");
			});
		});
	}
}
