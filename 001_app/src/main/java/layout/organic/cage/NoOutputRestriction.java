/*
 * Cage restriction that resolves its target from the context and calls apply with no arguments;
 * toString names it OutputRestriction.NONE.
 */
package layout.organic.cage;

import layout.organic.force.RestrictionContext;

class NoOutputRestriction extends CageRestriction
{
    NoOutputRestriction(  )
    {
        super(  );
    }


    void applyTo( RestrictionContext restrictioncontext )
    {
        resolve( restrictioncontext ).apply(  );
    }


    public String toString(  )
    {
        return "OutputRestriction.NONE";
    }
}
