package com.pelroza.utils.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes an indented XML document element by element. Attribute values are escaped, so that a
 * parser reads back the same string.
 */
public class XMLWriter
{
  private final Writer writer;
  private final String encoding;
  private int depth;
  /** True while the last started element's start tag is still open for attributes. */
  private boolean tagOpen;

  /**
   * @param encoding the character encoding, or null for UTF-8.
   */
  public XMLWriter(OutputStream stream, String encoding) throws IOException
  {
    this.encoding = encoding != null ? encoding : "UTF-8";
    this.writer = new OutputStreamWriter(stream, this.encoding);
  }

  public void start() throws IOException
  {
    writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
  }

  public void startElement(String tag) throws IOException
  {
    if (tagOpen) writer.write(">");
    newLine();
    writer.write("<" + tag);
    depth++;
    tagOpen = true;
  }

  /**
   * Adds an attribute to the element just started; a null value writes none.
   */
  public void setAttribute(String name, Object value) throws IOException
  {
    if (value == null) return;
    writer.write(" " + name + "=\"");
    for (char c : value.toString().toCharArray())
    {
      switch (c)
      {
        case '&': writer.write("&amp;"); break;
        case '<': writer.write("&lt;"); break;
        case '>': writer.write("&gt;"); break;
        case '"': writer.write("&quot;"); break;
        // A parser turns raw white space in an attribute into plain spaces.
        case '\n': case '\r': case '\t': writer.write("&#" + (int) c + ";"); break;
        default: writer.write(c);
      }
    }
    writer.write("\"");
  }

  public void closeElement(String tag) throws IOException
  {
    depth--;
    if (tagOpen)
    {
      writer.write("/>");
      tagOpen = false;
    }
    else
    {
      newLine();
      writer.write("</" + tag + ">");
    }
  }

  /**
   * Ends the document and closes the underlying stream.
   */
  public void close() throws IOException
  {
    newLine();
    writer.close();
  }

  private void newLine() throws IOException
  {
    writer.write("\n");
    for (int i = 0; i < depth; i++) writer.write("  ");
  }
}
