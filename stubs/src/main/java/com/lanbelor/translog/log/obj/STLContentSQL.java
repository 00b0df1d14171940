// Stand-in for the maker's SOAP service framework: SQL text logged as content.
package com.lanbelor.translog.log.obj;

public record STLContentSQL(String sql, String name)
{
}
