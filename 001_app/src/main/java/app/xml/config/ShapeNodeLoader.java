package app.xml.config;

import app.geom.hull.Insets2;
import app.graph.ConverterFactory;
import app.graph.Logger;
import diagram.view.Diagram;
import diagram.view.RenderStyles;
import app.view.ShapeNodeRealizer;
import diagram.view.SizedComponent;
import app.view.ValueRenderer;
import app.graph.grouping.GroupNodeRealizer;
import graph.io.XmlGraphFormat;

import java.awt.Color;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler that can create instances of <code>Diagram</code> from XML
 * elements. 
 */
public class ShapeNodeLoader extends AttributeHandler{
  Double defaultSize;
  private Diagram realizer;
  private URL baseUrl;
  
  /**
   * Maps lowercase shape names to shape codes. Lookup is an exact match, so case matters. Names
   * that share a code, such as ellipse, oval and circle, are aliases.
   */
  private static Map shapeTypes = new HashMap();

  static {
    shapeTypes.put("ellipse", new Byte((byte) 2));
    shapeTypes.put("oval", new Byte((byte) 2));
    shapeTypes.put("circle", new Byte((byte) 2));
    shapeTypes.put("rectangle", new Byte((byte) 0));
    shapeTypes.put("triangle", new Byte((byte) 5));
    shapeTypes.put("parallelogram", new Byte((byte) 3));
    shapeTypes.put("hexagon", new Byte((byte) 4));
    shapeTypes.put("diamond", new Byte((byte) 8));
    shapeTypes.put("octagon", new Byte((byte) 7));
    shapeTypes.put("roundrectangle", new Byte((byte) 1));
    shapeTypes.put("rectangle3d", new Byte((byte) 6));
    shapeTypes.put("trapezoid", new Byte((byte) 9));
    shapeTypes.put("trapezoid2", new Byte((byte) 10));
    shapeTypes.put("triangle2", new Byte((byte) 11));
    shapeTypes.put("parallelogram2", new Byte((byte) 12));
    shapeTypes.put("star5", new Byte((byte) 13));
    shapeTypes.put("star6", new Byte((byte) 14));
    shapeTypes.put("star8", new Byte((byte) 15));
    
    shapeTypes.put("fatarrow", new Byte((byte) 16));
    shapeTypes.put("fatarrow2", new Byte((byte) 17));
  }
  
  /**
   * Creates a new instance of ShapeNodeLoader that resolves 
   * relative pathnames against the specified base URL. 
   * Specify null to not resolve
   * relative pathnames.
   * @param baseUrl the base URL for relative pathnames or null
   */
  public ShapeNodeLoader(URL baseUrl) {
    this.baseUrl = baseUrl;
  }
  
  private PrefSizer propertyHandler;
  
  /**
   * A nested styleproperties element gets a fresh PrefSizer, registered under its own name before
   * the superclass handles the element, so that its values are collected there. createRealizer
   * applies this PrefSizer and then clears it.
   */
  public void onElement(String name) {
    if ("styleproperties".equals(name)) {
      propertyHandler = new PrefSizer(this,null);
      setAttribute(name, propertyHandler);
    }
    super.onElement(name);
  }
  
  /**
   * Drops the previous realizer and restores the defaults: type rectangle, and x and y of 100. An
   * element that omits these attributes still has values for them.
   */
  public void reset() {
    super.reset();
    realizer = null;
    setAttribute("type", "rectangle");
    setAttribute("x", new Double(100));
    setAttribute("y", new Double(100));
  }

