/*
 * Represents a named entry whose value is always null; writing it emits only the name, so
 * reloading recreates the same empty entry.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

public class NullAdapter extends ResourceAdapter
{
  public static final String TAG = "null";

  protected NullAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

  public Object getValue()
  {
    return null;
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(TAG);
    xmlWriter.setAttribute("name", getName());
    xmlWriter.closeElement(TAG);
  }
}
