package com.pelroza.utils;

public final class Utils
{
  private Utils()
  {
  }

  /**
   * Unchecked cast to the type the caller expects.
   */
  @SuppressWarnings("unchecked")
  public static <T> T cast(Object object)
  {
    return (T) object;
  }
}
