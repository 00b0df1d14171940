// Stand-in for the maker's SOAP service framework: one SOAP request on its way through a handler.
package com.lanbelor.susi.soap;

import com.lanbelor.susi.core.service.handler.SusiHandler;
import com.lanbelor.translog.log.msg.STL;

public record SusiSoapTransactionInstance(STL stl, SusiHandler actHandlerExecuted, SusiSoapTransactionData data)
{
}