  /**
   * Exactly one kind of realizer is built. An image attribute wins over customconfiguration, which
   * wins over a plain shape node. The colors, line type, size and location after that apply to
   * whichever kind was built.
   */
  public void createRealizer() {
      
    if(attributes.get("image") != null) {
      //create image node
      ValueRenderer ir = new ValueRenderer();
      ir.setImageURL(resolveUrl(getString("image"), baseUrl));
      ir.applyImage();
      if( attributes.containsKey("alphaImage"))
      	ir.setAlphaImage(getBoolean("alphaImage"));
      realizer = ir;
    }
    else if(attributes.containsKey("customconfiguration")) {
      String confName = getString("customconfiguration");
      //create realizer that is configured by nested styleproperties tag
      SizedComponent cr;
      // A group node is built only when group is true and a configuration name is given. Otherwise
      // a plain SizedComponent is built, even if the name is null.
      if(getBoolean("group") && confName != null) {
	//create group node
	GroupNodeRealizer gnr = new GroupNodeRealizer();
	// Auto-resize stays off while the closed state, the sizes and the insets are applied. The
	// autoResize attribute is only honoured as the last step.
	gnr.setAutoResize(false);
	gnr.setConfiguration(confName);
	cr = gnr;
	//set initial closed state and size
	gnr.setClosed(getBoolean("closed"));
	gnr.setClosedHeight(getDouble("closedHeight"));
	gnr.setClosedWidth(getDouble("closedWidth"));
	//set initial border and minimal insets
	gnr.setBorderInsets(new Insets2(
	  getDouble("borderInsetTop"), 
	  getDouble("borderInsetLeft"), 
	  getDouble("borderInsetBottom"), 
	  getDouble("borderInsetRight") 
	));
	gnr.setMinimalInsets(new Insets2(
	  getDouble("minimalInsetTop"), 
	  getDouble("minimalInsetLeft"), 
	  getDouble("minimalInsetBottom"), 
	  getDouble("minimalInsetRight") 
	));
	//configure auto-resizing of group
	gnr.setAutoResize(getBoolean("autoResize"));
      } else {
	cr = new SizedComponent();
	cr.setConfiguration(confName);
      }
      //read and configure user data class and encoded data
      if(attributes.containsKey("userdata") && attributes.containsKey("userdataclass")) {
        String userData = getString("userdata");
        String userDataClass = getString("userdataclass");
        try {
          cr.setUserData(loadUserData(userData, userDataClass));
        } catch(Exception e) {
          Logger.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
        } catch(LinkageError e) {
          Logger.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
        }
      }
      if(propertyHandler != null) {
      	//configure realizer with bean properties defined in nested styleproperties element
        propertyHandler.applyTo(cr);
        // Cleared so that a later element without styleproperties does not reuse these properties.
        propertyHandler = null;
      }
      realizer = cr;
    } else {
      ShapeNodeRealizer sr = new ShapeNodeRealizer();
      //adjust diagram parameters from xml
      sr.setShapeType(lookupShapeType(getString("type"), (byte) 2));
      String c = null;
      // An empty value leaves the drop shadow color unchanged.
      if(!"".equals(c = getString("dropShadowColor"))) {
        sr.setDropShadowColor(XmlGraphFormat.decodeColor(c));
      }
      if(attributes.containsKey("dropShadowOffsetX")) {
        // Offsets are narrowed to a byte, so values outside -128..127 wrap around. For example,
        // 200 becomes -56.
        sr.setDropShadowOffsetX((byte) getInt("dropShadowOffsetX"));
      }
      if(attributes.containsKey("dropShadowOffsetY")) {
        sr.setDropShadowOffsetY((byte) getInt("dropShadowOffsetY"));
      }
      if(attributes.containsKey("raisedBorder")) {
      	sr.setRaisedBorder(getBoolean("raisedBorder"));
      }
      realizer = sr;
    }
    
    //adjust diagram parameters from xml
    if(realizer != null) {
      String c = null;
      // An empty value leaves the corresponding color unchanged.
      if(!"".equals(c = getString("fill"))) {
        realizer.setFillColor(XmlGraphFormat.decodeColor(c));
      }
      if(!"".equals(c = getString("fill2"))) {
        realizer.setFillColor2(XmlGraphFormat.decodeColor(c));
      }
      if(!"".equals(c = getString("outline"))) {
        realizer.setLineColor(XmlGraphFormat.decodeColor(c));
      }
      // hasFill and hasOutline are checked after the colors are set, so a false value clears a
      // color even when fill or outline was given.
      if(attributes.containsKey("hasFill")) {
        if(!getBoolean("hasFill")) {
          realizer.setFillColor(null);
        }
      }
      if(attributes.containsKey("hasOutline")) {
        if(!getBoolean("hasOutline")) {
          realizer.setLineColor((Color) null);
        }
      }
    }
    
    
    // width takes precedence over outlineWidth. The default width is 1.
    int outlineWidth = 1;
    
    if(attributes.containsKey("width")) {
      outlineWidth = getInt("width");
    }else if(attributes.containsKey("outlineWidth")) {
      outlineWidth = getInt("outlineWidth");
    }
    
    // Without outlineStyle, the line style code is 0.
    if(attributes.containsKey("outlineStyle")) {
      realizer.setLineType(RenderStyles.getLineType(outlineWidth,
        AngleUtil.parseLineStyle(getString("outlineStyle"))));
    } else {
      realizer.setLineType(RenderStyles.getLineType(outlineWidth,(byte) 0));
    }
    
    
    // An explicit w or h wins. Otherwise defaultSize is used if it is set. Otherwise the realizer
    // keeps its own size.
    if(attributes.get("w")!=null)
        realizer.setWidth(getDouble("w", 100));
    else if(defaultSize!=null)
        realizer.setWidth((defaultSize.doubleValue()));
    if(attributes.get("h")!=null)
        realizer.setHeight(getDouble("h", 100));
    else if(defaultSize!=null)
        realizer.setHeight((defaultSize.doubleValue()));
    // The location is always set. The fallback of 0 applies only when reset's default of 100 has
    // been removed.
    realizer.setLocation(getDouble("x", 0), getDouble("y", 0));
  }
  
