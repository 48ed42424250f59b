// Stand-in for the Bukkit API: a configuration in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	/** Reads the file as UTF-8; a missing or broken file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			// Unlike Bukkit, which logs an unreadable or invalid file as a severe error, this stub
			// drops every such failure silently.
			config.load(reader);
		} catch (IOException | InvalidConfigurationException e) {
		}
		return config;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void load(Reader reader) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (root != null && !(root instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a section");
		}
		map.clear();
		if (root != null) {
			map.putAll((Map<String, Object>) root);
		}
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}
}
