/*
 * Holds one named Boolean setting, filled either from a "boolean" element's value attribute or
 * directly through the constructor, and writes it back as the same element.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

public class BooleanAdapter extends ResourceAdapter
{
  public static final String TAG = "boolean";

  private static final String VALUE_ATTRIBUTE = "value";
  private Boolean value;

  public BooleanAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

  public BooleanAdapter(String name, Boolean value)
  {
    super(name);
    this.value = value;
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    // Only "true" in any letter case yields TRUE; any other text, including a typo, becomes FALSE
    // without an error.
    if(VALUE_ATTRIBUTE.equalsIgnoreCase(name)) this.value = new Boolean(value);
    else super.setXMLAttribute(context, uri, name, value);
  }

  public Boolean getValue()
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
