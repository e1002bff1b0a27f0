/*
 * Builds a JavaBean from a "bean" configuration element. The class attribute is resolved while
 * parsing, and nested property elements are collected as name/text pairs. getValue instantiates
 * the class and sets each property after converting its text to that property's type. With
 * singleton true, the default, the first bean built is cached and returned on every later call;
 * otherwise each call builds a new one. writeXML emits the class, singleton flag and collected
 * properties as nested elements.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLObject;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class BeanAdapter extends ResourceAdapter
{
  public static final String TAG = "bean";

  private static final String SINGLETON_ATTRIBUTE = "singleton";
  private static final String CLASS_ATTRIBUTE = "class";

  private boolean singleton = true;
  private Map<String, String> properties;
	private Class<?> beanClass;
  private Object value;

  public BeanAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

  private Map<String, String> getProperties()
  {
    if(properties==null) properties = new HashMap<String, String>();
    return properties;
  }

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    // Boolean.parseBoolean yields true only for "true" in any letter case, so any other text,
    // including null, turns caching off.
    if(SINGLETON_ATTRIBUTE.equalsIgnoreCase(name)) singleton = Boolean.parseBoolean(value);
	  else if(CLASS_ATTRIBUTE.equalsIgnoreCase(name))
	  {
		  try
		  {
			  // Resolved at parse time, so a misspelled class name fails while the file is read
			  // rather than on first use.
			  beanClass = Class.forName(value);
		  }
		  catch(ClassNotFoundException e)
		  {
			  throw new IllegalArgumentException("Unknown bean class: " + value, e);
		  }
	  }
    else super.setXMLAttribute(context, uri, name, value);
  }

  public void addXMLElement(XMLContext context, XMLObject element)
  {
    if(element instanceof PropertyAdapter)
    {
      PropertyAdapter property = (PropertyAdapter)element;
      // A repeated property name replaces the earlier value; children of any other type are
      // dropped without notice.
      getProperties().put(property.getName(), property.getValue());
    }
  }

  public Object getValue()
  {
    if (singleton)
    {
      if(value==null) value = createBean();
      return value;
    }
    return createBean();
  }

  private Object createBean()
  {
	  try
	  {
		  // Requires an accessible no-argument constructor on the bean class.
		  Object object = beanClass.newInstance();
		  if(properties!=null)
		  {
			  for(Map.Entry<String, String> property : properties.entrySet())
			  {
				  // Each text value is converted to the setter's declared type before being set;
				  // for example "42" becomes an Integer for an int property. An unknown property
				  // name surfaces as NoSuchMethodException.
				  Class propertyType = PropertyUtils.getPropertyType(object, property.getKey());
				  Object propertyValue = ConvertUtils.convert(property.getValue(), propertyType);
				  PropertyUtils.setProperty(object, property.getKey(), propertyValue);
			  }
		  }
		  return object;
	  }
	  catch(InstantiationException e)
	  {
		  // All four reflective failures are rethrown unchecked, so getValue keeps a plain
		  // signature.
		  throw new RuntimeException(e);
	  }
	  catch(IllegalAccessException e)
	  {
		  throw new RuntimeException(e);
	  }
	  catch(NoSuchMethodException e)
	  {
		  throw new RuntimeException(e);
	  }
	  catch(InvocationTargetException e)
	  {
		  throw new RuntimeException(e);
	  }
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(TAG);
	  xmlWriter.setAttribute("name", getName());
	  xmlWriter.setAttribute(CLASS_ATTRIBUTE, beanClass.getName());
	  xmlWriter.setAttribute(SINGLETON_ATTRIBUTE, singleton);
	  if(properties!=null)
	  {
		  for(Map.Entry<String, String> property : properties.entrySet())
		  {
			  xmlWriter.startElement(PropertyAdapter.TAG);
			  xmlWriter.setAttribute("name", property.getKey());
			  xmlWriter.setAttribute("value", property.getValue());
			  xmlWriter.closeElement(PropertyAdapter.TAG);
		  }
	  }
	  xmlWriter.closeElement(TAG);
  }
}
