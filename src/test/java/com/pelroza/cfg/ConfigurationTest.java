/*
 * Tests the shared-instance rule, typed getters and setters with defaults, dates with and without
 * time, password storage and numbered migration steps on TransientConfiguration. The migration
 * test uses the Update_N classes below. Each of them records the config.version it finds into the
 * "steps" string, so one string shows both the order in which the steps ran and the version before
 * each one.
 */
package com.pelroza.cfg;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class ConfigurationTest
{
  @Test
  public void lastConstructedConfigurationIsShared()
  {
    // The instance field is static and shared by all tests, so it is cleared first for a known
    // start.
    Configuration.instance = null;
    assertFalse(Configuration.hasInstance());
    Configuration first = Configuration.getInstance();
    assertTrue(first instanceof TransientConfiguration);
    assertTrue(Configuration.hasInstance());
    assertSame(first, Configuration.getInstance());
    XMLConfiguration xml = new XMLConfiguration();
    assertSame(xml, Configuration.getInstance());
  }

  @Test
  public void transientValues()
  {
    TransientConfiguration config = new TransientConfiguration();
    List<String> list = Arrays.asList("a", "b");
    config.setString("s", "text");
    config.setLong("l", 42L);
    config.setDouble("d", 2.5);
    config.setBoolean("b", true);
    // Lists are placed straight into the backing map.
    config.getValues().put("list", list);
    assertEquals("text", config.getString("s"));
    assertEquals(Long.valueOf(42), config.getLong("l"));
    assertEquals(2.5, config.getDouble("d"), 0);
    assertTrue(config.getBoolean("b"));
    assertSame(list, config.getList("list"));
    assertEquals(42L, config.getObject("l"));

    // Once the value is null, the getter with a default returns the default.
    config.setString("s", null);
    assertEquals("default", config.getString("s", "default"));
    assertEquals("text", config.getString("missing", "text"));
    assertEquals(Long.valueOf(7), config.getLong("missing", 7L));
    assertEquals(1.5, config.getDouble("missing", 1.5), 0);
    assertFalse(config.getBoolean("missing", false));
    // A stored value wins over the default: 42, not 7.
    assertEquals(Long.valueOf(42), config.getLong("l", 7L));
  }

  @Test
  public void datesWithAndWithoutTime()
  {
    TransientConfiguration config = new TransientConfiguration();
    Date time = new GregorianCalendar(2026, Calendar.MARCH, 5, 14, 30, 15).getTime();
    config.setDate("withTime", time, true);
    // Without the time flag only the day is kept, so the value read back is that day's midnight.
    config.setDate("dayOnly", time);
    assertEquals(time, config.getDate("withTime"));
    assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTime(), config.getDate("dayOnly"));

    Date fallback = new Date(0);
    // The text has trailing words, so it is not a complete date and the fallback object itself is
    // returned.
    config.setString("text", "2026-03-05 later");
    assertSame(fallback, config.getDate("text", fallback));
    assertSame(fallback, config.getDate("missing", fallback));
    config.setDate("dayOnly", null);
    assertNull(config.getDate("dayOnly"));
  }

  @Test
  public void passwordsAreStoredEncrypted() throws Exception
  {
    TransientConfiguration config = new TransientConfiguration();
    config.setPassword("pw", "s3cret & more");
    assertNotEquals("s3cret & more", config.getString("pw"));
    // The stored string is cipher text and holds no part of the plain password.
    assertFalse(config.getString("pw").contains("s3cret"));
    assertEquals("s3cret & more", config.getPassword("pw"));
    // Setting null clears the entry instead of encrypting anything.
    config.setPassword("pw", null);
    assertNull(config.getString("pw"));
    assertNull(config.getPassword("pw"));
  }

  @Test
  public void migrationRunsNumberedStepsInOrder() throws Exception
  {
    TransientConfiguration config = new TransientConfiguration();
    // There is no version at first, so Update_0 records -1 and Update_1 records 0, leaving version
    // 1. The second call with -1 is expected to run only Update_2, which records 1 and ends at
    // version 2, the last step defined here.
    config.migrate("com.pelroza.cfg", 1);
    // Each step records the version it found, so this shows the order and the version after each.
    assertEquals("-1 0 ", config.getString("steps"));
    assertEquals(Long.valueOf(1), config.getLong("config.version"));
    config.migrate("com.pelroza.cfg", -1);
    assertEquals("-1 0 1 ", config.getString("steps"));
    assertEquals(Long.valueOf(2), config.getLong("config.version"));
  }

  @Test
  public void applicationDirFallsBackToWorkingDirectory()
  {
    TransientConfiguration config = new TransientConfiguration();
    // With no directory set, the working directory is expected.
    assertEquals(System.getProperty("user.dir"), config.getApplicationDir());
    config.setApplicationDir("/opt/app");
    assertEquals("/opt/app", config.getApplicationDir());
  }
}

abstract class RecordingUpdate implements ConfigurationUpdate
{
  public void migrate(Configuration config)
  {
    // getLong falls back to -1 when no config.version is stored yet. The string grows by one entry
    // per step, for example "-1 " then "-1 0 ".
    config.setString("steps", config.getString("steps", "") + config.getLong("config.version", -1L) + " ");
  }
}

/**
 * The step classes are named by number in this package, and migrate is expected to find them by
 * that name.
 */
class Update_0 extends RecordingUpdate
{
}

class Update_1 extends RecordingUpdate
{
}

class Update_2 extends RecordingUpdate
{
}
