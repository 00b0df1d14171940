// Stand-in for the maker's SOAP service framework: the code a configured handler runs.
package com.lanbelor.susi.core.service.handler.callback;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.SusiHandler;

public abstract class SusiHandlerExecutionCallBack<T>
{
  private SusiHandler handler;

  public SusiHandler handler()
  {
    return handler;
  }

  public void setHandler(SusiHandler handler)
  {
    this.handler = handler;
  }

  public abstract HandlerTerminationCondition execute(T trans) throws SException;
}
