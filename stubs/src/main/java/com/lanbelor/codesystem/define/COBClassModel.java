// Stand-in for the maker's SOAP service framework: the registry of classes by name.
package com.lanbelor.codesystem.define;

import java.util.HashMap;
import java.util.Map;

public class COBClassModel
{
  private static final COBClassModel INSTANCE = new COBClassModel();

  private final Map<String, Class<?>> classDefs = new HashMap<>();

  public static COBClassModel instance()
  {
    return INSTANCE;
  }

  public synchronized void addClassDef(String name, Class<?> cls, String display)
  {
    classDefs.put(name, cls);
  }

  public synchronized Class<?> getClassDef(String name)
  {
    return classDefs.get(name);
  }
}
