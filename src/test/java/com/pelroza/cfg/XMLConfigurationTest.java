/*
 * Tests XMLConfiguration against a defaults document written to a temporary folder. The document
 * holds strings, numbers, a boolean, a null, lists and beans. The tests load user values on top of
 * these defaults, save them and reread them into a fresh configuration built from the same
 * defaults. This checks that user entries override defaults, that defaults left unchanged are
 * still read from the defaults file, and that nulls, nested beans and lists come back intact. It
 * also covers singleton handling for beans and lists, and the exception thrown for a broken file.
 */
package com.pelroza.cfg;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLConfigurationTest
{
  /**
   * The bean has int, boolean and double properties, so the string attribute values from XML must
   * be converted to each type.
   */
  public static class Server
  {
    private String host;
    private int port;
    private boolean secure;
    private double weight;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public boolean isSecure() { return secure; }
    public void setSecure(boolean secure) { this.secure = secure; }
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
  }

  /**
   * The binary name with $ is needed to name a nested class.
   */
  private static final String SERVER = "com.pelroza.cfg.XMLConfigurationTest$Server";
  /**
   * Attributes use single quotes so the XML fits in Java string literals. "shared" is marked
   * singleton, and "fresh" is marked not singleton.
   */
  private static final String DEFAULTS = "<defaults>"
      + "<string name='title' value='Demo'/><long name='width' value='800'/>"
      + "<double name='rate' value='0.25'/><boolean name='tips' value='true'/><null name='nothing'/>"
      + "<list name='files'><string value='a.csv'/><long value='3'/></list>"
      + "<list name='shared' singleton='true'><string value='x'/></list>"
      + "<bean name='server' class='" + SERVER + "'><property name='host' value='example.org'/>"
      + "<property name='port' value='8080'/><property name='secure' value='true'/><property name='weight' value='0.5'/></bean>"
      + "<bean name='fresh' class='" + SERVER + "' singleton='false'/>"
      + "</defaults>";

  /**
   * Each test gets a new empty folder, removed afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File write(String name, String xml) throws IOException
  {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  private XMLConfiguration defaults() throws IOException
  {
    XMLConfiguration config = new XMLConfiguration();
    config.loadDefaults(write("defaults.xml", DEFAULTS));
    return config;
  }

  @Test
  public void defaultsFromFilesAndUrls() throws IOException
  {
    XMLConfiguration config = defaults();
    assertEquals("Demo", config.getString("title"));
    assertEquals(Long.valueOf(800), config.getLong("width"));
    assertEquals(0.25, config.getDouble("rate"), 0);
    assertTrue(config.getBoolean("tips"));
    assertNull(config.getObject("nothing"));
    assertEquals(Arrays.asList("a.csv", 3L), config.getList("files"));
    assertEquals("example.org", ((Server) config.getObject("server")).getHost());

    // A second defaults load, here from a URL, replaces only the names it defines, so width stays
    // 800.
    config.loadDefaults(write("more.xml", "<more><string name='title' value='Later'/></more>").toURI().toURL());
    assertEquals("Later", config.getString("title"));
    assertEquals(Long.valueOf(800), config.getLong("width"));
  }

  @Test
  public void userValuesAreSavedAndReadBack() throws IOException
  {
    // The parent directories do not exist yet, and saving is expected to create them.
    File userFile = new File(folder.getRoot(), "new/dir/user.xml");
    XMLConfiguration config = defaults();
    config.loadUserValues(userFile);
    // Covers markup characters, both quote kinds, a newline and a tab, "]]>" and a non-ASCII
    // letter. XMLWriter writes newline and tab as character references so the parser reads them
    // back unchanged.
    String tricky = "a<b & \"c\" 'd'\n\ttab ]]> \u00e9";
    config.setString("title", tricky);
    config.setLong("width", 1024L);
    config.setDouble("rate", 1e-3);
    config.setBoolean("tips", false);
    // A null user value is expected to be saved and to read back as null.
    config.setString("extra", null);
    config.saveUserValues();
    assertTrue(userFile.exists());
    // Saving leaves the values in memory unchanged.
    assertEquals(Long.valueOf(1024), config.getLong("width"));

    XMLConfiguration reread = defaults();
    reread.loadUserValues(userFile);
    assertEquals(tricky, reread.getString("title"));
    assertEquals(Long.valueOf(1024), reread.getLong("width"));
    assertEquals(1e-3, reread.getDouble("rate"), 0);
    assertFalse(reread.getBoolean("tips"));
    assertNull(reread.getString("extra"));
    // Untouched defaults still come from the defaults file.
    assertEquals(Arrays.asList("a.csv", 3L), reread.getList("files"));
  }

  @Test
  public void userListsBeansAndNullsSurviveSaving() throws IOException
  {
    // The list holds a bean without a name. Beans inside a list are identified by position only.
    File userFile = write("user.xml", "<user-configuration><null name='title'/>"
        + "<list name='files'><long value='1'/><bean class='" + SERVER + "'><property name='port' value='9'/></bean></list>"
        + "<bean name='server' class='" + SERVER + "'><property name='host' value='user.org'/></bean>"
        + "</user-configuration>");
    XMLConfiguration config = defaults();
    config.loadUserValues(userFile);
    // Only width changes, yet the save must also rewrite the user entries loaded from the file.
    config.setLong("width", 1L);
    config.saveUserValues();

    XMLConfiguration reread = defaults();
    reread.loadUserValues(userFile);
    // A null user entry hides the default of the same name.
    assertNull(reread.getString("title"));
    List<?> files = reread.getList("files");
    assertEquals(1L, files.get(0));
    assertEquals(9, ((Server) files.get(1)).getPort());
    assertEquals("user.org", ((Server) reread.getObject("server")).getHost());
    assertEquals(Long.valueOf(1), reread.getLong("width"));
  }

  @Test
  public void beansConvertPropertiesAndHonourSingleton() throws IOException
  {
    XMLConfiguration config = defaults();
    Server server = (Server) config.getObject("server");
    assertEquals(8080, server.getPort());
    assertTrue(server.isSecure());
    assertEquals(0.5, server.getWeight(), 0);
    // A default singleton bean returns the same object on each call, while "fresh" builds a new
    // one each time.
    assertSame(server, config.getObject("server"));
    assertNotSame(config.getObject("fresh"), config.getObject("fresh"));
  }

  @Test
  public void listsAreNewEachCallUnlessSingleton() throws IOException
  {
    XMLConfiguration config = defaults();
    // Lists are rebuilt on each call, with equal contents, unless marked singleton.
    assertNotSame(config.getList("files"), config.getList("files"));
    assertEquals(config.getList("files"), config.getList("files"));
    assertSame(config.getList("shared"), config.getList("shared"));
  }

  /**
   * The file is truncated XML, and the test expects an unchecked IllegalArgumentException rather
   * than a checked exception.
   */
  @Test(expected = IllegalArgumentException.class)
  public void malformedFileFailsUnchecked() throws IOException
  {
    new XMLConfiguration().loadDefaults(write("broken.xml", "<defaults><string name='a'"));
  }
}
