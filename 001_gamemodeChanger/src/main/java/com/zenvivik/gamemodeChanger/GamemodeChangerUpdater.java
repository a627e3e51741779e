package com.zenvivik.gamemodeChanger;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plug-in's RSS feed of files: the first item's title ends with the newest version, and
 * its link is where to get it.
 */
public class GamemodeChangerUpdater {
	private GamemodeChanger plugin;
	private String version;
	private String link;

	/**
	 * A feed that can't be read leaves the version unknown, which needs no update.
	 */
	public GamemodeChangerUpdater(GamemodeChanger plugin, String feedUrl) {
		this.plugin = plugin;
		try {
			URLConnection connection = new URL(feedUrl).openConnection();
			// Waits at most five seconds to connect and five seconds for each read.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				// A feed with no item throws here; the catch below then leaves version null.
				Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
				String title = item.getElementsByTagName("title").item(0).getTextContent().trim();
				link = item.getElementsByTagName("link").item(0).getTextContent().trim();
				// Takes the text after the last space, so "GamemodeChanger 0.9" gives "0.9". A
				// title with no space gives the whole title.
				version = title.substring(title.lastIndexOf(' ') + 1);
			}
		} catch (Exception e) {
			// an unreadable feed: no update
		}
	}

	public boolean updateNeeded() {
		// Any difference counts, so a feed version older than the running one also asks for an
		// update.
		return version != null && !version.equals(plugin.getDescription().getVersion());
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}
}
