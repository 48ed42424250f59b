// Stand-in for PermissionsEx: a user and the groups it is in.
package ru.tehkode.permissions;

public class PermissionUser {
	private final PermissionGroup[] groups;

	public PermissionUser(PermissionGroup[] groups) {
		this.groups = groups;
	}

	public PermissionGroup[] getGroups() {
		return groups;
	}
}
