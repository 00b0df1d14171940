// Stand-in for the maker's SOAP service framework: a text value under a log tag.
package com.lanbelor.translog.log.obj;

public record StringValue(STLTag<String> tag, String value)
{
}
