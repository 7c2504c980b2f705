package graph.io;

import java.lang.String;
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This filter accepts files with a given suffix.
 * 
 */
public class SuffixFileFilter extends FileFilter {
    /**
	 * The suffix
	 */
    private String suffix;

    /**
	 * The filter description
	 */
    private String description;

    /**
	 * Shall this filter accept directories. The filter will
	 * accept directories if this variable is set to true.
	 */
    private boolean acceptDirectories;

    /**
	 * Construct a SuffixFileFilter using the given suffix and
	 * the given description accepting directories.
	 * @param suffix the suffix to accept
	 * @param description the file filter description
	 */
    public SuffixFileFilter(String suffix, String description) {
	this(suffix, description, true);
    }

    /**
	 * Construct a SuffixFileFilter using the given suffix and
	 * the given description optionally accept directories.
	 * @param suffix the suffix to accept
	 * @param description the file filter description
	 */
    public SuffixFileFilter(String suffix, String description,
	    boolean acceptDirectories) {
	this.suffix = suffix;
	this.description = description;
	this.acceptDirectories = acceptDirectories;
    }

    /**
	 * Return true if this FileFilter should accept the given
	 * File
	 * @param file given file to be tested by the filter
	 * @return returns whether the given file was approved by this filter
	 */
    public boolean accept(File file) {
	// Directories pass when allowed, and an empty suffix accepts every file.
	if ((acceptDirectories && file.isDirectory()) || suffix.length() == 0)
	    return true;
	String filename = file.getName();
	int lastDot = filename.lastIndexOf('.');
	// Requires a dot that is neither first nor last, so ".xgml" and "graph." are rejected.
	if (lastDot > 0 && lastDot < filename.length() - 1) {
	    // Only the text after the last dot is compared, after lowercasing, so the suffix is
	    // expected in lower case.
	    return (filename.substring(lastDot + 1).toLowerCase().equals(suffix));
	}
	return false;
    }

    /**
	 * Get the suffix for this filter.
	 * @return the extension
	 */
    public String getSuffix() {
	return suffix;
    }

    /**
	 * Get the file filter description
	 * @return file filter description
	 */
    public String getDescription() {
	return description;
    }

    public boolean equals(Object obj) {
	if (obj instanceof SuffixFileFilter) {
	    if (obj == null)
		return false;
	    // Equality rests on the suffix alone. Description and directory handling are ignored.
	    return suffix.equals(((SuffixFileFilter) obj).suffix);
	}
	return false;
    }

    /**
	 * String representation
	 * @return the string representation
	 */
    public String toString() {
	return new StringBuffer().append("SuffixFileFilter: ").append(suffix)
		.toString();
    }
}
