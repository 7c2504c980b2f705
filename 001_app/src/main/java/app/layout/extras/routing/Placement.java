/*
 * Tracks two running coordinates for a row of items laid out from an origin in one of four
 * directions, optionally mirrored. Position steps by a fixed step starting at the anchor. Cursor
 * grows by spacing from base but jumps to at least minGap. The extent and position getters compute
 * from the item count where these sequences end, without stepping them. offsetPoint turns a local
 * offset into absolute coordinates, neighborX and neighborY return its single components, and
 * projectAcross and projectAlong invert it to recover dx and dy from an absolute point.
 */
package app.layout.extras.routing;

import app.geom.hull.Point2;
import app.reflect.XNodeList;

public class Placement {
    /**
     * Accepted values are 0 to 3; any other value makes every coordinate method throw.
     */
    int direction;
    /**
     * Negates the dx part of each mapping; the dy part is the same either way.
     */
    boolean mirrored;
    double originY;
    double originX;
    public double position;
    public double cursor;
    double anchor = 0.0;
    double minGap = 20.0;
    double base = 0.0;
    double step = 20.0;
    double spacing = 20.0;
    public XNodeList items = new XNodeList();

    Placement(double x, double y, int dir, boolean mirror) {
        direction = dir;
        mirrored = mirror;
        originX = x;
        originY = y;
    }

    public void setPosition(double value) {
        position = value;
    }
    public void setMinGap(double value) {
        minGap = value;
    }
    public void setStep(double value) {
        this.step = value;
    }
    public void setUniform(double value) {
        setSpacingAndCursor(value, value);
    }

    /**
     * The first argument goes to minGap, not cursor, so setUniform sets minGap and spacing to one
     * value.
     */
    public void setSpacingAndCursor(double cursorValue, double spacingValue) {
        this.spacing = spacingValue;
        setMinGap(cursorValue);
    }
    /**
     * After setAnchor, the first call returns the anchor itself.
     */
    public double advance() {
        position += step;
        return position;
    }
    public double advanceCursor() {
        {
            if (cursor < minGap) {
                // For example, from cursor 0 with spacing 20 and minGap 50, the cursor becomes
                // max(20, 50) = 50.
                cursor = Math.max(cursor + spacing, minGap);
                if (Constants.CHECK_FLAG != 0) {
                    cursor += spacing;
                }
            } else {
                // Once the cursor is at or past minGap it grows by exactly spacing per call.
                cursor += spacing;
            }
        }
        return cursor;
    }
    public void setCursor(double value) {
        cursor = value;
    }
    public void setAnchors(double anchorValue, double baseValue) {
        setAnchor(anchorValue);
        setBase(baseValue);
    }
    /**
     * Also rewinds the cursor, so setting base restarts the advanceCursor sequence.
     */
    public void setBase(double value) {
        this.base = value;
        cursor = value;
    }

    public void setAnchor(double value) {
        anchor = value;
        // Position starts one step before the anchor so that the first advance lands on it: anchor
        // 10 with step 20 sets position -10, then advance gives 10, then 30. A later change of
        // step takes effect only at the next setAnchor or reset.
        position = value - step;
    }
    /**
     * Rewinds both sequences to their start values, using the current step.
     */
    public void reset() {
        setBase(base);
        setAnchor(anchor);
    }
    public double getTotalExtent() {
        { if (items.size() < 1) { return base; }
            // Same formula as getLengthAt(items.size()); with base 0, minGap 50, spacing 20 and
            // three items it gives max(60, 90) = 90.
            return Math.max(base + spacing * items.size(), minGap + spacing * (items.size() - 1)); }
    }

    public double getLengthAt(int index) {
        { if (index == 0) { return base; }
            // Returns the larger of base plus index spacings and minGap plus one fewer spacing;
            // index 1 with base 0, minGap 50 and spacing 20 gives max(20, 50) = 50.
            return Math.max(base + spacing * index, minGap + spacing * (index - 1)); }
    }

    public double getExtent() {
        { if (items.size() == 0) { return base; }
            // Returns the same value as getTotalExtent, including base for an empty list.
            return Math.max(base + spacing * items.size(), minGap + spacing * (items.size() - 1)); }
    }

