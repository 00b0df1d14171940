/*
 * Checks for and updates the workflowstate row of one workflow id, using field values from a
 * shared HgwModel. It works over one write connection, which the constructor opens from a
 * datasource resolved through the executing handler. Each public query method commits on success,
 * and on failure it rolls back and rethrows. In its finally block it closes its statement, any
 * result set and the connection, so an instance serves one query; a later call would find the
 * connection closed.
 */
package com.lanbelor.hgw.server.handler;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.hgw.server.model.HgwModel;
import com.lanbelor.hgw.server.persistance.DBConnection;
import com.lanbelor.susi.core.service.handler.SusiHandler;
import com.lanbelor.susi.soap.SusiSoapTransactionInstance;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLActor;
import com.lanbelor.translog.log.obj.STLContentSQL;
import com.lanbelor.translog.log.obj.STLException;
import com.lanbelor.translog.log.obj.STLLevel;
import com.tmed.dto.susi.DtoDSService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class HgwDatabaseHandler
{
  private SusiSoapTransactionInstance trans;
  /**
   * Opened once per instance and closed by whichever query method runs first.
   */
  private DBConnection writeConnection;
  private HgwModel hgwModel;

  public HgwDatabaseHandler(SusiSoapTransactionInstance trans, HgwModel hgwModel) throws SQLException
  {
    this.trans = trans;
    this.hgwModel = hgwModel;
    try
    {
      // Resolved from the handler currently executing; which lookup path is used depends on the
      // logging actor.
      DtoDSService dtoWriteService = _getDtoWriteService(trans.actHandlerExecuted(), trans.stl());
      this.writeConnection = new DBConnection(dtoWriteService.getDatasource(), this.trans.stl());
    }
    catch (Exception e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      // Any failure, such as a lookup or naming error, is logged and wrapped, so callers handle
      // only SQLException and get no handler.
      throw new SQLException(e);
    }
  }

  /** Speichert das Ergebnis des Business-Ack aus dem Model in der DB ab
   * @throws ClassNotFoundException
   * @throws SQLException
   */
  public void setBusinessAckResult() throws ClassNotFoundException, SQLException
  {
    PreparedStatement preparedStatement = null;
    try
    {
      preparedStatement = writeConnection.createPreparedStatement(
              "UPDATE workflowstate SET Workflow_Task = ?, Workflow_Owner = ?, Workflow_State = ?, Exception_Message = ?, EMIS_Ack_Time = ?, Epoch_Time = ? WHERE Workflow_Id = ?;");
      preparedStatement.setString(1,
              hgwModel.getWorkflowTask());
      preparedStatement.setString(2,
              hgwModel.getWorkflowOwner());
      preparedStatement.setString(3,
              hgwModel.getWorkflowState());
      preparedStatement.setString(4,
              hgwModel.getAckDetail());
      preparedStatement.setString(5,
              hgwModel.getBusAckRspTime());
      // Milliseconds since 1970 as text; the log line below reads the clock again, so its value
      // can differ slightly from the stored one.
      preparedStatement.setString(6,
              Long.toString(new Date().getTime()));
      preparedStatement.setString(7,
              hgwModel.getWorkflowId());

      // For logging only: values are inlined without quotes, while the executed statement uses the
      // bound parameters.
      logSql("UPDATE workflowstate "
              + "SET Workflow_Task = " + hgwModel.getWorkflowTask() 
              + ", Workflow_Owner = " + hgwModel.getWorkflowOwner() 
              + ", Workflow_State = " + hgwModel.getWorkflowState() 
              + ", Exception_Message = " + hgwModel.getAckDetail() 
              + ", EMIS_Ack_Time = " + hgwModel.getBusAckRspTime() 
              + ", Epoch_Time = " + Long.toString(new Date().getTime()) 
              + " WHERE Workflow_Id = " + hgwModel.getWorkflowId() + ";");

      // The update count is not checked: an id with no row updates nothing and still commits.
      preparedStatement.executeUpdate();

      commitConnection();// commit only if update is successful
    }
    catch (Exception e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      rollbackConnection();
      // Precise rethrow lets the caught Exception fit the throws clause, because the try body
      // throws only SQLException; the rollback runs first.
      throw e;
    }
    finally
    {
      closePsResource(preparedStatement);
      closeConnection();
    }
  }
  
  /**
   * Sets only task, owner and response time. Workflow state, ack detail and id keep whatever the
   * model already holds, and setBusinessAckResult writes them as they are.
   */
  public void setBusinessAckResultDefaults()
  {
    hgwModel.setWorkflowTask("COMPLETE");
    hgwModel.setWorkflowOwner("PUBLISHER");
    hgwModel.setBusAckRspTime(new Date().toString());
  }

  /**
   * @param workflowId
   * @throws ClassNotFoundException
   * @throws SQLException
   */
  public boolean isActiveBusinessAckId(String workflowId) throws ClassNotFoundException, SQLException
  {
    // Overwrites the model's workflow id, so a later setBusinessAckResult with this model targets
    // the same row, but it needs a new handler, because this call closes the connection.
    hgwModel.setWorkflowId(workflowId);
    return isActiveBusinessAckId();
  }

  /**true wenn ein Eintrag mit der WorkflowID aus dem Model gefunden wurde, sonst false
   * @throws ClassNotFoundException
   * @throws SQLException
   */
  public boolean isActiveBusinessAckId() throws ClassNotFoundException, SQLException
  {
    PreparedStatement preparedStatement = null;
    ResultSet rs = null;
    try
    {
      preparedStatement = writeConnection
              .createPreparedStatement("SELECT * FROM workflowstate WHERE Workflow_Id = ?");
      preparedStatement.setString(1,
              hgwModel.getWorkflowId());
      logSql("SELECT * FROM workflowstate WHERE Workflow_Id = " 
              + hgwModel.getWorkflowId() + ";");
      rs = preparedStatement.executeQuery();
      // Only existence matters: one or more matching rows give true, and no column is read.
      if (!rs.next())
      {
        trans.stl().info("no entry found for workflowId = " 
                + hgwModel.getWorkflowId());
        // Commits on both branches to end the read transaction, because auto-commit is off.
        commitConnection();
        return false;
      }
      commitConnection();
      return true;
    }
    catch (Exception e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      rollbackConnection();
      throw e;
    }
    finally
    {
      closePsResource(preparedStatement);
      closeRsResource(rs);
      closeConnection();
    }
  }

  private DtoDSService _getDtoWriteService(SusiHandler handler, STL stl)
          throws CodeSystemException
  {
    STLActor actor = stl.getActor();
    stl.debug("_getDtoWriteService for Actor: " + actor);
    // The HgwServerService actor resolves the datasource through the nested UkDatabase path; every
    // other actor looks up DtoDatasource directly.
    if (actor.equals(STLActor.HgwServerService))
    {
      return (DtoDSService) handler.filter().resolveHierarchicalNN(new String[] {"UkDatabase",
              "UkDatabase", "DtoDatasource"});
    }
    return (DtoDSService) handler.filter().resolveHierarchicalNN(
            "DtoDatasource");
  }

  /**
   * Close failures are logged and swallowed so that the rest of the cleanup in a finally block
   * still runs.
   */
  public void closePsResource(PreparedStatement preparedStatement)
  {
    if (preparedStatement != null)
    {
      trans.stl().trace("closing preparedStatement resource");
      try
      {
        preparedStatement.close();
      }
      catch (SQLException e)
      {
        trans.stl().error("preparedStatement cannot be closed! - "
                + e.getMessage());
        trans.stl().addException(STLLevel.ERROR, new STLException(e));
      }
    }
  }

  public void closeRsResource(ResultSet rs)
  {
    if (rs != null)
    {
      trans.stl().trace("closing resultSet resource");
      try
      {
        rs.close();
      }
      catch (SQLException e)
      {
        trans.stl().error("resultSet cannot be closed! - " 
                + e.getMessage());
        trans.stl().addException(STLLevel.ERROR, new STLException(e));
      }
    }
  }

  public void closeConnection() throws SQLException
  {
    try
    {
      writeConnection.closeDBConnection();
    }
    catch (SQLException e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      throw e;
    }
  }

  public void commitConnection() throws SQLException
  {
    try
    {
      writeConnection.commit();
    }
    catch (SQLException e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      throw e;
    }
  }

  public void rollbackConnection() throws SQLException
  {
    try
    {
      writeConnection.rollback();
    }
    catch (SQLException e)
    {
      trans.stl().addException(STLLevel.ERROR, new STLException(e));
      throw e;
    }
  }

  private void logSql(String sql)
  {
    trans.stl().addContent(STLLevel.DEBUG,
            new STLContentSQL(sql, "SqlStatement"));
  }

}
