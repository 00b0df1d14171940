/*
 * Reads a business acknowledgement from a SOAP body into an HgwModel, has the database handler
 * store it, then records the resulting workflow state and reason as log values; it also builds the
 * reply element that answers with "OK". In setBusinessAckResult the model is fully filled before
 * the handler's no-argument store call, and log indexing runs only after that call returns.
 * createMiGACK shapes its reply from the current SOAP action's response settings, and
 * addValueToSTL is the shared helper that turns a key and text into a log value.
 */
package com.lanbelor.hgw.server.worker;

import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSoap;
import com.lanbelor.hgw.server.handler.HgwDatabaseHandler;
import com.lanbelor.hgw.server.model.HgwModel;
import com.lanbelor.susi.soap.SusiSoapTransactionInstance;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLTag;
import com.lanbelor.translog.log.obj.STLTagType;
import com.lanbelor.translog.log.obj.StringValue;
import com.lanbelor.xml.creation.XmlCreator;

import java.sql.SQLException;
import java.util.Date;

import javax.xml.soap.SOAPBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MessageWorker {
  
  /**
   * Reads the business acknowledgement result from the SOAP message into the model and stores it
   */
  public void setBusinessAckResult(SOAPBody soapBody,
                              SusiSoapTransactionInstance trans, 
                              HgwModel hgwModel, HgwDatabaseHandler dbHandler) throws ClassNotFoundException, SQLException {
    
    trans.stl().info("Setting default values for Workflow_Task, Workflow_Owner and EMIS_Ack_Time");
    hgwModel.setWorkflowTask("COMPLETE");
    hgwModel.setWorkflowOwner("PUBLISHER");
    // The response time is kept as Date.toString text, not as a date value.
    hgwModel.setBusAckRspTime(new Date().toString());
    
    // The "*" namespace matches acknowledgement elements in any namespace.
    NodeList rsltList = soapBody.getElementsByTagNameNS("*", "acknowledgement");
    
    // The string defaults "null" and "none" stay when there is no acknowledgement element; "none"
    // is later treated as no reason.
    hgwModel.setWorkflowState("null");
    hgwModel.setAckDetail("none");
    
    if (rsltList.getLength() >0) {
      
      // The status comes only from the first acknowledgement element; a missing status reads as empty.
      String wfState = rsltList.item(0).getAttributes().getNamedItem("status") != null
          ? rsltList.item(0).getAttributes().getNamedItem("status").getNodeValue()
          : "";
      
      trans.stl().debug("The acknowledgement status is set to " +  wfState);
      
      // The match ignores case, so "Negative" gives REJECTED, while "positive", an empty or a
      // missing status gives ACCEPTED.
      if (wfState.toLowerCase().equals("negative")) {
        
        hgwModel.setWorkflowState("REJECTED");
        
        // The reason is the full text of the first attributes element anywhere in the body;
        // without one, the detail stays "none".
        NodeList ackDList = soapBody.getElementsByTagNameNS("*", "attributes");
        if (ackDList.getLength() > 0) {
          
          hgwModel.setAckDetail(ackDList.item(0).getTextContent());

          trans.stl().debug("Reason: " + hgwModel.getAckDetail());

          }

      } else {

        hgwModel.setWorkflowState("ACCEPTED");

      }

    }

    // If no inResponseTo element exists, the model's workflow id is left as it was and no index id
    // is added.
    NodeList wfIdList = soapBody.getElementsByTagNameNS("*", "inResponseTo");

    if (wfIdList.getLength() >0) {

      String workflowId = wfIdList.item(0).getTextContent();

      hgwModel.setWorkflowId(workflowId);
      
      // Indexing the log by the workflow id lets this transaction be found by that id.
      trans.stl().addIndexIDs(workflowId);

    }

    
    // A failure here propagates out, so the log indexing below is skipped.
    dbHandler.setBusinessAckResult();

    // Indexing errors are logged and swallowed so they cannot fail an acknowledgement that is
    // already stored.
    try {

      // store the mig acknowledgement values
      addValueToSTL("migack_status", "MIG_Acknowledgement_Status", hgwModel.getWorkflowState(), trans.stl());

      // Only real reason text is recorded, never the "none" default or an empty string.
      if (hgwModel.getAckDetail() != null &&
          !hgwModel.getAckDetail().isEmpty() &&
          !hgwModel.getAckDetail().equals("none")) {
        addValueToSTL("migack_reason", "MIG_Acknowledgement_Reason", hgwModel.getAckDetail(), trans.stl());
      }

    } catch (Exception e) {

      trans.stl().error(e.getMessage(), e);
      trans.stl().error("Error indexing mig ack values into STL - ignoring");

    } finally {

      trans.stl().debug("Finished indexing workflowState values into STL");
      // Dumps every log value at trace level, even after an indexing error.
      trans.stl().getValues().forEach(v -> {
        trans.stl().trace("key=" + v.tag().key() + " display=" + v.tag().display() + " value=" + v.value());
      });

    }

  }
  
  /**
   * Builds the reply as a root element holding a serviceContent child with text "OK", both in the
   * action's response namespace; any failure becomes an InternalExternalException.
   */
  public Element createMiGACK(SusiSoapTransactionInstance trans) throws SException {

    // create response from actual action
    try {

      // create doc with root element
      Document body = XmlCreator.createDocumentWithNS(
          trans.data().soapAction().rspRootElem(), trans.data().soapAction().rspNS()
      );

      // create service content element inside
      Element serviceContent = body.createElementNS(trans.data().soapAction().rspNS(), "serviceContent");
      serviceContent.setTextContent("OK");
      body.getDocumentElement().appendChild(serviceContent);

      // return root element
      return body.getDocumentElement();

    } catch (Exception e) {

      // The internal part keeps the cause and the handler's configuration hierarchy, while the
      // caller only sees the generic UnableToProcessSoapRq.
      throw new InternalExternalException(
          // Internal
          new SException(
              SExceptionInfoSoap.UnableToCreateXml,
              e.getMessage(), trans.actHandlerExecuted().buildCfgHierarchyInfo(),
              e),
          // External
          SExceptionInfoSoap.UnableToProcessSoapRq
      );

    }

  }
  
  /**
   * Reuses the tag registered under the key, otherwise makes a METADATA tag with the given display
   * name; the cast assumes a registered tag takes String values.
   */
  private void addValueToSTL(String key, String display, String value, STL stl) {

    STLTag<?> tag = STLTag.getMapkeys().get(key);
    if ( tag == null ) {
      tag = new STLTag<String>(STLTagType.METADATA, display, key);
    }

    stl.addValue(new StringValue((STLTag<String>) tag, value));

  }

}
