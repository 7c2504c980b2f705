/*
 * Reads and writes two XML elements in the graphml namespace: one holds the label model's five
 * double settings, the other holds a model parameter's ratio and segment. read looks at the
 * context's current DOM node and, if it is an element in that namespace with a matching local
 * name, builds the object and passes it to ctx.setModel. write does the reverse for a model or
 * parameter found in the context and marks the context handled. The attribute names written are
 * the same ones read.
 */
package diagram.view;

import app.graphml.parse.core.LocationModelReader;
import app.graphml.parse.core.GraphMLException;
import app.io.graphml.read.ReaderContext;
import app.io.graphml.write.LocationModelWriter;
import app.graphml.parse.writer.WriteException;
import app.io.graphml.write.WriterContext;
import app.graphml.parse.writer.GraphMLWriter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class AutoRotationSliderEdgeLabelModelSerializer
    implements LocationModelWriter, LocationModelReader
{

  /**
   * Both tag names are shared by read and write, so renaming one side alone stops written elements
   * from being read back.
   */
  private static final String MODEL_TAG = "AutoRotationSliderEdgeLabelModel";

  private static final String PARAMETER_TAG = "AutoRotationSliderEdgeLabelModelParameter";


  public void read( final ReaderContext ctx ) throws GraphMLException
  {
    final Node node = ctx.getNode();
    // Non-element nodes and elements from another namespace leave the context untouched, so no
    // model is set for them.
    if ( node.getNodeType() == Node.ELEMENT_NODE
        && "http://www.yworks.com/xml/graphml".equals( node.getNamespaceURI() ) )
    {
      final String localName = node.getLocalName();
      if ( MODEL_TAG.equals( localName ) )
      {
        final NamedNodeMap attributes = node.getAttributes();

        // anchorRatioX
        double anchorRatioX = 0.5;
        // Each attribute falls back to its default when it is absent or not a number, because the
        // NumberFormatException is swallowed: anchorRatioX="abc" keeps 0.5, and a missing density
        // keeps 1.
        Node n = attributes.getNamedItem( "anchorRatioX" );
        if ( n != null )
          try
          {
            anchorRatioX = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // anchorRatioY
        double anchorRatioY = 0.5;
        n = attributes.getNamedItem( "anchorRatioY" );
        if ( n != null )
          try
          {
            anchorRatioY = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // angle
        double angle = 0d;
        n = attributes.getNamedItem( "angle" );
        if ( n != null )
          try
          {
            angle = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // density
        double density = 1;
        n = attributes.getNamedItem( "density" );
        if ( n != null )
          try
          {
            density = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // distance
        double distance = 0d;
        n = attributes.getNamedItem( "distance" );
        if ( n != null )
          try
          {
            distance = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // The model is built only after every attribute is parsed, so a bad attribute affects only
        // its own value and never aborts the read.
        final AutoRotationSliderEdgeLabelModel model = new AutoRotationSliderEdgeLabelModel();
        model.setAnchorRatioX( anchorRatioX );
        model.setAnchorRatioY( anchorRatioY );
        model.setAngle( angle );
        model.setDensity( density );
        model.setDistance( distance );

        ctx.setModel( model );
      }
      else if ( PARAMETER_TAG.equals( localName ) )
      {
        final NamedNodeMap attributes = node.getAttributes();
        double ratio = 0.5;
        Node n = attributes.getNamedItem( "ratio" );
        if ( n != null )
          try
          {
            ratio = Double.parseDouble( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        // Segment defaults to -1 and is parsed as an integer, so "1.5" fails Integer.parseInt and
        // also leaves -1.
        int segment = -1;
        n = attributes.getNamedItem( "segment" );
        if ( n != null )
          try
          {
            segment = Integer.parseInt( n.getNodeValue() );
          }
          catch ( final NumberFormatException nfe )
          {
          }

        ctx.setModel( new AutoRotationSliderEdgeLabelModelParameter( ratio,
            segment ) );
      }

    }
  }


  public void write( final WriterContext context ) throws WriteException
  {
    Object model = context.getModel();
    // Any other model type is skipped without touching the handled flag, leaving the context
    // unhandled.
    if ( model instanceof AutoRotationSliderEdgeLabelModel )
    {
      final AutoRotationSliderEdgeLabelModel alsModel = ( AutoRotationSliderEdgeLabelModel ) model;
      final GraphMLWriter w = context.getXmlWriter();

      w.startElement( MODEL_TAG, "http://www.yworks.com/xml/graphml" );
      w.writeAttribute( "anchorRatioX", alsModel.getAnchorRatioX() );
      w.writeAttribute( "anchorRatioY", alsModel.getAnchorRatioY() );
      w.writeAttribute( "angle", alsModel.getAngle() );
      w.writeAttribute( "density", alsModel.getDensity() );
      w.writeAttribute( "distance", alsModel.getDistance() );
      w.endElement();
      // Marks the context handled once the element is fully written.
      context.setHandled( true );
    }
    else if ( model instanceof AutoRotationSliderEdgeLabelModelParameter )
    {
      final AutoRotationSliderEdgeLabelModelParameter alsModel = ( AutoRotationSliderEdgeLabelModelParameter ) model;
      final GraphMLWriter w = context.getXmlWriter();

      w.startElement( PARAMETER_TAG, "http://www.yworks.com/xml/graphml" );
      w.writeAttribute( "ratio", alsModel.getRatio() );
      w.writeAttribute( "segment", alsModel.getSegment() );
      w.endElement();
      context.setHandled( true );
    }
  }


}
