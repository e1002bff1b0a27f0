package com.pelroza.utils.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Built for an element whose tag has no mapping. It ignores its attributes and keeps its children.
 */
public class DefaultXMLObject implements XMLObject
{
  private final List<XMLObject> elements = new ArrayList<XMLObject>();

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
  }

  public void addXMLElement(XMLContext context, XMLObject element)
  {
    elements.add(element);
  }

  public List<XMLObject> getElements()
  {
    return elements;
  }
}
