package com.zenvivik.gamemodeChanger;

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
 * A YAML file of top-level keys with no separate save or load: setProperty writes the file at
 * once and getAll reads it.
 */
public class configHandler {
	private File file;

	public configHandler(File file) {
		this.file = file;
	}

	/**
	 * A missing or empty file reads as empty.
	 */
	public Map<String, Object> getAll() {
		try (Reader in = new FileReader(file)) {
			// The file is read anew on every call.
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) return values;
		} catch (IOException e) {
			// nothing written yet
		}
		return new LinkedHashMap<String, Object>();
	}

	public void setProperty(String path, Object value) {
		// Read, change, write back: every other key in the file is kept.
		Map<String, Object> values = getAll();
		values.put(path, value);
		DumperOptions options = new DumperOptions();
		// Block style writes one "key: value" line per key, for example "Toggle Sign: true".
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			System.out.println("Error - GMC");
		}
	}
}
