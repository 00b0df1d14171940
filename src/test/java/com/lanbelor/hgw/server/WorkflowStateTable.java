package com.lanbelor.hgw.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Test rows of the workflowstate table, through the datasource the service uses.
 */
public class WorkflowStateTable
{
  private static Connection connect() throws NamingException, SQLException
  {
    return ((DataSource) new InitialContext().lookup("jdbc/uk")).getConnection();
  }

  /** Replaces the row of the workflow id by a new one that holds only the id. */
  public static void insert(String workflowId) throws NamingException, SQLException
  {
    try (Connection conn = connect();
         PreparedStatement delete = conn.prepareStatement("DELETE FROM workflowstate WHERE Workflow_Id = ?");
         PreparedStatement insert = conn.prepareStatement("INSERT INTO workflowstate (Workflow_Id) VALUES (?)"))
    {
      delete.setString(1, workflowId);
      delete.executeUpdate();
      insert.setString(1, workflowId);
      insert.executeUpdate();
    }
  }

  /** The named column of the workflow id's row, or null when there is no such row. */
  public static String read(String workflowId, String column) throws NamingException, SQLException
  {
    try (Connection conn = connect();
         PreparedStatement select = conn.prepareStatement("SELECT * FROM workflowstate WHERE Workflow_Id = ?"))
    {
      select.setString(1, workflowId);
      try (ResultSet rs = select.executeQuery())
      {
        return rs.next() ? rs.getString(column) : null;
      }
    }
  }
}
