/*
 * A string entry written under the "property" tag for bean properties; writing reuses
 * StringAdapter's logic with this tag.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.XMLContext;

public class PropertyAdapter extends StringAdapter
{
  public static final String TAG = "property";

  public PropertyAdapter(String name, String value)
  {
    super(name, value);
  }

  public PropertyAdapter(XMLContext dummy, String aName)
  {
    super(dummy, aName);
  }

	@Override
	public String getTagName()
	{
    return TAG;
  }
}
