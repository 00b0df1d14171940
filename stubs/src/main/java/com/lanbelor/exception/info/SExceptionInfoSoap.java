// Stand-in for the maker's SOAP service framework: what went wrong with a SOAP request.
package com.lanbelor.exception.info;

public enum SExceptionInfoSoap
{
  UnableToCreateXml, UnableToProcessSoapRq
}
