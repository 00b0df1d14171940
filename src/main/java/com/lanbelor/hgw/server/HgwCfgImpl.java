/*
 * Registers HgwService under the name "HgwService" and initialises the SOAP and DTO class models
 * in a static block. The block runs once, when the class is loaded, so this happens before any
 * instance of this configuration exists.
 */
package com.lanbelor.hgw.server;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.hgw.server.service.HgwService;
import com.lanbelor.susi.core.SusiCfgImpl;
import com.lanbelor.susi.soap.base.COBClassModelSoap;
import com.tmed.dto.susi.COBClassModelDTO;

public class HgwCfgImpl extends SusiCfgImpl
{
  private static final long serialVersionUID = 1;
  
  static
  {
    // Register the service implementation and the SOAP/DTO class models
    COBClassModel.instance().addClassDef("HgwService", HgwService.class, "HgwService");
    
    COBClassModelSoap.init();
    COBClassModelDTO.init();
  }

}
