/*
 * Wraps a timed step around a shape: begin saves the shape's selection and then clears it, and end
 * restores the selection and records the shape's state in its graph. begin must run before end, or
 * end restores false.
 */
package diagram.view;

final class StateRestorer implements Action2 {
    private final BaseShape target;
    private final Graph2 history;
    private boolean savedFlag;

    StateRestorer(BaseShape target) {
        this.target = target;
        this.history = target.getGraph();
    }

    public void begin() {
        savedFlag = target.isSelected();
        target.setSelected(false);
    }

    public void end() {
        target.setSelected(savedFlag);
        history.record(target.getState());
    }
}
