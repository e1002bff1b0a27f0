/*
 * Defines typed access to named settings and a process-wide current configuration, with subclasses
 * supplying storage for strings, longs, doubles, booleans, objects and lists. Dates and passwords
 * are layered on the string accessors and stored as formatted or encrypted text. migrate upgrades
 * stored settings by running numbered update classes in sequence and recording the version reached
 * under "config.version".
 */
package com.pelroza.cfg;

import com.pelroza.utils.DateUtils;
import com.pelroza.utils.Encoder;
import com.pelroza.utils.Utils;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NonNls;

public abstract class Configuration
{
  private static final Log log = LogFactory.getLog(Configuration.class);

  /**
   * Assigned by every constructor, so the most recently created configuration becomes the shared
   * one.
   */
  protected static Configuration instance;

  /**
   * Returns the instance of the configuration.<br/>
   * If no configuration has been set, it creates a <code>TransientConfiguration</code>.
   *
   * @return the instance.
   */
  public static Configuration getInstance()
  {
    // Created lazily on first request; a subclass constructed later replaces it as the shared
    // instance.
    if(instance==null) instance = new TransientConfiguration();
    return instance;
  }

  /**
   * Returns <code>true</code>, if an instance has already been created.
   * @return <code>true</code> if an instance exists, <code>false</code> otherwise.
   */
  public static boolean hasInstance()
  {
    return instance!=null;
  }

  protected Configuration()
  {
    instance = this;
  }

  /**
   * Does nothing here; subclasses that persist settings override it.
   */
  public void saveUserValues()
  {
  }

  public String applicationDir;
  public void setApplicationDir(String applicationDir)
  {
    this.applicationDir = applicationDir;
  }

  public String getApplicationDir()
  {
    if(applicationDir!=null) return applicationDir;
    // Falls back to the working directory of the running JVM.
    return System.getProperty("user.dir");
  }

  public abstract String getString(@NonNls String property);

  public String getString(@NonNls String property, String defaultValue)
  {
    String value = getString(property);
    // A stored null and an absent key both yield the default.
    if(value==null) return defaultValue;
    return value;
  }

  public abstract void setString(@NonNls String property, @NonNls String value);

  public abstract Long getLong(@NonNls String property);

  public Long getLong(@NonNls String property, Long defaultValue)
  {
    Long value = getLong(property);
    if(value==null) return defaultValue;
    return value;
  }

  public abstract void setLong(@NonNls String property, Long value);

  public abstract Double getDouble(String property);

  public Double getDouble(String property, Double defaultValue)
  {
    Double value = getDouble(property);
    if(value==null) return defaultValue;
    return value;
  }

  public abstract void setDouble(String property, Double value);

  public abstract Boolean getBoolean(@NonNls String property);

  public Boolean getBoolean(@NonNls String property, Boolean defaultValue)
  {
    Boolean value = getBoolean(property);
    if(value==null) return defaultValue;
    return value;
  }

  public abstract void setBoolean(@NonNls String property, Boolean value);

  public Date getDate(@NonNls String property)
  {
    String value = getString(property);
    if (value != null) return DateUtils.parseDate(value);
    return null;
  }

  public Date getDate(@NonNls String property, Date defaultValue)
  {
    Date value = getDate(property);
    if(value==null) return defaultValue;
    return value;
  }

  public void setDate(String property, Date value)
  {
    setDate(property, value, false);
  }

  public void setDate(String property, Date value, boolean withTime)
  {
    if(value!=null)
    {
      // withTime selects the date-and-time format; otherwise the plain date format is used.
      if(withTime) setString(property, DateUtils.DEFAULT_DATE_TIME_FORMAT.format(value));
      else setString(property, DateUtils.DEFAULT_DATE_FORMAT.format(value));
    }
    else setString(property, null);
  }

  public abstract Object getObject(@NonNls String property);

  public abstract List getList(@NonNls String property);

  public String getPassword(@NonNls String property) throws GeneralSecurityException
  {
    String value = getString(property);
    // Both the encrypt and decrypt calls pass this class's name, so a value written by setPassword
    // can be read back by getPassword whatever the subclass.
    if (value != null) return Encoder.getInstance().decrypt(value, Configuration.class.getName());
    return null;
  }

  public void setPassword(@NonNls String property, @NonNls String value) throws GeneralSecurityException
  {
    if (value == null)
    {
      setString(property, null);
    }
    else
    {
      setString(property, Encoder.getInstance().encrypt(value, Configuration.class.getName()));
    }
  }

  public void migrate(String packageName, long targetVersion) throws IllegalAccessException, InstantiationException
  {
    log.info("Migrating configuration to "+(targetVersion>=0 ? "version "+targetVersion : "latest version"));
    // A missing version counts as -1, so the first update tried is Update_0.
    long version = getLong("config.version", -1L);
    log.info("Current configuration version: "+version);
    // Example: with stored version 2 and target 4, Update_3 and then Update_4 are tried. A
    // negative target keeps going until the next numbered class is not found.
    long currentVersion = version+1;
    while(targetVersion<0 || currentVersion<=targetVersion)
    {
      Class<? extends ConfigurationUpdate> updateClass;
      try
      {
        updateClass = Utils.cast(Class.forName(packageName+".Update_"+currentVersion));
      }
      catch(ClassNotFoundException e)
      {
        // A missing update class ends the run quietly.
        break;
      }
      // Each update class needs a public no-argument constructor.
      ConfigurationUpdate update = updateClass.newInstance();
      update.migrate(this);
      // The version is recorded after each step, so the stored version always names the last
      // update that completed, even if a later one throws.
      setLong("config.version", currentVersion);
      log.info("Migration to version "+currentVersion+" successful.");
      currentVersion++;
    }
  }
}
