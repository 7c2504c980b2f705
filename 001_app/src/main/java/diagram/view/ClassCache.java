package diagram.view;

/** Classes looked up by name once and kept. */
final class ClassCache {
    static Class dragEventClass;

    private ClassCache() {
    }

    /**
     * Class.forName also initializes the class when it loads it.
     */
    static Class loadClass(final String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
