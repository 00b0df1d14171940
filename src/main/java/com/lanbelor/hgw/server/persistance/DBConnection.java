/*
 * Wraps one JDBC connection, opened in the constructor from a JNDI datasource name with
 * auto-commit off. It falls back to a local MySQL connection when no naming context exists.
 * Statements are created scrollable and updatable. Commit, rollback and close log the connection's
 * hash code and then delegate to the connection.
 */
package com.lanbelor.hgw.server.persistance;

import com.lanbelor.translog.log.msg.STL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.sql.DataSource;

public class DBConnection
{
  private final STL log;

  private Connection conn = null;

  public DBConnection(String datasource, STL log) throws NamingException, SQLException
  {
    this.log = log;
    this.conn = _createDataSourceConnection(datasource);
  }

  private Connection _createDataSourceConnection(String datasource) throws NamingException, SQLException
  {
    long start = System.currentTimeMillis();
    Connection connection = null;
    DataSource ds = null;
    // Doing a lookup everytime a new context is opened
    Context ctx = new InitialContext();
    try
    {
      ds = (DataSource) ctx.lookup(datasource);
      connection = ds.getConnection();
      // With auto-commit off, every statement joins a transaction that stays open until commit or
      // rollback.
      connection.setAutoCommit(false);
    } catch (NoInitialContextException e)
    {
      // Fallback for local IDE debugging, where no naming context is configured
      log.info("DB connection for IDE only!!!!!");
      // Reached only when no initial context is configured; other naming errors, such as an
      // unknown datasource name, propagate to the caller.
      connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/uk", "uk", "<DB_PASSWORD>");
      connection.setAutoCommit(false);
    } finally
    {
      try
      {
        // The context is closed in every case, and a failure to close it is ignored so that the
        // connection result still returns.
        ctx.close();
      } catch (NamingException e)
      {
      }
    }
    // The hash code acts as a connection id that matches the open, commit, rollback and close
    // entries in the log.
    log.trace("Opened DB-Connection (id:" + connection.hashCode() + ") in "
            + (System.currentTimeMillis() - start) + " ms.");
    return connection;
  }

  public PreparedStatement createPreparedStatement(String sql) throws SQLException
  {
    return conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
  }

  public void commit() throws SQLException
  {
    log.trace("commitAndClose DB-Connection (id:"
            + conn.hashCode() + ") commit.");
    conn.commit();
  }

  public void rollback() throws SQLException
  {
    log.trace("rollback DB-Connection (id:"
            + conn.hashCode() + ")");
    conn.rollback();
  }

  public void closeDBConnection() throws SQLException
  {
    log.trace("Closing DB-Connection (id:"
            + conn.hashCode() + ")");

    // Checking the open state first makes a repeated close harmless.
    if (!conn.isClosed())
    {
      conn.close();
    }
  }

}
