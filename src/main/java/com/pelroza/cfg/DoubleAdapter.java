/*
 * Holds one named Double setting, parsed from a "double" element's value attribute or given
 * directly, and writes it back in the same form.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

public class DoubleAdapter extends ResourceAdapter
{
  public static final String TAG = "double";

  protected static final String VALUE_ATTRIBUTE = "value";
  private Double value;

  public DoubleAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

  public DoubleAdapter(String name, Double value)
  {
    super(name);
    this.value = value;
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    // Non-numeric text throws NumberFormatException during parsing; "1e3" is accepted and parses
    // as 1000.0.
    if(VALUE_ATTRIBUTE.equalsIgnoreCase(name)) this.value = new Double(value);
    else super.setXMLAttribute(context, uri, name, value);
  }

  public Double getValue()
  {
    return value;
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(TAG);
    xmlWriter.setAttribute("name", getName());
    xmlWriter.setAttribute(VALUE_ATTRIBUTE, value);
    xmlWriter.closeElement(TAG);
  }
}
