/*
 * Runs a SOAP service on the SusiSoapService base; its start hook only defers to the parent
 * startup with the given log.
 */
package com.lanbelor.hgw.server.service;

import com.lanbelor.susi.soap.SusiSoapService;
import com.lanbelor.translog.log.msg.STL;

public class HgwService extends SusiSoapService {

  private static final long serialVersionUID = 1L;
  
  @Override
  protected void serviceStart(STL stl) throws Throwable {
    super.serviceStart(stl);
  }
  
}
