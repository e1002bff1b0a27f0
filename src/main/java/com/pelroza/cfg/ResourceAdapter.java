package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLObject;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

/**
 * One named configuration entry. It is read from an XML element whose "name" attribute gives the
 * name, and writes itself back as such an element.
 */
public abstract class ResourceAdapter implements XMLObject
{
  private static final String NAME_ATTRIBUTE = "name";

  private String name;

  /**
   * Used by the XML reader, which passes the element's tag; a "name" attribute replaces it.
   */
  public ResourceAdapter(XMLContext dummy, String aName)
  {
    this(aName);
  }

  public ResourceAdapter(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    // Attributes that no adapter knows are ignored.
    if(NAME_ATTRIBUTE.equalsIgnoreCase(name)) this.name = value;
  }

  public void addXMLElement(XMLContext context, XMLObject element)
  {
  }

  public abstract Object getValue();

  public abstract void writeXML(XMLWriter xmlWriter) throws IOException;
}
