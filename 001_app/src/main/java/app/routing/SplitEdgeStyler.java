/*
 * Adjusts edge label styles: after the superclass adjustment, a source-side style gets side value
 * 1 and a target-side style gets side value 2.
 */
package app.routing;

import app.layout.extras.StyleApplier;
import app.layout.extras.LayoutOptions;

class SplitEdgeStyler extends StyleApplier
{
    private SplitEdgeStyler()
    {
    }

    protected LayoutOptions adjustStyle(LayoutOptions style)
    {
        style=super.adjustStyle(style);
        if(style.isSourceSide())
        {
            style.setSide((byte) 1);
            if(!NodeSplitPreprocessor.aborted)
            {
                return style;
            }
        }
        if(style.isTargetSide())
        {
            style.setSide((byte) 2);
        }
        return style;
    }

    /**
     * The token is ignored.
     */
    SplitEdgeStyler(SplitAccessToken token)
    {
        this();
    }
}
