/*
 * Empty marker type taken by BoundsCollector's package-visible constructor, which ignores it.
 */
package app.routing;

class MarkerArg {

}
