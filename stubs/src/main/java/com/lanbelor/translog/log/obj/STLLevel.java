// Stand-in for the maker's SOAP service framework: the level of a logged entry.
package com.lanbelor.translog.log.obj;

public enum STLLevel
{
  ERROR, DEBUG
}
