// Stand-in for the maker's SOAP service framework: the request body of a transaction and the SOAP
// response that a handler sets.
package com.lanbelor.susi.soap;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSoap;
import com.lanbelor.translog.log.msg.STL;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Element;

public class SusiSoapTransactionData
{
  private final SOAPBody soapRqBody;
  private final SusiSoapAction soapAction;
  private SOAPMessage soapRsp;

  public SusiSoapTransactionData(SOAPBody soapRqBody, SusiSoapAction soapAction)
  {
    this.soapRqBody = soapRqBody;
    this.soapAction = soapAction;
  }

  public SOAPBody soapRqBody()
  {
    return soapRqBody;
  }

  public SusiSoapAction soapAction()
  {
    return soapAction;
  }

  public SOAPMessage soapRsp()
  {
    return soapRsp;
  }

  public void createSetSoapRsp(Element content, STL stl) throws SException
  {
    try
    {
      SOAPMessage rsp = MessageFactory.newInstance().createMessage();
      SOAPBody body = rsp.getSOAPBody();
      body.appendChild(body.getOwnerDocument().importNode(content, true));
      rsp.saveChanges();
      soapRsp = rsp;
      stl.debug("SOAP response set: " + content.getLocalName());
    } catch (SOAPException e)
    {
      throw new SException(SExceptionInfoSoap.UnableToCreateXml, e.getMessage(), null, e);
    }
  }
}
