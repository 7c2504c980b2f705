/*
 * Adds a label model to ShapeHolder's shape and value; GraphCopier builds this type for copied
 * node labels, and setLabelModel sets the same field as setStyle.
 */
package app.layout.extras;

public class StyledShape extends ShapeHolder implements NodeLabelLayout2
{
    private LabelModel style;
    
    public StyledShape() {
    }
    
    public LabelModel getLabelModel() { return style; }
    public void setStyle(LabelModel style) { this.style = style; }
    

    public void setLabelModel(LabelModel style) { setStyle(style); }
}
