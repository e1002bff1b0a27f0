/*
 * One migration step, applied in version order by Configuration.migrate.
 */
package com.pelroza.cfg;

public interface ConfigurationUpdate
{
  void migrate(Configuration config);
}
