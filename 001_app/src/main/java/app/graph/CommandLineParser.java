package app.graph;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Command line arguments: options ({@code -name}), options with a value ({@code -name value}, for the
 * names added with {@link #addArgument}) and one main argument.
 */
public class CommandLineParser {
	private final Map<String, String> options = new LinkedHashMap<>();
	private final Map<String, String> arguments = new LinkedHashMap<>();
	private String mainArgument;

	/** Declares an argument that takes a value, with its default. */
	public void addArgument(String argument, String value) {
		arguments.put(argument, value);
	}

	public void addOption(String option) {
		options.put(option, null);
	}

	public void initFromArguments(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			// A lone "-" is not an option and becomes the main argument.
			if (a.startsWith("-") && a.length() > 1) {
				String name = a.substring(1);
				// A declared argument takes the next word as its value; as the last word it
				// becomes an option set to true instead.
				if (arguments.containsKey(name) && i + 1 < args.length) arguments.put(name, args[++i]);
				else options.put(name, "true");
			}
			else {
				// Each plain word replaces the previous one, so only the last is kept.
				mainArgument = a;
			}
		}
	}

	public Map getOptionMap() {
		return options;
	}

	public boolean isOptionSet(String option) {
		// Options added with addOption but not given hold null and read as not set.
		return "true".equals(options.get(option));
	}

	public String getArgument(String argument) {
		return arguments.get(argument);
	}

	public boolean isArgumentSet(String argument) {
		return arguments.get(argument) != null;
	}

	public String getMainArgument() {
		return mainArgument;
	}

	public void setMainArgument(String mainArgument) {
		this.mainArgument = mainArgument;
	}

	public boolean hasMainArgument() {
		return mainArgument != null;
	}
}