    public double getLastPosition() {
        { if (items.size() < 1) { return anchor; }
            // With 4 items, anchor 10 and step 20 this gives 70, and getEndPosition gives the next
            // slot, 90.
            return anchor + step * (items.size() - 1); }
    }

    public double getEndPosition() {
        { if (items.size() < 1) { return anchor; }
            return anchor + step * items.size(); }
    }

    // Maps a local offset to absolute coordinates for the direction and mirroring.
    public Point2 offsetPoint(double dx, double dy) {
        { if (mirrored) {
            {
                // Mirroring negates dx relative to the unmirrored mapping; for example, direction
                // 1 gives (x + dy, y - dx) instead of (x + dy, y + dx).
                switch (direction) {
                    case 0:
                        return new Point2(originX - dx, originY - dy);
                    case 1:
                        return new Point2(originX + dy, originY - dx);
                    case 2:
                        return new Point2(originX + dx, originY + dy);
                    case 3:
                        return new Point2(originX - dy, originY + dx);
                    default:
                        throw new RuntimeException("Cannot be!");
                }
            }
        }
        {
            // Direction 1 with origin (100, 200) and offset (5, 10) gives (110, 205).
            switch (direction) {
                case 0:
                    return new Point2(originX + dx, originY - dy);
                case 1:
                    return new Point2(originX + dy, originY + dx);
                case 2:
                    return new Point2(originX - dx, originY + dy);
                case 3:
                    return new Point2(originX - dy, originY - dx);
            }
        }
        throw new RuntimeException("Cannot be!");
        }
    }

    /**
     * Inverse of offsetPoint: it takes an absolute point and returns the dx that offsetPoint would
     * need. Direction 1 with origin (100, 200) and point (110, 205) gives 5. The parameters are
     * absolute coordinates despite their names.
     */
    public double projectAcross(double dx, double dy) {
        { if (mirrored) {
            {
                switch (direction) {
                    case 0:
                        return originX - dx;
                    case 1:
                        return originY - dy;
                    case 2:
                        return dx - originX;
                    case 3:
                        return dy - originY;
                    default:
                        throw new RuntimeException("Cannot be!");
                }
            }
        }
        {
            switch (direction) {
                case 0:
                    return dx - originX;
                case 1:
                    return dy - originY;
                case 2:
                    return originX - dx;
                case 3:
                    return originY - dy;
            }
        }
        throw new RuntimeException("Cannot be!");
        }
    }

    /**
     * Recovers offsetPoint's dy from an absolute point. Mirroring changes only dx, so there is no
     * mirrored branch; direction 1 with origin (100, 200) and point (110, 205) gives 10.
     */
    public double projectAlong(double dx, double dy) {
        {
            switch (direction) {
                case 0:
                    return originY - dy;
                case 1:
                    return dx - originX;
                case 2:
                    return dy - originY;
                case 3:
                    return originX - dx;
            }
        }
        throw new RuntimeException("Cannot be!");
    }
    /**
     * Y coordinate of offsetPoint(dx, dy), without creating a Point2.
     */
    public double neighborY(double dx, double dy) {
        { if (mirrored) {
            {
                switch (direction) {
                    case 0:
                        return originY - dy;
                    case 1:
                        return originY - dx;
                    case 2:
                        return originY + dy;
                    case 3:
                        return originY + dx;
                    default:
                        throw new RuntimeException("Cannot be!");
                }
            }
        }
        {
            switch (direction) {
                case 0:
                    return originY - dy;
                case 1:
                    return originY + dx;
                case 2:
                    return originY + dy;
                case 3:
                    return originY - dx;
            }
        }
        throw new RuntimeException("Cannot be!");
        }
    }

    /**
     * X coordinate of offsetPoint(dx, dy), without creating a Point2.
     */
    public double neighborX(double dx, double dy) {
        { if (mirrored) {
            {
                switch (direction) {
                    case 0:
                        return originX - dx;
                    case 1:
                        return originX + dy;
                    case 2:
                        return originX + dx;
                    case 3:
                        return originX - dy;
                    default:
                        throw new RuntimeException("Cannot be!");
                }
            }
        }
        {
            switch (direction) {
                case 0:
                    return originX + dx;
                case 1:
                    return originX + dy;
                case 2:
                    return originX - dx;
                case 3:
                    return originX - dy;
            }
        }
        throw new RuntimeException("Cannot be!");
        }
    }
}
