// Stand-in for the Bukkit API: a configuration read from and written to text.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super(new LinkedHashMap<>());
	}

	/** Replaces what is held with what the reader gives. */
	public abstract void load(Reader reader) throws IOException, InvalidConfigurationException;

	public abstract String saveToString();
}
