/*
 * Collects the child configuration elements of a "list" element in document order and returns
 * their values as a list. Unlike beans, singleton defaults to false here, so each getValue call
 * builds a fresh list and asks every child for its value again. When singleton is true, the first
 * list is cached. writeXML writes the children back recursively inside the list element.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLObject;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ResourceAdapter
{
  public static final String TAG = "list";

  private boolean singleton;
  private List<ResourceAdapter> list;
  private List value;

  public ListAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
    this.list = new ArrayList<ResourceAdapter>();
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    if("singleton".equalsIgnoreCase(name)) this.singleton = Boolean.parseBoolean(value);
    else super.setXMLAttribute(context, uri, name, value);
  }

  public void addXMLElement(XMLContext context, XMLObject element)
  {
    // Children that are not adapters are ignored; adapters keep their document order.
    if(element instanceof ResourceAdapter) list.add((ResourceAdapter)element);
  }

  public List getValue()
  {
    if (singleton)
    {
      if (value==null) value = createList();
      return value;
    }
    return createList();
  }

  private List<Object> createList()
  {
    List<Object> values = new ArrayList<Object>();
    // Each child's own caching still applies, so a singleton bean appears as the same object in
    // every fresh list.
    for(ResourceAdapter adapter : list) values.add(adapter.getValue());
    return values;
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(TAG);
    xmlWriter.setAttribute("name", getName());
    xmlWriter.setAttribute("singleton", singleton);
    for (ResourceAdapter adapter : list)
    {
      adapter.writeXML(xmlWriter);
    }
    xmlWriter.closeElement(TAG);
  }
}
