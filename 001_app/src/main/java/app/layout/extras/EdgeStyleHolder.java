package app.layout.extras;

public class EdgeStyleHolder extends LayoutConstants implements EdgeLabelLayout2 {
   private LayoutFactory node;
   private LayoutOptions style;

   /**
    * A new holder starts with the style for code 0.
    */
   public EdgeStyleHolder() {
      this.style = LayoutOptions.fromCode((byte)0);
   }

   public LayoutFactory getNode() {
      return this.node;
   }

   public void setNode(LayoutFactory node) {
      this.node = node;
   }

   public void setStyleCode(byte code) {
      this.style = LayoutOptions.fromCode(code);
   }

   /**
    * The code is the bitwise OR of the style's two parts.
    */
   public byte getStyleCode() {
      return (byte)(this.style.getFirst() | this.style.getSecond());
   }

   /**
    * A null style is rejected with IllegalArgumentException, and the current style is left
    * unchanged.
    */
   public void setStyle(LayoutOptions style) {
      try {
         if (style == null) {
            throw new IllegalArgumentException("null");
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      this.style = style;
   }

   public LayoutOptions getStyle() {
      return this.style;
   }

   // The edge label model is kept as the node factory, the preferred placement as the style.
   public LayoutFactory getLabelModel() {
      return getNode();
   }

   public void setLabelModel(LayoutFactory model) {
      setNode(model);
   }

   public Object getPortSide() {
      return getStyle();
   }

   // Names the view's label drag fills the layout data by.
   public void setPort(Object parameter) {
      setModelParameter(parameter);
   }

   public void setPolicy(LayoutFactory model) {
      setLabelModel(model);
   }

   public void setBounds(app.geom.hull.Constraint box) {
      setOrientedBox(box);
   }

   /** The preferred placement, when the label names one. */
   public void setModel(Object placement) {
      if (placement instanceof LayoutOptions) {
         setStyle((LayoutOptions) placement);
      }
   }
}
