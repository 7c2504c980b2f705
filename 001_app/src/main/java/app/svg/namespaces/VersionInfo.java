package app.svg.namespaces;

/**
 * Utility that reports the library version. If this class is run from the
 * command line with a <tt>main</tt> method, it prints the version number.
 */
public class VersionInfo {
    
    /**
     * Never instantiated; only main is used.
     */
    private VersionInfo() {
        super();
    }
    
    /**
     * Prints the library version.
     *
     * @param args Ignored.
     */
    public static void main(String[] args) {
        // Version string printed to standard output.
        System.out.println("2.2.0.1");
    }
}
