/*
 * Registers an empty Capacitor plugin under the name RalleDexPushControl, with no methods of its
 * own.
 */
package fi.ralledex.app;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "RalleDexPushControl")
public class PushControlPlugin extends Plugin {
}
