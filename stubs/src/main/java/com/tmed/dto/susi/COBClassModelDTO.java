// Stand-in for the maker's SOAP service framework: registers the DTO classes.
package com.tmed.dto.susi;

import com.lanbelor.codesystem.define.COBClassModel;

public class COBClassModelDTO
{
  public static void init()
  {
    COBClassModel.instance().addClassDef("DtoDatasource", DtoDSService.class, "DtoDatasource");
  }
}
