package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the older API's Configuration: a YAML file of top-level keys, read by load and
 * written, its header first, by save.
 */
public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private String header;

	public Configuration(File file) {
		this.file = file;
	}

	/**
	 * A missing or empty file loads as empty.
	 */
	public void load() {
		root = new LinkedHashMap<String, Object>();
		try (Reader in = new FileReader(file)) {
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) root = values;
		} catch (IOException e) {
			// nothing to read yet
		}
	}

	public boolean save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			if (header != null) out.write(header + "\n");
			new Yaml(options).dump(root, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public Object getProperty(String path) {
		// A dotted path is one key here; Bukkit's Configuration walks nested maps by dots.
		return root.get(path);
	}

	public void setProperty(String path, Object value) {
		root.put(path, value);
	}

	public Map<String, Object> getAll() {
		return root;
	}

	/**
	 * The header lines, each written on a line of its own.
	 */
	public void setHeader(String... lines) {
		this.header = String.join("\n", lines);
	}
}
