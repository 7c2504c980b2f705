package app.graph;

import java.io.PrintStream;

/**
 * Writes the library's messages and errors to standard error.
 */
public final class Logger {
	/**
	 * Taken once, so later System.setErr calls do not redirect these messages.
	 */
	private static final PrintStream out = System.err;

	private Logger() {
	}

	public static void log(String message) { out.println(message); }
	/**
	 * Only the source's simple class name is printed; a null source throws NullPointerException.
	 */
	public static void log(Object source, String message) { out.println(source.getClass().getSimpleName() + ": " + message); }
	public static void debug(Object source, String message) { log(source, message); }
	public static void warn(String message) { out.println("warning: " + message); }
	public static void warn(Throwable t) { out.println("warning: " + t); }
	public static void error(String message) { out.println("error: " + message); }
	public static void error(Throwable t) { out.println("error: " + t); }

	public static void logException(Throwable t) { error(t); }
	public static void logOutOfMemory(OutOfMemoryError e) { error("out of memory: " + e.getMessage()); }
}
