/*
 * Deserializes objects like a plain ObjectInputStream while recording the serial version UID of
 * any javax.swing.ImageIcon class descriptor it resolves.
 */
package graph.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Extract the serial version UID from the ImageIcon class.
 */
final class IconVersionInputStream extends ObjectInputStream {
    /**
     * Stays null until an ImageIcon descriptor is resolved; each later ImageIcon descriptor
     * overwrites it.
     */
    private Long iconSerialVersion;

    IconVersionInputStream(InputStream in) throws IOException {
	super(in);
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException,
	    ClassNotFoundException {
        if ("javax.swing.ImageIcon".equals(desc.getName())) {
		        iconSerialVersion = new Long(desc.getSerialVersionUID());
	    }
	    return super.resolveClass(desc);
    }

    Long getIconSerialVersion() {
        return iconSerialVersion;
    }

}
