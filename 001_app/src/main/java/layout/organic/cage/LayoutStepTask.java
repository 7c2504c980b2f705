/*
 * Runnable that hands a stored step number back to its ModelAction, so that step can be queued and
 * performed later.
 */
package layout.organic.cage;

class LayoutStepTask implements Runnable
{
    private int step;
    private final ModelAction owner;


    private LayoutStepTask( ModelAction owner, int step )
    {
        this.owner = owner;
        this.step = step;
    }


    public void run(  )
    {
        ModelAction.performStep( owner, step );
    }


    /**
     * The tag only selects this constructor.
     */
    LayoutStepTask( ModelAction owner, int step,
        AccessTag accessTag )
    {
        this( owner, step );
    }
}
