/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (not on Maven Central): writes the
 * request as a SOAP 1.1 envelope and reads the response's result or fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the properties are in the method's namespace; otherwise in none. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapPrimitive response;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The text of the first child of the body's response element. */
	public Object getResponse() {
		return response;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
				+ ENV + "\"><soap:Body><" + bodyOut.name + " xmlns=\"" + bodyOut.namespace + "\">");
		for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
			String value = property.getValue() == null ? "" : property.getValue().toString();
			xml.append("<" + property.getKey() + (dotNet ? ">" : " xmlns=\"\">"))
					.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</" + property.getKey() + ">");
		}
		return xml.append("</" + bodyOut.name + "></soap:Body></soap:Envelope>").toString();
	}

	/** Reads a response envelope; a SOAP fault throws with its text. */
	public void parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			Element answer = firstElement(body);
			if (answer.getLocalName().equals("Fault")) {
				throw new IOException("SOAP fault: " + answer.getTextContent().trim());
			}
			Element result = firstElement(answer);
			response = result == null ? null : new SoapPrimitive(result.getTextContent());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element firstElement(Element parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}
}
