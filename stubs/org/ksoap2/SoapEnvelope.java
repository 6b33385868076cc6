/*
 * Stand-in for ksoap2-android's SoapEnvelope (not on Maven Central): the SOAP version the app
 * names and the envelope's namespace.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
