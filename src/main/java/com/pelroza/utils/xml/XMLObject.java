package com.pelroza.utils.xml;

/**
 * What XMLHandler builds for an element: it receives the element's attributes, then its child
 * elements in file order.
 */
public interface XMLObject
{
  void setXMLAttribute(XMLContext context, String uri, String name, String value);

  void addXMLElement(XMLContext context, XMLObject element);
}
