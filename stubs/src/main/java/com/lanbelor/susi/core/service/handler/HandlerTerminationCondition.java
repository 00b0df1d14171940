// Stand-in for the maker's SOAP service framework: how a handler leaves the chain.
package com.lanbelor.susi.core.service.handler;

public enum HandlerTerminationCondition
{
  CONTINUE
}
