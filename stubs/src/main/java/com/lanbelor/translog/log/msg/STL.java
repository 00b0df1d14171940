// Stand-in for the maker's SOAP service framework: the transaction log, written to standard output.
package com.lanbelor.translog.log.msg;

import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLContentSQL;
import com.lanbelor.translog.log.obj.STLException;
import com.lanbelor.translog.log.obj.STLLevel;
import com.lanbelor.translog.log.obj.StringValue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class STL
{
  private final STLActor actor;
  private final List<StringValue> values = new ArrayList<>();
  private final Deque<String> parts = new ArrayDeque<>();

  public STL(STLActor actor)
  {
    this.actor = actor;
  }

  public STLActor getActor()
  {
    return actor;
  }

  private void log(String level, String text)
  {
    System.out.println("[" + actor + "] " + level + " " + text);
  }

  public void info(String text)
  {
    log("INFO", text);
  }

  public void debug(String text)
  {
    log("DEBUG", text);
  }

  public void trace(String text)
  {
    log("TRACE", text);
  }

  public void error(String text)
  {
    log("ERROR", text);
  }

  public void error(String text, Throwable t)
  {
    log("ERROR", text + " - " + t);
  }

  public void addIndexIDs(String id)
  {
    log("INDEX", id);
  }

  public void addValue(StringValue value)
  {
    values.add(value);
    log("VALUE", value.tag().key() + "=" + value.value());
  }

  public List<StringValue> getValues()
  {
    return values;
  }

  public void addException(STLLevel level, STLException e)
  {
    log(level.name(), "exception " + e.exception());
  }

  public void addContent(STLLevel level, STLContentSQL content)
  {
    log(level.name(), content.name() + ": " + content.sql());
  }

  public void startPart(Class<?> cls, String name)
  {
    parts.push(cls.getSimpleName() + "." + name);
    log("START", parts.peek());
  }

  public void stopActPart()
  {
    if (!parts.isEmpty())
    {
      log("STOP", parts.pop());
    }
  }
}
