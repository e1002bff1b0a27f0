/*
 * Stores settings as adapters read from XML in two layers: defaults loaded from a file or URL, and
 * user values loaded from a user file that every setter writes into. Reads check user values first
 * and fall back to defaults, so any value that has been set overrides its default. saveUserValues
 * writes only the user layer back to the remembered file. Typed getters cast the adapter's value,
 * so a type mismatch between the file and the caller raises ClassCastException.
 */
package com.pelroza.cfg;

import com.pelroza.utils.xml.DefaultXMLObject;
import com.pelroza.utils.xml.XMLHandler;
import com.pelroza.utils.xml.XMLObject;
import com.pelroza.utils.xml.XMLWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XMLConfiguration extends Configuration
{
  private Map<String, ResourceAdapter> defaultValues;
  private Map<String, ResourceAdapter> userValues;
  private File userFile;

  public XMLConfiguration()
  {
    defaultValues = new HashMap<String, ResourceAdapter>();
    // A sorted map, so saved files list entries by name in a stable order.
    userValues = new TreeMap<String, ResourceAdapter>();
  }

  public void loadDefaults(File file) throws FileNotFoundException
  {
    loadStream(new FileInputStream(file), defaultValues);
  }

  public void loadDefaults(URL url) throws IOException
  {
    loadStream(url.openStream(), defaultValues);
  }

  public void loadUserValues(File file)
  {
    if (file.exists())
    {
      try
      {
        // Existence was checked just before, so a not-found error here is treated like an absent
        // file.
        loadStream(new FileInputStream(file), userValues);
      }
      catch (FileNotFoundException e)
      {
        // do nothing
      }
    }
    // Remembered even when the file does not exist yet, so a later save creates it.
    userFile = file;
  }

  private void loadStream(InputStream stream, Map<String, ResourceAdapter> map)
  {
    XMLHandler handler = new XMLHandler();
    handler.addTagMapping(StringAdapter.TAG, StringAdapter.class);
    handler.addTagMapping(LongAdapter.TAG, LongAdapter.class);
    handler.addTagMapping(BooleanAdapter.TAG, BooleanAdapter.class);
    handler.addTagMapping(DoubleAdapter.TAG, DoubleAdapter.class);
    handler.addTagMapping(ListAdapter.TAG, ListAdapter.class);
    handler.addTagMapping(NullAdapter.TAG, NullAdapter.class);
    handler.addTagMapping(BeanAdapter.TAG, BeanAdapter.class);
    handler.addTagMapping(PropertyAdapter.TAG, PropertyAdapter.class);
    // Each tag is bound to its adapter class so that the handler builds typed adapters. Every
    // top-level element under the root must be an adapter, or the cast below fails.
    DefaultXMLObject root = (DefaultXMLObject)handler.loadStream(stream);
    for (XMLObject object : root.getElements())
    {
      ResourceAdapter resourceAdapter = (ResourceAdapter)object;
      // A name repeated in the file keeps its last occurrence; loading a second defaults source
      // merges into the same map and overrides entries by name.
      map.put(resourceAdapter.getName(), resourceAdapter);
    }
  }

  public void saveUserValues()
  {
    if (userFile != null)
    {
      try
      {
        // Creates any missing parent directories first; getAbsoluteFile ensures there is a parent
        // even for a bare file name.
        userFile.getAbsoluteFile().getParentFile().mkdirs();
        saveStream(new FileOutputStream(userFile), userValues);
      }
      catch (IOException e)
      {
        // Write failures are only printed, and callers receive no exception.
        e.printStackTrace();
      }
    }
  }

  private void saveStream(OutputStream stream, Map<String, ResourceAdapter> values) throws IOException
  {
    XMLWriter xmlWriter = new XMLWriter(stream, null);
    try
    {
      xmlWriter.start();
      xmlWriter.startElement("user-configuration");
      for (ResourceAdapter resourceAdapter : values.values())
      {
        resourceAdapter.writeXML(xmlWriter);
      }
      xmlWriter.closeElement("user-configuration");
    }
    finally
    {
      // Closes the writer even if an adapter fails partway through writing.
      xmlWriter.close();
    }
  }

  private ResourceAdapter getResourceAdapter(String property)
  {
    ResourceAdapter adapter = userValues.get(property);
    if (adapter == null) adapter = defaultValues.get(property);
    return adapter;
  }

  public String getString(String property)
  {
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return (String) adapter.getValue();
    return null;
  }

  public void setString(String property, String value)
  {
    // Setters write only to the user layer. Setting null therefore masks the default: getString
    // then returns null even though a default exists.
    userValues.put(property, new StringAdapter(property, value));
  }

  public Long getLong(String property)
  {
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return (Long) adapter.getValue();
    return null;
  }

  public void setLong(String property, Long value)
  {
    userValues.put(property, new LongAdapter(property, value));
  }

  public Double getDouble(String property)
  {
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return (Double) adapter.getValue();
    return null;
  }

  public void setDouble(String property, Double value)
  {
    userValues.put(property, new DoubleAdapter(property, value));
  }

  public Boolean getBoolean(String property)
  {
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return (Boolean) adapter.getValue();
    return null;
  }

  public void setBoolean(String property, Boolean value)
  {
    userValues.put(property, new BooleanAdapter(property, value));
  }

	public Object getObject(String property)
	{
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return adapter.getValue();
    return null;
	}

	public List getList(String property)
	{
    ResourceAdapter adapter = getResourceAdapter(property);
    if (adapter != null) return (List)adapter.getValue();
    return null;
	}
}
