// Stand-in for the maker's SOAP service framework: the host's start. Loads the plug-in's
// configuration class, creates its service from the class model and starts it.
package com.lanbelor.susi.soap;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.translog.log.msg.STL;
import com.lanbelor.translog.log.obj.STLActor;

import java.util.Properties;

public class SusiSoapMain
{
  public static void main(String[] args) throws Throwable
  {
    Properties settings = SusiSoapService.settings();
    Class.forName(settings.getProperty("cfg"));
    SusiSoapService service = (SusiSoapService) COBClassModel.instance()
            .getClassDef(settings.getProperty("service")).getDeclaredConstructor().newInstance();
    service.serviceStart(new STL(STLActor.HgwServerService));
  }
}
