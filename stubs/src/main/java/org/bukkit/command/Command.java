// Stand-in for the Bukkit API: the command being run; the plug-ins read nothing from it.
package org.bukkit.command;

public class Command {
}
