package diagram.view;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Prints through the controller's printer job, on a thread of its own when the controller is asynchronous. */
public class PrintSupport extends AbstractAction {
    private final PrintController owner;
    private final ZoomModel panel;

    public PrintSupport(final PrintController owner, final ZoomModel panel) {
        super("Print ...");
        this.owner = owner;
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent e) {
        final PrintTask task = new PrintTask(this, this.panel, this.owner);
        // An asynchronous controller prints on a new thread so the caller returns at once;
        // otherwise printing blocks the caller until it ends.
        if (this.owner.isAsync()) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    static PrintController getOwner(final PrintSupport s) {
        return s.owner;
    }
}
