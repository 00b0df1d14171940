// Stand-in for the maker's SOAP service framework: who writes a transaction log.
package com.lanbelor.translog.log.obj;

public enum STLActor
{
  HgwServerService
}
