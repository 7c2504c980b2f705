package diagram.view;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads, writes and copies an element's user data. */
public interface UserDataHandler {
    Object read(BaseShape element, ObjectInputStream in) throws IOException;

    void write(BaseShape element, Object userData, ObjectOutputStream out) throws IOException;

    /**
     * Answers the user data the target is to hold when the source's data is copied to it.
     */
    Object copyUserData(BaseShape source, Object userData, BaseShape target);
}
