/*
 * Holds one named Long setting, parsed from a "long" element's value attribute or given directly,
 * and writes it back in the same form.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

public class LongAdapter extends ResourceAdapter
{
  public static final String TAG = "long";

  private Long value;

  public LongAdapter(String name, Long value)
  {
    super(name);
    this.value = value;
  }

  public LongAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    // Accepts only decimal integers within the long range; "1.5" or an out-of-range value throws
    // NumberFormatException during parsing.
    if("value".equalsIgnoreCase(name)) this.value = new Long(value);
    else super.setXMLAttribute(context, uri, name, value);
  }

  public Long getValue()
  {
    return value;
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(TAG);
    xmlWriter.setAttribute("name", getName());
    xmlWriter.setAttribute("value", value);
    xmlWriter.closeElement(TAG);
  }
}
