/*
 * Adapts an XgmlFormat to the XGMLIOHandler API. Format name and extension queries go straight to
 * it. Each read or write first converts the Graph2D argument to the Graph2 type with
 * GraphBase.unwrap, then hands it, with the stream or file name, to that same XgmlFormat.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import graph.io.XgmlFormat;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.XGMLIOHandler;
import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XGMLIOHandlerImpl extends GMLIOHandlerImpl implements XGMLIOHandler
{
    /**
     * Typed reference to the object also passed to the GMLIOHandlerImpl constructor. It is held as
     * an XgmlFormat so that format-specific calls such as readFile can be made here.
     */
    private final XgmlFormat _delegee;

    public XGMLIOHandlerImpl(final XgmlFormat delegee)
    {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public String getFileFormatString()
    {
        return _delegee.getFormatName();
    }

    @Override
    public String getFileNameExtension()
    {
        return _delegee.getFileExtension();
    }

    @Override
    public void write(Graph2D _graph2D, OutputStream _outputStream ) throws
            IOException
    {
        _delegee.write(GraphBase.unwrap(_graph2D, Graph2.class), _outputStream);

  }


    @Override
    public void read(Graph2D _graph2D, InputStream _inputStream ) throws
            IOException
    {
        _delegee.read(GraphBase.unwrap(_graph2D, Graph2.class), _inputStream);

  }


    @Override
    public void read(Graph2D _graph2D, java.lang.String _name ) throws
            IOException
    {
        _delegee.readFile(GraphBase.unwrap(_graph2D, Graph2.class), _name);
  }

    
    }
