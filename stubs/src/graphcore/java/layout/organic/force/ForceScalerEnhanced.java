// Stand-in for the graph library's absent core: the enhanced z-force scaler (scales as the plain one)
package layout.organic.force;

public class ForceScalerEnhanced extends ForceScaler {
}
