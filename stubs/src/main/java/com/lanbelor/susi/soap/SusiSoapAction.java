// Stand-in for the maker's SOAP service framework: the configured response of a SOAP action.
package com.lanbelor.susi.soap;

public record SusiSoapAction(String rspRootElem, String rspNS)
{
}
