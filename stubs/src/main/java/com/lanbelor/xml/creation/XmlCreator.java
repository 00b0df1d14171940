// Stand-in for the maker's SOAP service framework: builds namespace-aware DOM documents.
package com.lanbelor.xml.creation;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class XmlCreator
{
  public static Document createDocumentWithNS(String rootElement, String namespace)
          throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document document = factory.newDocumentBuilder().newDocument();
    document.appendChild(document.createElementNS(namespace, rootElement));
    return document;
  }
}
