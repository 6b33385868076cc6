/*
 * Stand-in for ksoap2-android's HttpTransportSE (not on Maven Central): POSTs the envelope to the
 * service with java.net.HttpURLConnection and reads its answer.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Throws on an HTTP error or a SOAP fault. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			OutputStream out = connection.getOutputStream();
			out.write(envelope.toXml().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() >= 400) {
				// A SOAP fault comes with status 500 and throws with its text
				if (connection.getErrorStream() != null) {
					envelope.parse(connection.getErrorStream());
				}
				throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
			}
			envelope.parse(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
