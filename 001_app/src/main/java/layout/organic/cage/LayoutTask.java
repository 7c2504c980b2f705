/*
 * Runnable that captures a ModelAction, a flag and a NodeInfo for one of the action's targets, and
 * hands all three to ModelAction.apply when run.
 */
package layout.organic.cage;

class LayoutTask implements Runnable {
    private boolean enabled;
    private NodeInfo info;
    private final ModelAction owner;

    private LayoutTask(ModelAction modelAction, int i, boolean z, int i2) {
        this.owner = modelAction;
        this.enabled = z;
        // i2 picks the target from getTargets; i is passed to NodeInfo.
        this.info = new NodeInfo(modelAction, ModelAction.getTargets(modelAction)[i2], i, null);
    }

    @Override // java.lang.Runnable
    public void run() {
        ModelAction.apply(this.owner, this.enabled, this.info);
    }

    LayoutTask(ModelAction modelAction, int i, boolean z, int i2, AccessTag accessTag) {
        this(modelAction, i, z, i2);
    }
}
