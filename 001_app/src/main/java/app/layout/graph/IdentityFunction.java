/*
 * Maps every object passed to get to itself, null included.
 */
package app.layout.graph;

import app.graph.Action2;

class IdentityFunction extends Action2
{
    private final ElementInfoManager manager;

    IdentityFunction(ElementInfoManager m)
    {
        manager = m;
    }

    public Object get(Object object)
    {
        return object;
    }
}
