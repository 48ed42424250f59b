// Stand-in for GroupManager: a world's users and their prefixes.
package org.anjocaido.groupmanager.permissions;

import org.anjocaido.groupmanager.GroupManager;

public class AnjoPermissionsHandler {
	public String getUserPrefix(String name) {
		return GroupManager.prefixes.get(name);
	}
}
