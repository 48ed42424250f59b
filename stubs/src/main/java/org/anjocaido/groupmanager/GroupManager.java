// Stand-in for GroupManager: a plug-in of the stand-in server holding each player's prefix.
package org.anjocaido.groupmanager;

import java.util.HashMap;
import java.util.Map;

import org.anjocaido.groupmanager.dataholder.worlds.WorldsHolder;
import org.bukkit.plugin.java.JavaPlugin;

public class GroupManager extends JavaPlugin {
	/** Each player's prefix, by name, as the host example gives it; null for none. */
	public static final Map<String, String> prefixes = new HashMap<>();

	public WorldsHolder getWorldsHolder() {
		return new WorldsHolder();
	}
}
