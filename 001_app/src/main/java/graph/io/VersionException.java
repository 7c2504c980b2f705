package graph.io;

import java.io.IOException;

/**
 * Exception triggered when trying to open files with
 * inappropriate version number.
 */
public class VersionException extends IOException {
	/**
	 * Being an IOException, it takes the same failure paths as other read errors, such as the URL
	 * restore in readFile.
	 */
	public VersionException(byte expected, byte actual) {
		super("Expected version " + expected + " but found : " + actual);
	}

	public VersionException(byte actual) {
		super("Incompatible version number found : " + actual);
	}

	public VersionException() {
		super();
	}

	public VersionException(String desc) {
		super(desc);
	}
}
