/*
 * Builds a tree of XMLObjects from SAX events. startElement creates an object for each tag and
 * passes it its attributes. It then attaches the object to the element still open above it, or
 * makes it the root. Finally it pushes the object so that later elements nest under it. endElement
 * pops it again. loadStream resets this state, runs the parse and returns the root.
 */
package com.pelroza.utils.xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into XMLObjects. A mapped tag is built through its class's
 * (XMLContext, String tag) constructor, any other tag as a DefaultXMLObject.
 */
public class XMLHandler extends DefaultHandler
{
  private final Map<String, Class<?>> tagMappings = new HashMap<String, Class<?>>();
  private final XMLContext context = new XMLContext();
  /**
   * Holds the elements still open, innermost on top. For <a><b/><c/></a>, b and c are each added
   * to a, because a is on top when they start.
   */
  private final Deque<XMLObject> open = new ArrayDeque<XMLObject>();
  private XMLObject root;

  public void addTagMapping(String tag, Class<?> objectClass)
  {
    tagMappings.put(tag, objectClass);
  }

  /**
   * Parses and closes the stream.
   *
   * @return the object built for the root element.
   * @throws IllegalArgumentException when the stream cannot be read or parsed.
   */
  public XMLObject loadStream(InputStream stream)
  {
    // Clearing both fields lets one handler be reused for several streams.
    open.clear();
    root = null;
    try (InputStream input = stream)
    {
      SAXParserFactory.newInstance().newSAXParser().parse(input, this);
    }
    catch (IOException | SAXException | ParserConfigurationException e)
    {
      throw new IllegalArgumentException("Cannot read XML: " + e.getMessage(), e);
    }
    return root;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
  {
    XMLObject object = create(qName);
    for (int i = 0; i < attributes.getLength(); i++)
    {
      object.setXMLAttribute(context, attributes.getURI(i), attributes.getQName(i), attributes.getValue(i));
    }
    if (open.isEmpty()) root = object;
    else open.peek().addXMLElement(context, object);
    open.push(object);
  }

  @Override
  public void endElement(String uri, String localName, String qName)
  {
    open.pop();
  }

  private XMLObject create(String tag) throws SAXException
  {
    Class<?> objectClass = tagMappings.get(tag);
    if (objectClass == null) return new DefaultXMLObject();
    try
    {
      Constructor<?> constructor = objectClass.getDeclaredConstructor(XMLContext.class, String.class);
      // Allows mapped classes whose constructor is not public.
      constructor.setAccessible(true);
      return (XMLObject) constructor.newInstance(context, tag);
    }
    catch (ReflectiveOperationException e)
    {
      // Wrapped as a SAXException so that the parse fails and loadStream reports it as
      // IllegalArgumentException.
      throw new SAXException("Cannot build <" + tag + ">", e);
    }
  }
}
