// Stand-in for the maker's SOAP service framework: a service error with its kind and where it arose.
package com.lanbelor.exception;

import com.lanbelor.exception.info.SExceptionInfoSoap;

public class SException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final SExceptionInfoSoap info;

  public SException(SExceptionInfoSoap info, String message, String cfgHierarchyInfo, Throwable cause)
  {
    super(message + (cfgHierarchyInfo == null ? "" : " at " + cfgHierarchyInfo), cause);
    this.info = info;
  }

  public SExceptionInfoSoap info()
  {
    return info;
  }
}
