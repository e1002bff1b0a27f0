/*
 * Keeps every setting in one in-memory map that is lost when the program ends, because the
 * inherited saveUserValues does nothing. Each typed getter casts the stored object, so getLong
 * after setString on the same key throws ClassCastException; an absent key returns null.
 */
package com.pelroza.cfg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransientConfiguration extends Configuration
{
  private Map<String, Object> values;

  public TransientConfiguration()
  {
    values = new HashMap<String, Object>();
  }

  public String getString(String name)
  {
    return (String)values.get(name);
  }

  public void setString(String name, String value)
  {
    values.put(name, value);
  }

  public Long getLong(String name)
  {
    return (Long) values.get(name);
  }

  public void setLong(String name, Long value)
  {
    values.put(name, value);
  }

  public Double getDouble(String name)
  {
    return (Double) values.get(name);
  }

  public void setDouble(String name, Double value)
  {
    values.put(name, value);
  }

  public Boolean getBoolean(String name)
  {
    return (Boolean) values.get(name);
  }

  public void setBoolean(String name, Boolean value)
  {
    values.put(name, value);
  }

  public Object getObject(String property)
  {
    return values.get(property);
  }

  public List getList(String property)
  {
    return (List) values.get(property);
  }

  /**
   * Returns the live map, so changes made through it show up in every getter.
   */
  public Map<String, Object> getValues()
  {
    return values;
  }
}
