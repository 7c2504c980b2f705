// Stand-in for the graph library's absent core: the command handling of the view's action host (what ActionHost does with the events CommandAction, ProxyAction, DispatchAction, PortAction and ToolAction2 hand it)
package diagram.view;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * The actions turn their event into a value through the host and hand it on with a code. The
 * core's conversion and its work are absent: the values are the events as given, and what the
 * actions hand on is kept in order.
 */
public class ActionHostCore {
    /** What perform, dispatch and execute were given, in order: {method name, code or null, value}. */
    public final List<Object[]> handled = new ArrayList<>();

    Object getCommand(ActionEvent e) {
        return e;
    }

    Object resolve(ActionEvent e) {
        return e;
    }

    Object getActionData(ActionEvent e) {
        return e;
    }

    Object targetOf(ActionEvent e) {
        return e;
    }

    Object toCommand(ActionEvent e) {
        return e;
    }

    void execute(Object command) {
        handled.add(new Object[] {"execute", null, command});
    }

    void perform(byte code, Object value) {
        handled.add(new Object[] {"perform", code, value});
    }

    void dispatch(byte code, Object value) {
        handled.add(new Object[] {"dispatch", code, value});
    }
}
