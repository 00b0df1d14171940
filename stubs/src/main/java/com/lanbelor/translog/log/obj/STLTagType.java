// Stand-in for the maker's SOAP service framework: the kind of a log tag.
package com.lanbelor.translog.log.obj;

public enum STLTagType
{
  METADATA
}
