/*
 * Forwards every typed put to the target Putter after translating the key through lookup. A write
 * is dropped when lookup returns null.
 */
package app.layout.extras;

import app.reflect.Putter;
import app.reflect.ValueReader;

class RowTableModel extends TargetMapBase implements Putter
{
  private final LayoutDataHolder holder;
  Putter target;

  RowTableModel(LayoutDataHolder holder, ValueReader target) {
    super(holder,target);
    this.holder = holder;
    // The target must also be a Putter. Otherwise this cast throws ClassCastException when the
    // object is built.
    this.target = (Putter)target;
  }

  public void put( Object key, Object value )
  {
    // The caller's key is replaced, so the target is keyed by the lookup result and not by the
    // original object.
    key = lookup( key );
    if ( key != null )
    {
      target.put( key, value );
    }
  }

  public void put( Object key, int value )
  {
    key = lookup( key );
    if ( key != null )
    {
      target.put( key, value );
    }
  }

  public void put( Object key, double value )
  {
    key = lookup( key );
    if ( key != null )
    {
      target.put( key, value );
    }
  }

  public void put( Object key, boolean value )
  {
    key = lookup( key );
    if ( key != null )
    {
      target.put( key, value );
    }
  }
}
