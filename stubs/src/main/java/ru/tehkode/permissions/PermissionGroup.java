// Stand-in for PermissionsEx: a group and its prefix.
package ru.tehkode.permissions;

public class PermissionGroup {
	private final String prefix;

	public PermissionGroup(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}
}
