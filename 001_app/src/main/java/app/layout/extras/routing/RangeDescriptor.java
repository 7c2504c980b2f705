package app.layout.extras.routing;

import app.geom.hull.Rect;

/**
 * Descriptor of an edge endpoint given as a range from start to end.
 */
class RangeDescriptor extends Descriptor {
    private final int start;
    private final int end;
    private final Rect label;

    RangeDescriptor(int start, int end, Rect label) {
        // Tag 3 marks the range kind. start is not checked against end.
        super((byte) 3);
        this.end = end;
        this.start = start;
        this.label = label;
    }

    /**
     * Always null, because a range has no target object.
     */
    public Object getTarget() {
        return null;
    }

    public Rect getLabel() {
        return label;
    }


    static int start(RangeDescriptor desc) {
        return desc.start;
    }

    static int end(RangeDescriptor desc) {
        return desc.end;
    }


}
