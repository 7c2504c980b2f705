/*
 * Runnable that, when run, gets the owner ViewHost's holder, casts it to LayoutDataHolder and
 * calls build on it.
 */
package layout.organic.cage;

import app.layout.extras.LayoutDataHolder;

class RepaintTask implements Runnable
{
    private final ViewHost owner;


    RepaintTask( ViewHost owner )
    {
        this.owner = owner;
    }


    public void run(  )
    {
        ( ( LayoutDataHolder )ViewHost.getHolder( owner ) ).build(  );
    }
}
