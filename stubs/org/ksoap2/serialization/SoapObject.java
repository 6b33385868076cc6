/*
 * Stand-in for ksoap2-android's SoapObject (not on Maven Central): a SOAP method call, its
 * namespace, name and properties in the order added.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;

public class SoapObject {
	final String namespace;
	final String name;
	final LinkedHashMap<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.put(name, value);
		return this;
	}
}
