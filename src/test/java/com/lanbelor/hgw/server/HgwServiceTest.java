/*
 * Starts the SOAP service once for the whole class through the host's main method, with standard
 * output mirrored into a buffer. The tests then post SOAP envelopes over HTTP to port 8088 and
 * check the acknowledgement answer, the workflowstate rows and the printed log. Each test resets
 * only its own workflow ids through WorkflowStateTable. All tests share one log buffer that keeps
 * growing, so the substring checks can also match lines written by earlier tests.
 */
package com.lanbelor.hgw.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.susi.soap.SusiSoapMain;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The service as the README starts it, answering SOAP posts on the configured port.
 */
public class HgwServiceTest
{
  /**
   * Static so that it also holds the start message printed during startService, before any test
   * runs.
   */
  private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

  @BeforeAll
  public static void startService() throws Throwable
  {
    PrintStream stdout = System.out;
    // System.out is replaced and not restored here. Each byte goes both to the original console
    // and to LOG, and the true argument flushes on every println.
    System.setOut(new PrintStream(new OutputStream()
    {
      @Override
      public void write(int b)
      {
        stdout.write(b);
        LOG.write(b);
      }
    }, true));
    // The tests rely on this call returning while the server keeps answering requests.
    SusiSoapMain.main(new String[0]);
  }

  /**
   * Fails the calling test unless the answer is HTTP 200 and contains the fixed OK
   * acknowledgement. The response body is passed as the failure message so that a failure shows
   * what came back.
   */
  private static HttpResponse<String> post(String body) throws Exception
  {
    String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:8088/"))
            .header("Content-Type", "text/xml").POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
    HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode(), response.body());
    // This same OK acknowledgement is required for every post, including bodies that are not
    // acknowledgements and ids that have no row.
    assertTrue(response.body().contains("<MiGAcknowledgement xmlns=\"urn:lanbelor:hgw:migack\">"
            + "<serviceContent>OK</serviceContent></MiGAcknowledgement>"), response.body());
    return response;
  }

  @Test
  public void startLogsAndListensOnConfiguredPort() throws Exception
  {
    // The start message must already be in LOG from startService, and opening the socket shows
    // that the port accepts connections.
    assertTrue(LOG.toString().contains("HgwService listening on http://localhost:8088/"), LOG.toString());
    new Socket("localhost", 8088).close();
  }

  @Test
  public void positiveAcknowledgementAcceptsWorkflow() throws Exception
  {
    WorkflowStateTable.insert("WF-1");
    // Taken before the post so that the stored Epoch_Time, compared as milliseconds, can be
    // checked as not earlier.
    long before = System.currentTimeMillis();
    post("<b:acknowledgement xmlns:b=\"urn:example:ack\" status=\"positive\">"
            + "<b:inResponseTo>WF-1</b:inResponseTo></b:acknowledgement>");
    assertEquals("COMPLETE", WorkflowStateTable.read("WF-1", "Workflow_Task"));
    assertEquals("PUBLISHER", WorkflowStateTable.read("WF-1", "Workflow_Owner"));
    assertEquals("ACCEPTED", WorkflowStateTable.read("WF-1", "Workflow_State"));
    assertEquals("none", WorkflowStateTable.read("WF-1", "Exception_Message"));
    // Only checks that EMIS_Ack_Time is non-empty, not its format.
    assertTrue(WorkflowStateTable.read("WF-1", "EMIS_Ack_Time").length() > 0);
    assertTrue(Long.parseLong(WorkflowStateTable.read("WF-1", "Epoch_Time")) >= before);
    // INDEX and migack_status come from the transaction log lines that the service prints to
    // standard output.
    assertTrue(LOG.toString().contains("INDEX WF-1") && LOG.toString().contains("migack_status=ACCEPTED"), LOG.toString());
  }

  @Test
  public void negativeAcknowledgementRejectsWithReason() throws Exception
  {
    WorkflowStateTable.insert("WF-2");
    // The status is written in mixed case and the elements have no namespace, yet the request is
    // still rejected. The text of attributes becomes the stored exception message.
    post("<acknowledgement status=\"NeGative\"><inResponseTo>WF-2</inResponseTo>"
            + "<attributes>schema invalid</attributes></acknowledgement>");
    assertEquals("REJECTED", WorkflowStateTable.read("WF-2", "Workflow_State"));
    assertEquals("schema invalid", WorkflowStateTable.read("WF-2", "Exception_Message"));
    assertTrue(LOG.toString().contains("migack_reason=schema invalid"), LOG.toString());
  }

  @Test
  public void missingAcknowledgementAttributesAndUnknownIds() throws Exception
  {
    WorkflowStateTable.insert("WF-3");
    post("<result><inResponseTo>WF-3</inResponseTo></result>");
    // Expects the four-letter text null here, not a Java null, after a body whose root is not an
    // acknowledgement.
    assertEquals("null", WorkflowStateTable.read("WF-3", "Workflow_State"));

    // An acknowledgement without a status attribute is expected to count as accepted.
    post("<acknowledgement><inResponseTo>WF-3</inResponseTo></acknowledgement>");
    assertEquals("ACCEPTED", WorkflowStateTable.read("WF-3", "Workflow_State"));

    // A negative acknowledgement without an attributes element is expected to store none as the
    // exception message.
    post("<acknowledgement status=\"negative\"><inResponseTo>WF-3</inResponseTo></acknowledgement>");
    assertEquals("REJECTED", WorkflowStateTable.read("WF-3", "Workflow_State"));
    assertEquals("none", WorkflowStateTable.read("WF-3", "Exception_Message"));

    // An unknown id still gets the OK answer but creates no row, and the WF-3 row keeps its
    // earlier state.
    post("<acknowledgement status=\"positive\"><inResponseTo>WF-UNKNOWN</inResponseTo></acknowledgement>");
    assertNull(WorkflowStateTable.read("WF-UNKNOWN", "Workflow_State"));
    assertEquals("REJECTED", WorkflowStateTable.read("WF-3", "Workflow_State"));
  }
}
