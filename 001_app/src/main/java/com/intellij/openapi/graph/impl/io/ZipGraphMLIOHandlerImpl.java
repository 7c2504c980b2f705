package com.intellij.openapi.graph.impl.io;

import C.f.H;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.ZipGraphMLIOHandler;
import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Extends the GraphML handler, but read and write are overridden to go straight to the V delegee
 * held here.
 */
public class ZipGraphMLIOHandlerImpl extends GraphMLIOHandlerImpl implements ZipGraphMLIOHandler
{
    private final C.o.V _delegee;

    public ZipGraphMLIOHandlerImpl(final C.o.V delegee)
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


    /**
     * Only the graph is unwrapped; the stream is passed through as given.
     */
    @Override
    public void read(Graph2D _graph2D, InputStream _inputStream) throws
            IOException
    {
        _delegee.C((H)GraphBase.unwrap(_graph2D, H.class), _inputStream);
  }


    @Override
    public void write(Graph2D _graph2D,OutputStream _outputStream ) throws
            IOException
    {
        _delegee.C((H)GraphBase.unwrap(_graph2D, H.class), _outputStream);
  }

}
