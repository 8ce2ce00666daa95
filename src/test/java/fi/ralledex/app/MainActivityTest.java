/*
 * Checks that a fresh MainActivity started through Page has all three RalleDex plugins on its
 * bridge, and that with the lock setting off its cover is hidden and it is unlocked.
 */
package fi.ralledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startRegistersPluginsAndHidesTheCoverWhileTheLockIsOff() throws Exception {
		Page page = new Page();
		assertNotNull(page.activity.getBridge().getPlugin("RalleDexPushControl"));
		assertNotNull(page.activity.getBridge().getPlugin("RalleDexAppUpdate"));
		assertNotNull(page.activity.getBridge().getPlugin("RalleDexDeviceLock"));
		assertEquals(View.GONE, page.cover().getVisibility());
		assertFalse(page.activity.deviceLock.isLocked());
	}
}
