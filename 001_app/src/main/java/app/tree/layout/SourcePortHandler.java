/*
 * Port layouter that puts the child layout's style reader on the graph under PORT_STYLE_KEY before
 * the inherited port step, and removes that key again after the inherited transfer step.
 */
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

class SourcePortHandler extends BasePortLayouter
{
    private SourcePortHandler(  )
    {
    }


    protected void transferPortStyle( ChildLayout childlayout,
        LayoutGraph2 layoutGraph, LayoutGraph2 otherGraph )
    {
        super.transferPortStyle( childlayout, layoutGraph, otherGraph );

        // Removes the key only if it is present, so it is absent after transfer either way.
        if( layoutGraph.getData( PORT_STYLE_KEY ) != null )
        {
            layoutGraph.removeData( PORT_STYLE_KEY );
        }
    }


    protected void applyPortStyle( ChildLayout childlayout,
        LayoutGraph2 layoutGraph )
    {
        ValueReader valuereader = SizeUtils.getStyle( childlayout );

        // A null style leaves any entry already under the key untouched.
        if( valuereader != null )
        {
            layoutGraph.setData( PORT_STYLE_KEY, valuereader );
        }

        super.applyPortStyle( childlayout, layoutGraph );
    }


    SourcePortHandler( HandlerTag tag )
    {
        this(  );
    }
}
