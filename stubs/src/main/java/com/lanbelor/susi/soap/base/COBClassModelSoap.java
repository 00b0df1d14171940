// Stand-in for the maker's SOAP service framework: registers the SOAP classes.
package com.lanbelor.susi.soap.base;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.susi.soap.SusiSoapService;

public class COBClassModelSoap
{
  public static void init()
  {
    COBClassModel.instance().addClassDef("SusiSoapService", SusiSoapService.class, "SusiSoapService");
  }
}
