// Stand-in for the maker's SOAP service framework: serves SOAP 1.1 over HTTP on localhost and runs
// the configured handler for each request, with the settings in susi.properties.
package com.lanbelor.susi.soap;

import com.lanbelor.susi.core.service.handler.SusiHandler;
import com.lanbelor.susi.core.service.handler.SusiHandlerFilter;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.translog.log.msg.STL;
import com.sun.net.httpserver.HttpServer;
import com.tmed.dto.susi.DtoDSService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.stream.StreamSource;

public class SusiSoapService implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String DATASOURCE = "datasource.";

  static Properties settings() throws IOException
  {
    Properties settings = new Properties();
    try (InputStream in = SusiSoapService.class.getResourceAsStream("/susi.properties"))
    {
      settings.load(in);
    }
    return settings;
  }

  @SuppressWarnings("unchecked")
  protected void serviceStart(STL stl) throws Throwable
  {
    Properties settings = settings();
    Map<String, Object> configured = new HashMap<>();
    for (String key : settings.stringPropertyNames())
    {
      if (key.startsWith(DATASOURCE))
      {
        configured.put(key.substring(DATASOURCE.length()), new DtoDSService(settings.getProperty(key)));
      }
    }
    String handlerClass = settings.getProperty("handler");
    SusiHandlerExecutionCallBack<SusiSoapTransactionInstance> callBack =
            (SusiHandlerExecutionCallBack<SusiSoapTransactionInstance>) Class.forName(handlerClass)
                    .getDeclaredConstructor().newInstance();
    callBack.setHandler(new SusiHandler(getClass().getSimpleName() + "/" + handlerClass,
            new SusiHandlerFilter(configured)));
    SusiSoapAction action = new SusiSoapAction(settings.getProperty("rspRootElem"), settings.getProperty("rspNS"));

    int port = Integer.parseInt(settings.getProperty("port"));
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> {
      STL trStl = new STL(stl.getActor());
      int status = 500;
      byte[] answer;
      try
      {
        SOAPMessage rq = MessageFactory.newInstance().createMessage();
        rq.getSOAPPart().setContent(new StreamSource(exchange.getRequestBody()));
        SusiSoapTransactionInstance trans = new SusiSoapTransactionInstance(trStl, callBack.handler(),
                new SusiSoapTransactionData(rq.getSOAPBody(), action));
        callBack.execute(trans);
        SOAPMessage rsp = trans.data().soapRsp();
        if (rsp == null)
        {
          answer = "no SOAP response was set".getBytes(StandardCharsets.UTF_8);
        } else
        {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          rsp.writeTo(out);
          answer = out.toByteArray();
          status = 200;
        }
      } catch (Exception e)
      {
        trStl.error("SOAP request failed", e);
        answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
      }
      exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
      exchange.sendResponseHeaders(status, answer.length);
      try (OutputStream body = exchange.getResponseBody())
      {
        body.write(answer);
      }
    });
    server.start();
    stl.info(getClass().getSimpleName() + " listening on http://localhost:" + port + "/");
  }
}
