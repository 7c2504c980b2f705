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

   // the user data of edges, labels and node ports (the graph API's SimpleUserDataHandler
   // handles all four owners); by default it is written and read by Java serialization and shared by the copy
   default void storeUserData(Object owner, Object data, ObjectOutputStream out) throws IOException {
      out.writeObject(data);
   }

   default Object readUserData(Object owner, ObjectInputStream in) throws IOException {
      try {
         return in.readObject();
      } catch (ClassNotFoundException e) {
         throw new IOException(e);
      }
   }

   default Object copyUserData(Object source, Object data, Object target) {
      return data;
   }
}
