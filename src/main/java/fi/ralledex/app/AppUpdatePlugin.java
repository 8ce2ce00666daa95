/*
 * Lets the web layer check for and install app updates through the "RalleDexAppUpdate" plugin.
 * check reports the installed version and install channel, and only for the "play" channel asks
 * the update manager about a newer build. start launches a flexible update or opens a store page,
 * and complete installs a downloaded update. load creates the manager and registers the install
 * listener, which sends "change" events to JavaScript until handleOnDestroy removes it.
 */
package fi.ralledex.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

@CapacitorPlugin(name = "RalleDexAppUpdate")
public class AppUpdatePlugin extends Plugin {
	private AppUpdateManager manager;

	@Override
	public void load() {
		// Field initializers run before load, so listener is already set when it is registered
		// here.
		manager = AppUpdateManagerFactory.create(getContext());
		manager.registerListener(listener);
	}

	@Override
	protected void handleOnDestroy() {
		// The null check covers a destroy that happens before load has created the manager.
		if (manager != null) manager.unregisterListener(listener);
	}

	private final InstallStateUpdatedListener listener = state -> {
		// Progress states such as downloading are dropped, so JavaScript hears only DOWNLOADED,
		// FAILED or CANCELED; after DOWNLOADED it can call complete.
		if (state.installStatus() != InstallStatus.DOWNLOADED &&
			state.installStatus() != InstallStatus.FAILED &&
			state.installStatus() != InstallStatus.CANCELED) return;
		JSObject event = new JSObject();
		event.put("status", state.installStatus());
		notifyListeners("change", event);
	};

	private JSObject installed() throws Exception {
		String id = getContext().getPackageName();
		PackageInfo info = getContext().getPackageManager().getPackageInfo(id, 0);
		String installer;
		// getInstallerPackageName is deprecated from API 30, where getInstallSourceInfo replaces
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			installer = getContext().getPackageManager().getInstallSourceInfo(id).getInstallingPackageName();
		else installer = getContext().getPackageManager().getInstallerPackageName(id);
		JSObject result = new JSObject();
		result.put("installedVersion", info.versionName);
		// getLongVersionCode exists from API 28; older devices fall back to the int versionCode.
		result.put("installedBuild", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
		// Any other installer, including null for a sideloaded package, maps to "apk".
		result.put("channel", "com.android.vending".equals(installer) ? "play" : "apk");
		return result;
	}

	@PluginMethod
	public void check(PluginCall call) {
		JSObject result;
		try { result = installed(); }
		catch (Exception e) { call.reject("Cannot read installed version"); return; }
		// For "apk" the result holds only installedVersion, installedBuild and channel, with no
		// update fields.
		if (!"play".equals(result.getString("channel"))) {
			call.resolve(result);
			return;
		}
		manager.getAppUpdateInfo().addOnSuccessListener(info -> {
			result.put("available", info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE);
			result.put("availableBuild", info.availableVersionCode());
			result.put("downloaded", info.installStatus() == InstallStatus.DOWNLOADED);
			result.put("flexible", info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
			call.resolve(result);
		}).addOnFailureListener(error -> {
			result.put("checkError", true);
			call.resolve(result);
		});
	}

	@PluginMethod
	public void start(PluginCall call) {
		manager.getAppUpdateInfo().addOnSuccessListener(info -> {
			if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
				call.reject("Update not available");
				return;
			}
			// Both starting the flow and startActivity take the activity, so this part runs on its
			// UI thread.
			getActivity().runOnUiThread(() -> {
				try {
					if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
						boolean started = manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, getActivity(), 7332);
						if (!started) {
							call.reject("Update could not start");
							return;
						}
					} else getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fi.ralledex.app")));
					// Resolves once the flow or store page is launched, not when the update ends;
					// the outcome arrives later through the "change" listener.
					call.resolve();
				} catch (Exception e) { call.reject("Update could not start"); }
			});
		}).addOnFailureListener(error -> call.reject("Update check failed"));
	}

	@PluginMethod
	public void complete(PluginCall call) {
		// Installs the update that a flexible flow has already downloaded; a failure rejects the
		// call.
		manager.completeUpdate().addOnSuccessListener(result -> call.resolve()).addOnFailureListener(error -> call.reject("Update install failed"));
	}

	@PluginMethod
	public void openDownload(PluginCall call) {
		try {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.example/#android")));
			call.resolve();
		} catch (Exception e) { call.reject("Download page could not open"); }
	}
}
