/*
 * Computes a node's energy as its temperature plus a weighted displacement term, clamped to [0,
 * 1]. A DisplacementState for each node, kept in a map keyed by NodeState, is updated on every
 * energy call, so results depend on earlier calls and the map gains an entry for each new node.
 */
package layout.organic.force;

import java.util.HashMap;
import java.util.Map;

class SpringEnergyModel implements EnergyFunction {
    
    public static final double MIN_VALUE = 0.0;
    public static final double MAX_VALUE = 1.0;
    private static final double EPSILON = 0.0000001;
    
    private static final double DEFAULT_POSITIVE_FACTOR = 0.01;
    private static final double DEFAULT_NEGATIVE_FACTOR = 0.04;
    private static final double DEFAULT_MIN_FACTOR = 0.01;
    private static final double DEFAULT_MAX_FACTOR = 0.04;

    double positiveFactor;
    double negativeFactor;
    double minFactor;
    double maxFactor;
    
    private Map states = new HashMap();

    /**
     * Argument order is negative factor first, so 0.0099999 is negative and 0.0399999 positive.
     */
    SpringEnergyModel()    {
        this (
            0.0099999,
            0.0399999,
            DEFAULT_MIN_FACTOR,
            DEFAULT_MAX_FACTOR);
    }

    SpringEnergyModel(double negfactor, double posfactor, double minfactor, double maxfactor)   {
        maxFactor = maxfactor;
        positiveFactor = posfactor;
        negativeFactor = negfactor;
        minFactor = minfactor;
    }

    public double calculateEnergy(NodeState inode, LayoutContext context)  {
        // Nodes with mobility exactly 1.0 get zero energy and their displacement state is not
        // updated.
        if (inode.getMobility() == 1.0)  {
            return 0.0;
        }

        double value = inode.getTemperature() + computeDisplacement(inode);
        // Example: temperature 0.98 plus 0.05 clamps to 1.0.
        return Math.max(MIN_VALUE, Math.min(value, MAX_VALUE));
    }
    
    double computeDisplacement(NodeState iomove)  {
        DisplacementState state = getState(iomove);
        state.update(iomove.getDisplacement());
        double value = state.getValue();
        // Matching sign (or zero value) uses positiveFactor or maxFactor, otherwise negativeFactor
        // or minFactor; with defaults, value 2 of matching sign gives ≈ 0.08, value -2 against a
        // positive sign gives -0.02.
        if (state.getSign() * value >= 0.0)  {
            if (value > 0.0) {
                return (positiveFactor * value);
            } else {
                return  maxFactor * value;
            }
        } else  {
            if (value > 0.0) {
                return (negativeFactor * value);
            } else {
                return minFactor * value;
            }
        }
    }
    
    DisplacementState getState(NodeState iomove)    {
        // The state is created on the first lookup for a node; keys depend on NodeState's equals
        // and hashCode.
        DisplacementState state = (DisplacementState)states.get(iomove);
        if (state == null)    {
            state = new DisplacementState();
            states.put(iomove, state);
        }

        return state;
    }

   
}