  protected String resolveClassName(String className) {
    return ClassNames.resolve(className);
  }
  
  /**
   * Converts the textual userData to an object of the class
   * with the specified userDataClass name. 
   * @param userData the textual user data
   * @param userDataClass the name of the class used for persistence
   * @return the user data converted to the appropriate type
   * @throws ClassNotFoundException
   */
  Object loadUserData(String userData, String userDataClass) 
                                         throws ClassNotFoundException {
    // The class is loaded through this class's loader without running its static initializers.
    // resolveClassName lets subclasses map persisted class names.
    return ConverterFactory.getInstance().decode(userData, 
                Class.forName(resolveClassName(userDataClass), false,
                              ShapeNodeLoader.class.getClassLoader()));
  }
  
  /**
   * Resolves relative URLs against baseUlr creating URL instances for them,
   * or passing on absolute URLs directly.
   * @param url the string to be resolved to an URL instance
   * @param baseUrl the base URL to resolve relative URL requests against
   */
  protected URL resolveUrl(String url, URL baseUrl) {
    // The string is tried as an absolute URL first, then relative to baseUrl. If both fail, null
    // is returned, so with a null base a relative path yields null.
    try {
      return new URL(url);
    } catch(MalformedURLException ex1) {
      // try which did not succeed could  be interpreted as relative pathname
      try {
        return new URL(baseUrl, url);
      } catch(MalformedURLException ex2) {
        // try with base did not work either
        return null;
      }
    }
  }
  
  /**
   * Returns a Diagram created using the element's attributes.
   * If applicable the userData value given in the <code>userData</code> attribute
   * and the <code>userDataClass</code> attribute is converted to a java object
   * and installed as user data for the element.
   * @return the created instance of Diagram
   */
  public Diagram getRealizer() {
    return realizer;
  }
  
  public Object getRealizerObject() {
    return realizer;
  }
  
  public static byte getShapeType(String type) {
    return lookupShapeType(type, (byte) 0);
  }
  
  /**
   * A null type also yields defaultType, because HashMap.get(null) finds no entry.
   */
  private static byte lookupShapeType(String type, byte defaultType) {
    Byte res = (Byte) shapeTypes.get(type);
    return res == null ? defaultType : res.byteValue();
  }
}
