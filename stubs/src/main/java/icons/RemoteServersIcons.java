// Stand-in for the host platform's RemoteServersIcons.
package icons;

public class RemoteServersIcons {
}
