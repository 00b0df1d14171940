/*
 * Runs HgwServerHandler directly, without HTTP, on a transaction built like the host builds one.
 * That transaction holds a parsed positive acknowledgement, a handler whose filter resolves one
 * configured datasource, and a response action. The tests check two failures: a datasource name
 * that cannot be looked up and a missing response root name. Each must surface as
 * UnableToProcessSoapRq and leave no SOAP response. A further test checks that the database
 * handler reports only ids that have a workflowstate row.
 */
package com.lanbelor.hgw.server.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSoap;
import com.lanbelor.hgw.server.WorkflowStateTable;
import com.lanbelor.hgw.server.model.HgwModel;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.SusiHandler;
import com.lanbelor.susi.core.service.handler.SusiHandlerFilter;
import com.lanbelor.susi.soap.SusiSoapAction;
import com.lanbelor.susi.soap.SusiSoapTransactionData;
import com.lanbelor.susi.soap.SusiSoapTransactionInstance;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLActor;
import com.tmed.dto.susi.DtoDSService;

import java.io.StringReader;
import java.util.Map;

import javax.naming.NamingException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

/**
 * The handler's error paths and the database handler's lookup, with a transaction made as the host
 * makes it.
 */
public class HgwServerHandlerTest
{
  /**
   * datasource is the JNDI name given to the configured DtoDSService, and rspRootElem names the
   * response root, with null passed to make the response fail. workflowId is inserted into the XML
   * without escaping, so it must be plain text.
   */
  private static SusiSoapTransactionInstance trans(String datasource, String rspRootElem, String workflowId)
          throws Exception
  {
    SOAPMessage rq = MessageFactory.newInstance().createMessage();
    rq.getSOAPPart().setContent(new StreamSource(new StringReader(
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
            + "<acknowledgement status=\"positive\"><inResponseTo>" + workflowId + "</inResponseTo>"
            + "</acknowledgement></s:Body></s:Envelope>")));
    // The filter holds exactly one entry, under the joined path
    // UkDatabase/UkDatabase/DtoDatasource, so this is the only configured object the handler can
    // resolve.
    SusiHandler handler = new SusiHandler("HgwService/HgwServerHandler", new SusiHandlerFilter(
            Map.of("UkDatabase/UkDatabase/DtoDatasource", new DtoDSService(datasource))));
    return new SusiSoapTransactionInstance(new STL(STLActor.HgwServerService), handler,
            new SusiSoapTransactionData(rq.getSOAPBody(), new SusiSoapAction(rspRootElem, "urn:test")));
  }

  private static HandlerTerminationCondition execute(SusiSoapTransactionInstance trans) throws SException
  {
    HgwServerHandler serverHandler = new HgwServerHandler();
    // setHandler must run before execute so that the handler can reach its configuration. It gets
    // the same SusiHandler object that the transaction carries.
    serverHandler.setHandler(trans.actHandlerExecuted());
    return serverHandler.execute(trans);
  }

  @Test
  public void unreachableDatabaseIsUnableToProcessSoapRq() throws Exception
  {
    WorkflowStateTable.insert("WF-5");
    // jdbc/unbound is expected to have no JNDI binding, so the datasource lookup fails.
    SusiSoapTransactionInstance trans = trans("jdbc/unbound", "MiGAcknowledgement", "WF-5");
    SException e = assertThrows(SException.class, () -> execute(trans));
    assertEquals(SExceptionInfoSoap.UnableToProcessSoapRq, e.info());
    // The NamingException sits two causes down, wrapped once before being wrapped again in the
    // SException thrown to the caller.
    assertInstanceOf(NamingException.class, e.getCause().getCause());
    assertNull(trans.data().soapRsp());
    // Workflow_State is still SQL NULL, as insert left it, so the failed lookup wrote nothing to
    // the row.
    assertNull(WorkflowStateTable.read("WF-5", "Workflow_State"));
  }

  @Test
  public void responseWithoutRootElementIsUnableToProcessSoapRq() throws Exception
  {
    // WF-6 is never inserted, and the null response root name makes building the response fail.
    // The internal failure must reach the caller as an InternalExternalException that carries the
    // external kind.
    SusiSoapTransactionInstance trans = trans("jdbc/uk", null, "WF-6");
    InternalExternalException e = assertThrows(InternalExternalException.class, () -> execute(trans));
    assertEquals(SExceptionInfoSoap.UnableToProcessSoapRq, e.info());
    assertNull(trans.data().soapRsp());
  }

  @Test
  public void isActiveBusinessAckIdFindsOnlyExistingRows() throws Exception
  {
    WorkflowStateTable.insert("WF-7");
    // Each check gets a fresh transaction and model. The request in both transactions names WF-7,
    // so only the argument decides the result: true for the inserted id and false for an unknown
    // one.
    assertTrue(new HgwDatabaseHandler(trans("jdbc/uk", null, "WF-7"), new HgwModel()).isActiveBusinessAckId("WF-7"));
    assertFalse(new HgwDatabaseHandler(trans("jdbc/uk", null, "WF-7"), new HgwModel())
            .isActiveBusinessAckId("WF-UNKNOWN"));
  }
}
