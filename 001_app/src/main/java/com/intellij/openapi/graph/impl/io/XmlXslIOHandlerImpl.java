/*
 * Adapts the delegee k to the XmlXslIOHandler API. Format name, extension and write support are
 * queried from k, and the XSL Source is stored on and fetched from k as given. The reader delegate
 * crosses the boundary both ways: a GraphMLIOHandler is unwrapped to GraphMLFormat on the way in,
 * and the stored delegate is wrapped back as an IOHandler on the way out. Reads and writes convert
 * the Graph2D to Graph2 first.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import C.o.k;
import graph.io.GraphMLFormat;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.GraphMLIOHandler;
import com.intellij.openapi.graph.io.IOHandler;
import com.intellij.openapi.graph.io.XmlXslIOHandler;
import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Source;

/**
 * Wraps delegee k. Graph2D and GraphMLIOHandler arguments are unwrapped to the delegee'GraphMLFormat types,
 * and results are wrapped back.
 */
public class XmlXslIOHandlerImpl extends IOHandlerImpl implements XmlXslIOHandler
{
    /**
     * The same object handed to the IOHandlerImpl constructor, kept with its own type so its XSL
     * and reader-delegate methods can be called.
     */
    private final k _delegee;

    public XmlXslIOHandlerImpl(final k delegee)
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
    public boolean canWrite(  )
    {
        return _delegee.supportsWrite();
    }


    /**
     * The Source is passed as given, without unwrapping. C(Source) here and C(GraphMLFormat) in
     * setReaderDelegate are distinct overloads chosen by the argument's type.
     */
    public void setXslSource( Source _source )
    {
        _delegee.setXslSource( _source );
    }

    public Source getXslSource(  )
    {
        return _delegee.getXslSource();
    }


    public void setReaderDelegate( GraphMLIOHandler _graphMLIOHandler )
    {
        _delegee.setReaderDelegate( GraphBase.unwrap(_graphMLIOHandler, GraphMLFormat.class) );
  }


    /**
     * Returns the wider IOHandler type, not GraphMLIOHandler, even though setReaderDelegate only
     * accepts a GraphMLIOHandler.
     */
    public IOHandler getReaderDelegate(  )
    {
        return GraphBase.wrap( _delegee.getReaderDelegate(), IOHandler.class );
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

}
