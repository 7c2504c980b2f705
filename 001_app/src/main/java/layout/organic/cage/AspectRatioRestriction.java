/*
 * Cage restriction that resolves its target from the given context and applies the fixed ratio to
 * it; toString reports that ratio.
 */
package layout.organic.cage;

import layout.organic.force.RestrictionContext;

class AspectRatioRestriction extends CageRestriction
{
    /**
     * Passed unchanged to apply on each applyTo call.
     */
    private final double ratio;


    AspectRatioRestriction( double d )
    {
        super(  );
        ratio = d;
    }


    void applyTo( RestrictionContext restrictioncontext )
    {
        resolve( restrictioncontext ).apply( ratio );
    }


    public String toString(  )
    {
        return new StringBuffer().append( "Aspect Ratio OutputRestriction " ).
        append( ratio ).toString(  );
    }
}
