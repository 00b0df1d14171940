// Stand-in for the maker's SOAP service framework: an internal error that callers see only as the
// external kind.
package com.lanbelor.exception;

import com.lanbelor.exception.info.SExceptionInfoSoap;

public class InternalExternalException extends SException
{
  private static final long serialVersionUID = 1L;

  public InternalExternalException(SException internal, SExceptionInfoSoap external)
  {
    super(external, external.name(), null, internal);
  }
}
