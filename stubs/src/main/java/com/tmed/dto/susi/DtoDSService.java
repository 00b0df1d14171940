// Stand-in for the maker's SOAP service framework: a configured datasource, by its JNDI name.
package com.tmed.dto.susi;

public class DtoDSService
{
  private final String datasource;

  public DtoDSService(String datasource)
  {
    this.datasource = datasource;
  }

  public String getDatasource()
  {
    return datasource;
  }
}
