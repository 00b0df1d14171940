// Stand-in for the maker's SOAP service framework: a configured object that can't be resolved.
package com.lanbelor.codesystem.exception;

public class CodeSystemException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CodeSystemException(String message)
  {
    super(message);
  }
}
