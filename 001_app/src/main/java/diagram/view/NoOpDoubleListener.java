/*
 * A DoubleListener that ignores changes to both the lower and the upper value.
 */
package diagram.view;

import app.util.DoubleListener;

class NoOpDoubleListener
implements DoubleListener
{

  public void onLowerChanged( double lower )
  {
  }


  public void onUpperChanged( double upper )
  {
  }

}
