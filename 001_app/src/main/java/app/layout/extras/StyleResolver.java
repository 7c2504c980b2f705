/*
 * Reads a GroupingInfo from a wrapped ValueReader and rewrites its direction to match the owning
 * ItemsProvider's orientation and flip state, keeping the normal flag.
 */
package app.layout.extras;

import app.graph.Action2;
import app.reflect.ValueReader;

class StyleResolver extends Action2
{
    ValueReader styles;
    private final ItemsProvider this1;

    StyleResolver(ItemsProvider __parent, ValueReader model1) {
	this1 = __parent;
	styles = model1;
    }
    
    // Maps a stored direction (1, 2, 4 or 8) onto the provider's current orientation.
    public Object get(Object key) {
	GroupingInfo pos = (GroupingInfo) styles.get(key);
	// Missing and undefined entries pass through unchanged.
	if (pos == null || pos.isUndefined()) {
	    return pos;
	}
	boolean normal = pos.isNormal();
	byte compass = this1.getOrientation();
	// In the flipped case, orientation 0 swaps directions 4 and 8, 1 maps 1, 2, 4, 8 to 8, 4, 2,
	// 1, 2 swaps 1 and 2, and 3 maps 1, 2, 4, 8 to 4, 8, 1, 2.
	if (this1.isFlipped(compass)) {
	    switch (compass) {
	    case 0:
		switch (pos.getDirection()) {
		case 1:
		    return pos;
		case 2:
		    return pos;
		case 4:
		    return GroupingInfo.of((byte) 8, normal);
		case 8:
		    return GroupingInfo.of((byte) 4, normal);
		}
		break;
	    case 1:
		switch (pos.getDirection()) {
		case 1:
		    return GroupingInfo.of((byte) 8, normal);
		case 2:
		    return GroupingInfo.of((byte) 4, normal);
		case 4:
		    return GroupingInfo.of((byte) 2, normal);
		case 8:
		    return GroupingInfo.of((byte) 1, normal);
		}
		break;
	    case 2:
		switch (pos.getDirection()) {
		case 1:
		    return GroupingInfo.of((byte) 2, normal);
		case 2:
		    return GroupingInfo.of((byte) 1, normal);
		case 4:
		    return pos;
		case 8:
		    return pos;
		}
		break;
	    case 3:
		switch (pos.getDirection()) {
		case 1:
		    return GroupingInfo.of((byte) 4, normal);
		case 2:
		    return GroupingInfo.of((byte) 8, normal);
		case 4:
		    return GroupingInfo.of((byte) 1, normal);
		case 8:
		    return GroupingInfo.of((byte) 2, normal);
		}
		break;
	    }
	    if (LayoutGraph2.debugFlag == 0) {
		return pos;
	    }
	}
	// Unflipped, orientation 1 maps 1, 2, 4, 8 to 4, 8, 2, 1; 2 swaps 1 with 2 and 4 with 8; 3
	// maps them to 8, 4, 1, 2; orientation 0, any other orientation or an unmatched direction
	// returns the entry unchanged. For example, orientation 1 with a stored direction 2 yields
	// direction 8.
	switch (compass) {
	case 1:
	    switch (pos.getDirection()) {
	    case 1:
		return GroupingInfo.of((byte) 4, normal);
	    case 2:
		return GroupingInfo.of((byte) 8, normal);
	    case 4:
		return GroupingInfo.of((byte) 2, normal);
	    case 8:
		return GroupingInfo.of((byte) 1, normal);
	    }
	    break;
	case 2:
	    switch (pos.getDirection()) {
	    case 1:
		return GroupingInfo.of((byte) 2, normal);
	    case 2:
		return GroupingInfo.of((byte) 1, normal);
	    case 4:
		return GroupingInfo.of((byte) 8, normal);
	    case 8:
		return GroupingInfo.of((byte) 4, normal);
	    }
	    break;
	case 3:
	    switch (pos.getDirection()) {
	    case 1:
		return GroupingInfo.of((byte) 8, normal);
	    case 2:
		return GroupingInfo.of((byte) 4, normal);
	    case 4:
		return GroupingInfo.of((byte) 1, normal);
	    case 8:
		return GroupingInfo.of((byte) 2, normal);
	    }
	    break;
	default:
	    return pos;
	}
	return pos;
    }
}
