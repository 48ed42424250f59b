// Stand-in for GroupManager: a world's users and their prefixes.
package org.anjocaido.groupmanager.permissions;

import org.anjocaido.groupmanager.GroupManager;

public class AnjoPermissionsHandler {
	/** The user's prefix, empty when it has none. */
	public String getUserPrefix(String name) {
		String prefix = GroupManager.prefixes.get(name);
		return prefix == null ? "" : prefix;
	}
}
