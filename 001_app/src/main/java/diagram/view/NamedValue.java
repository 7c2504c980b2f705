/*
 * Serializable holder of a single string, visible within the package.
 */
package diagram.view;

import java.io.Serializable;

final class NamedValue implements Serializable{
    String value;
}
