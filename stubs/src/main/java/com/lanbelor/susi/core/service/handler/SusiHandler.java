// Stand-in for the maker's SOAP service framework: a configured handler with the objects it can
// resolve.
package com.lanbelor.susi.core.service.handler;

public record SusiHandler(String cfgHierarchyInfo, SusiHandlerFilter filter)
{
  public String buildCfgHierarchyInfo()
  {
    return cfgHierarchyInfo;
  }
}
