/*
 * Adapts a ZippedGraphMLFormat to the ZipGraphMLIOHandler API on top of GraphMLIOHandlerImpl. It
 * overrides format name, extension, read and write so each goes to the zipped format. Read and
 * write unwrap the Graph2D to Graph2 and pass the stream through untouched.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.ZipGraphMLIOHandler;
import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZipGraphMLIOHandlerImpl extends GraphMLIOHandlerImpl implements ZipGraphMLIOHandler
{
    /**
     * The same object given to the GraphMLIOHandlerImpl constructor, typed as ZippedGraphMLFormat
     * so the overrides below call it directly.
     */
    private final graph.io.ZippedGraphMLFormat _delegee;

    public ZipGraphMLIOHandlerImpl(final graph.io.ZippedGraphMLFormat delegee)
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
    public void read(Graph2D _graph2D, InputStream _inputStream) throws
            IOException
    {
        _delegee.read(GraphBase.unwrap(_graph2D, Graph2.class), _inputStream);
  }


    @Override
    public void write(Graph2D _graph2D,OutputStream _outputStream ) throws
            IOException
    {
        _delegee.write(GraphBase.unwrap(_graph2D, Graph2.class), _outputStream);
  }

}
