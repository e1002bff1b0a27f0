package com.pelroza.utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils
{
  public static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
  public static final DateFormat DEFAULT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private DateUtils()
  {
  }

  /**
   * Reads text written with DEFAULT_DATE_TIME_FORMAT or DEFAULT_DATE_FORMAT; a date alone gives
   * that day's midnight.
   *
   * @return the date, or null when the whole text is in neither form.
   */
  public static Date parseDate(String text)
  {
    for (DateFormat format : new DateFormat[] {DEFAULT_DATE_TIME_FORMAT, DEFAULT_DATE_FORMAT})
    {
      ParsePosition position = new ParsePosition(0);
      Date date = format.parse(text, position);
      if (date != null && position.getIndex() == text.length()) return date;
    }
    return null;
  }
}
