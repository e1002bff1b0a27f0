/*
 * Loads the defaults and then the user file into one XMLConfiguration, and reads typed values back
 * through the shared Configuration instance. It then raises the window width by 100 and saves.
 * Load order matters here: user values are read after the defaults, and the save writes to the
 * user file.
 */
import com.pelroza.cfg.Configuration;
import com.pelroza.cfg.XMLConfiguration;

import java.io.File;
import java.text.NumberFormat;

/**
 * Loads example/defaults.xml, prints its values, changes one and saves the user file.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    XMLConfiguration configuration = new XMLConfiguration();
    configuration.loadDefaults(new File("example/defaults.xml"));
    File userFile = new File("target/example/user-config.xml");
    configuration.loadUserValues(userFile);

    // ConfigurationTest expects getInstance to return the last constructed configuration, which
    // here is the XMLConfiguration from above.
    Configuration config = Configuration.getInstance();
    System.out.println("app.title    = " + config.getString("app.title"));
    System.out.println("window.width = " + config.getLong("window.width"));
    System.out.println("tax.rate     = " + config.getDouble("tax.rate"));
    System.out.println("show.tips    = " + config.getBoolean("show.tips"));
    System.out.println("recent.files = " + config.getList("recent.files"));
    NumberFormat format = (NumberFormat) config.getObject("price.format");
    System.out.println("price.format : 1234.5678 -> " + format.format(1234.5678));

    // For example, a stored width of 800 becomes 900. Only the user file is written; defaults.xml
    // is unchanged.
    config.setLong("window.width", config.getLong("window.width") + 100);
    config.saveUserValues();
    System.out.println("window.width is now " + config.getLong("window.width") + ", saved to " + userFile.getAbsolutePath());
  }
}
