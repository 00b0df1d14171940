// Stand-in for the maker's SOAP service framework: a log tag, registered by its key when made.
package com.lanbelor.translog.log.obj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class STLTag<T>
{
  private static final Map<String, STLTag<?>> MAPKEYS = new ConcurrentHashMap<>();

  private final String display;
  private final String key;

  public STLTag(STLTagType type, String display, String key)
  {
    this.display = display;
    this.key = key;
    MAPKEYS.put(key, this);
  }

  public static Map<String, STLTag<?>> getMapkeys()
  {
    return MAPKEYS;
  }

  public String key()
  {
    return key;
  }

  public String display()
  {
    return display;
  }
}
