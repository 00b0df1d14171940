/*
 * Handles one SOAP request by creating a new model, database handler and worker for each call. The
 * worker stores the business-ack result taken from the request body through the database handler,
 * and then builds the response that is set on the transaction. Only the response step is wrapped
 * in a named log part.
 */
package com.lanbelor.hgw.server.handler;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSoap;
import com.lanbelor.hgw.server.model.HgwModel;
import com.lanbelor.hgw.server.worker.MessageWorker;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.soap.SusiSoapTransactionInstance;

import java.sql.SQLException;

public class HgwServerHandler extends SusiHandlerExecutionCallBack<SusiSoapTransactionInstance>
{

  /**
   * This returns CONTINUE once the SOAP response is set; ClassNotFoundException and SQLException
   * are rethrown as UnableToProcessSoapRq, so the caller sees that the result was not stored.
   */
  @Override
  public HandlerTerminationCondition execute(SusiSoapTransactionInstance trans) throws SException
  {
    trans.stl().info("Executing handler: " + handler().buildCfgHierarchyInfo());
    // Records whether startPart ran, so that finally stops only a part this call opened; a failure
    // before the response step stops nothing.
    boolean partStarted = false;
    try
    {
      MessageWorker messageWorker = new MessageWorker();
      HgwModel hgwModel = new HgwModel();
      // Building the handler opens its database connection, so a datasource failure shows up here
      // as SQLException.
      HgwDatabaseHandler dbHandler = new HgwDatabaseHandler(trans, hgwModel);
      messageWorker.setBusinessAckResult(trans.data().soapRqBody(), trans, hgwModel, dbHandler);
      trans.stl().startPart(getClass(), "createSoapRsp");
      partStarted = true;
      trans.data().createSetSoapRsp(messageWorker.createMiGACK(trans), trans.stl());
    } catch (ClassNotFoundException | SQLException e)
    {
      throw new SException(SExceptionInfoSoap.UnableToProcessSoapRq, e.getMessage(),
              handler().buildCfgHierarchyInfo(), e);
    } finally
    {
      if (partStarted)
      {
        trans.stl().stopActPart();
      }
    }
    
    return HandlerTerminationCondition.CONTINUE;
  }
}
