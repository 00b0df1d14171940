// Stand-in for the maker's SOAP service framework: the base of a plug-in's configuration.
package com.lanbelor.susi.core;

import java.io.Serializable;

public class SusiCfgImpl implements Serializable
{
  private static final long serialVersionUID = 1L;
}
