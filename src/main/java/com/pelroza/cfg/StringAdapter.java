/*
 * Holds one named String setting, taken verbatim from a "string" element's value attribute or
 * given directly. writeXML asks getTagName for the element name, so subclasses reuse the writing
 * logic under their own tag.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;
import com.pelroza.utils.xml.XMLWriter;

import java.io.IOException;

public class StringAdapter extends ResourceAdapter
{
  public static final String TAG = "string";

  private String value;

  public StringAdapter(String name, String value)
  {
    super(name);
    this.value = value;
  }

  public StringAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

	/**
	 * Subclasses override this to change only the element name that is written.
	 */
	protected String getTagName()
	{
		return TAG;
	}

  public void setXMLAttribute(XMLContext context, String uri, String name, String value)
  {
    if("value".equalsIgnoreCase(name)) this.value = value;
    else super.setXMLAttribute(context, uri, name, value);
  }

  public String getValue()
  {
    return value;
  }

  public void writeXML(XMLWriter xmlWriter) throws IOException
  {
    xmlWriter.startElement(getTagName());
    xmlWriter.setAttribute("name", getName());
    xmlWriter.setAttribute("value", value);
    xmlWriter.closeElement(getTagName());
  }
}
