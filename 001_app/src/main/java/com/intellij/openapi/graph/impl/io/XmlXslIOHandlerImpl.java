package com.intellij.openapi.graph.impl.io;

import C.f.H;
import C.o.k;
import C.o.s;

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
 * Wraps delegee k. Graph2D and GraphMLIOHandler arguments are unwrapped to the delegee's types,
 * and results are wrapped back.
 */
public class XmlXslIOHandlerImpl extends IOHandlerImpl implements XmlXslIOHandler
{
    private final k _delegee;

    public XmlXslIOHandlerImpl(final k delegee)
    {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public String getFileFormatString()
    {
        return _delegee.C_4();
    }

    @Override
    public String getFileNameExtension()
    {
        return _delegee.Z_4();
    }

    @Override
    public boolean canWrite(  )
    {
        return _delegee.Z();
    }


    /**
     * The Source is passed as given, without unwrapping. C(Source) here and C(s) in
     * setReaderDelegate are distinct overloads chosen by the argument's type.
     */
    public void setXslSource( Source _source )
    {
        _delegee.C( _source );
    }

    public Source getXslSource(  )
    {
        return _delegee.C_6();
    }


    public void setReaderDelegate( GraphMLIOHandler _graphMLIOHandler )
    {
        _delegee.C( (s)GraphBase.unwrap(_graphMLIOHandler, s.class) );
  }


    /**
     * The result is wrapped as the broader IOHandler rather than GraphMLIOHandler, so a caller
     * needing GraphML methods has to cast.
     */
    public IOHandler getReaderDelegate(  )
    {
        return (IOHandler) GraphBase.wrap( _delegee.C_7(), IOHandler.class );
    }

    @Override
    public void write(Graph2D _graph2D, OutputStream _outputStream ) throws
            IOException
    {
        _delegee.C((H)GraphBase.unwrap(_graph2D, H.class), _outputStream);

  }


    @Override
    public void read(Graph2D _graph2D, InputStream _inputStream ) throws
            IOException
    {
        _delegee.C((H)GraphBase.unwrap(_graph2D, H.class), _inputStream);
  }

}
