package com.meldavel.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {
	private static final String SEPERATER_KEY_VALUE = "=";

	/**
	 * @return the MIME type guessed from the file name, or null when unknown.
	 */
	public static String getMimetype(String absolutePath) {
		return URLConnection.guessContentTypeFromName(absolutePath);
	}

	public static String getFileAbsolutePath(String dir, String fileName) {
		return new File(dir, fileName).getAbsolutePath();
	}

	/**
	 * Adds each line of the file to lines.
	 */
	public static boolean readFileByLines(File file, List<String> lines) {
		// Lines are added after any already in the list.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Merges "key=value" lines into the file by key: a line whose key is in the map is replaced,
	 * other lines stay, and new keys are added at the end. The file is created when missing.
	 */
	public static boolean writeFileByLines(File file, Map<String, String> keyLines) {
		List<String> lines = new ArrayList<>();
		// A missing file starts empty; an unreadable one stops the merge before anything is
		// written.
		if (file.exists() && !readFileByLines(file, lines)) {
			return false;
		}

		// Copied, so entries can be removed as they are written without changing the caller's map.
		Map<String, String> rest = new HashMap<>(keyLines);
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			try (FileWriter writer = new FileWriter(file)) {
				for (String line : lines) {
					// The key is the text before the first "="; a line with no "=" is its own key.
					String key = line.split(SEPERATER_KEY_VALUE)[0];
					// The map's value replaces the whole line: {"a" -> "a=2"} turns "a=1" into
					// "a=2". Each key is replaced only once.
					writer.write((rest.containsKey(key) ? rest.remove(key) : line) + "\n");
				}
				// Remaining keys are appended in HashMap order.
				for (String line : rest.values()) {
					writer.write(line + "\n");
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
