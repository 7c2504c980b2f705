/*
 * Map view that returns each key unchanged, so every object maps to itself.
 */
package app.graph.grouping;

import app.graph.Action2;

class IdentityMap extends Action2{
   public Object get(Object object){
     return object;
   }
 }
