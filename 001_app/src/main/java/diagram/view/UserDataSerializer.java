package diagram.view;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes, reads and copies user data attached to a diagram; the copy receives both diagrams.
 */
public interface UserDataSerializer {
   void storeUserData(Diagram diagram, Object data, ObjectOutputStream out) throws IOException;

   Object readUserData(Diagram diagram, ObjectInputStream in) throws IOException;

   Object copyUserData(Diagram source, Object data, Diagram target);
}
