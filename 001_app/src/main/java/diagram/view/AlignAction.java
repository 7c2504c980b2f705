package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that aligns the content of the view it is invoked on,
 * using a fixed orientation and mode.
 */
class AlignAction extends AbstractAction
{
    /**
       determines the orientation of the alignment
     */
    private final boolean vertical;

    /**
     * Passed unchanged to the host's align together with the orientation.
     */
    private final byte mode;
    
    private final ActionHost host;

    /**
     * Instantiates a new action to align vertically or horizontally
     */
    AlignAction(ActionHost host, String name, boolean vertical, byte mode)
    {
        super(name);
        this.host = host;
        this.vertical = vertical;
        this.mode = mode;
    }

    /**
     * Delegates the alignment of the event's view to the host.
     */
    public void actionPerformed(ActionEvent e)
    {
        // The view is resolved for each event, so one action instance can serve several views.
        final Canvas view = this.host.viewOf(e);
        this.host.align(view, this.vertical, this.mode);
    }

}
