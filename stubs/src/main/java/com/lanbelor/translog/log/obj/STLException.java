// Stand-in for the maker's SOAP service framework: an exception logged as an entry.
package com.lanbelor.translog.log.obj;

public record STLException(Exception exception)
{
}
