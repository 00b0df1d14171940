// Stand-in for the maker's SOAP service framework: resolves configured objects by their path of
// names.
package com.lanbelor.susi.core.service.handler;

import com.lanbelor.codesystem.exception.CodeSystemException;

import java.util.Map;

public class SusiHandlerFilter
{
  private final Map<String, Object> configured;

  public SusiHandlerFilter(Map<String, Object> configured)
  {
    this.configured = configured;
  }

  public Object resolveHierarchicalNN(String... names) throws CodeSystemException
  {
    String path = String.join("/", names);
    Object found = configured.get(path);
    if (found == null)
    {
      throw new CodeSystemException("nothing configured at " + path);
    }
    return found;
  }
}
