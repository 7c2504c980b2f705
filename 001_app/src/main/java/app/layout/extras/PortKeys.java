package app.layout.extras;

/**
 * Collects the string-valued keys for port constraints, group ids, port ids and port candidate
 * lists at edge ends, plus markers for ends that a stage fixed or changed. Every key is a String,
 * so a lookup matches any equal string, not only these objects.
 */
public interface PortKeys {
    /**
     * The first six keys are set through static methods when the interface is initialized, and
     * each method returns a constant string.
     */
    public static final Object SOURCE_PORT_CONSTRAINT_KEY = initSourcePortConstraintKey();
    public static final Object TARGET_PORT_CONSTRAINT_KEY = initTargetPortConstraintKey();
    public static final Object SOURCE_GROUP_ID_KEY = initSourceGroupIdKey();
    public static final Object TARGET_GROUP_ID_KEY = initTargetGroupIdKey();
    public static final Object SOURCE_PORT_ID_KEY = initSourcePortIdKey();
    public static final Object TARGET_PORT_ID_KEY = initTargetPortIdKey();

    static Object initSourcePortConstraintKey() {
        return "y.layout.PortConstraintKeys.PortConstraintKeys.SPC_KEY";
    }

    static Object initTargetPortConstraintKey() {
        return "y.layout.PortConstraintKeys.PortConstraintKeys.TPC_KEY";
    }

    static Object initSourceGroupIdKey() {
        return "y.layout.PortConstraintKeys.SOURCE_GROUPID_KEY";
    }

    static Object initTargetGroupIdKey() {
        return "y.layout.PortConstraintKeys.TARGET_GROUPID_KEY";
    }

    static Object initSourcePortIdKey() {
        return "y.layout.PortConstraintKeys.SOURCE_PORT_ID_DPKEY";
    }

    static Object initTargetPortIdKey() {
        return "y.layout.PortConstraintKeys.TARGET_PORT_ID_DPKEY";
    }


    /** The port candidates kept for the source and target ends of edges. */
    public static final Object SOURCE_PORT_KEY = "y.layout.PortCandidate.SOURCE_PCLIST_DPKEY";
    public static final Object TARGET_PORT_KEY = "y.layout.PortCandidate.TARGET_PCLIST_DPKEY";

    /** Markers of edges whose source or target end a stage fixed or changed (LabelPlacementStage). */
    public static final Object SOURCE_FIXED_KEY = "app.layout.extras.PortKeys.SOURCE_FIXED_KEY";
    /**
     * The four marker keys come in source and target pairs, each pair with a fixed and a changed
     * variant.
     */
    public static final Object SOURCE_CHANGED_KEY = "app.layout.extras.PortKeys.SOURCE_CHANGED_KEY";
    public static final Object TARGET_FIXED_KEY = "app.layout.extras.PortKeys.TARGET_FIXED_KEY";
    public static final Object TARGET_CHANGED_KEY = "app.layout.extras.PortKeys.TARGET_CHANGED_KEY";
}
