package diagram.view;

/** The history component of a label configuration, kept with the kind of change it records. */
public class ByteLabelFactory {
    private final byte kind;

    /**
     * The kind is fixed here and is not checked.
     */
    public ByteLabelFactory(final byte kind) {
        this.kind = kind;
    }

    public byte getKind() {
        return this.kind;
    }
}
