package app.graph;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Application-wide properties, loaded from and stored to a profile file, with object stores that
 * write registered objects' state into them and read it back.
 */
public class GlobalPropertyStore extends Properties {
	/**
	 * LinkedHashMap keeps registration order, so storeAll and restoreAll visit the stores in the
	 * order they were added.
	 */
	private final Map<Object, Visitor> stores = new LinkedHashMap<>();
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private String classPathProfilePath;
	private String userHomeProfilePath;
	private String environmentName;
	private File profileFile;

	public ValueConverter getConversion() {
		return ConverterFactory.getInstance();
	}

	public void addObjectStore(Object key, Visitor store) {
		stores.put(key, store);
	}

	public void store(Object key) {
		Visitor store = stores.get(key);
		// store writes through enter and restore reads through leave; a key without a store is
		// ignored.
		if (store != null) store.enter(key, this, getConversion());
	}

	public void restore(Object key) {
		Visitor store = stores.get(key);
		if (store != null) store.leave(key, this, getConversion());
	}

	public void storeAll() {
		for (Object key : stores.keySet()) store(key);
	}

	public void restoreAll() {
		for (Object key : stores.keySet()) restore(key);
	}

	/** Loads the profile file, when there is one, and restores the registered objects from it. */
	public void load() {
		// A missing profile file is not an error: nothing is loaded and nothing restored.
		if (profileFile != null && profileFile.isFile()) {
			try {
				load(profileFile.toURI().toURL());
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void load(URL url) {
		try (InputStream in = url.openStream()) {
			load(in);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Restoring comes after the read, so the objects get the values just loaded; a failed read
		// throws before any restore.
		restoreAll();
	}

	public void store() {
		// Without a profile file nothing happens, not even the objects writing their state into
		// the properties.
		if (profileFile != null) store(profileFile);
	}

	public void store(File file) {
		// The objects write their state first, so the file holds their current values.
		storeAll();
		try (OutputStream out = new FileOutputStream(file)) {
			// The environment name becomes the file's header comment; null writes no comment.
			store(out, environmentName);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Object getProperty(String name, Class type) {
		String text = getProperty(name);
		// Absent names give null; present text goes through the shared converter, which may throw
		// IllegalArgumentException.
		return text == null ? null : getConversion().parseObject(text, type);
	}

	public void setProperty(String name, boolean value) { set(name, String.valueOf(value)); }
	public void setProperty(String name, float value) { set(name, String.valueOf(value)); }
	public void setProperty(String name, double value) { set(name, String.valueOf(value)); }
	public void setProperty(String name, int value) { set(name, String.valueOf(value)); }
	public void setProperty(String name, byte value) { set(name, String.valueOf(value)); }

	private void set(String name, String value) {
		Object old = setProperty(name, value);
		// PropertyChangeSupport fires nothing when old and new are equal and not null, so setting
		// the same text stays silent.
		listeners.firePropertyChange(name, old, value);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) { listeners.addPropertyChangeListener(listener); }
	public void removePropertyChangeListener(PropertyChangeListener listener) { listeners.removePropertyChangeListener(listener); }
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) { listeners.addPropertyChangeListener(name, listener); }
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) { listeners.removePropertyChangeListener(name, listener); }

	public String getClassPathProfilePath() { return classPathProfilePath; }
	public void setClassPathProfilePath(String path) { classPathProfilePath = path; }
	public String getUserHomeProfilePath() { return userHomeProfilePath; }
	public void setUserHomeProfilePath(String path) { userHomeProfilePath = path; }
	public String getEnvironmentName() { return environmentName; }
	public void setEnvironmentName(String name) { environmentName = name; }
	public File getProfileFilePath() { return profileFile; }
	public void setProfileFilePath(File file) { profileFile = file; }
}
