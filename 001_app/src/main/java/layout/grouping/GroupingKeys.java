package layout.grouping;

//Περιλαμβάνει τα κλειδιά των ομαδοποιημένων κόμβων.
public interface GroupingKeys {

    /**
     * Key for data provider holding the id that uniquely identifies a node.
     */
    public static final Object NODE_ID_KEY = "y.layout.grouping.GroupingKeys.NODE_ID_DPKEY";

    /**
     * Key for data provider holding the id of the parent of a node.
     */
    public static final Object PARENT_NODE_ID_KEY = "y.layout.grouping.GroupingKeys.PARENT_NODE_ID_DPKEY";

    /**
     * Key for data provider holding whether a node is a group node.
     */
    public static final Object GROUP_KEY = "y.layout.grouping.GroupingKeys.GROUP_DPKEY";

    /**
     * Key for data provider providing the insets of a group node.
     */
    public static final Object GROUP_NODE_INSETS_KEY = "y.layout.grouping.GroupingKeys.GROUP_NODE_INSETS_DPKEY.";

    /**
     * Key for data provider holding the minimum bounds of a group node.
     */
    public static final Object MINIMUM_BOUNDS_KEY = "y.layout.grouping.GroupingKeys.MINIMUM_BOUNDS_DPKEY";


    public static final Object GROUP_INSETS_KEY = GROUP_NODE_INSETS_KEY;

    /** The group nodes' insets under the name HierarchyManager sets them by. */
    public static final Object GROUP_BOUNDS_KEY = GROUP_NODE_INSETS_KEY;
}
