/*
 * Stand-in for the outside sign-up services that CountryActivity (RegisterDevice) and
 * RegisterActivity (AddUser) call, whose .asmx servers can't be had here. An HTTP server on
 * 127.0.0.1 that reads SOAP 1.1 requests, keeps what it is sent in memory and answers in the
 * .asmx form. Runs and tests reach it as the JVM's HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so the code's fixed URLs stay. Run alone: main [port]. For an https
 * URL, startTls serves it with a given key behind a tunnel that the JVM reaches as its
 * https.proxyHost.
 */
package org.tempuri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class SignUpService implements HttpHandler {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** E-mail to user id */
	private final Map<String, Integer> users = new HashMap<String, Integer>();
	/** Device ids in the order registered; a device's record id is its place, from 1 */
	private final List<String> devices = new ArrayList<String>();
	private final Map<String, String> deviceCountries = new HashMap<String, String>();

	/** Starts a new service on the port, or on a free one for 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new SignUpService());
		server.start();
		return server;
	}

	/**
	 * Starts a new service over TLS with the context's key, behind a tunnel on the port (or a free
	 * one for 0) that answers each CONNECT and then passes the bytes both ways. Closing the tunnel
	 * stops the service.
	 */
	public static ServerSocket startTls(int port, SSLContext tls) throws IOException {
		final HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", new SignUpService());
		server.start();
		final ServerSocket tunnel = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			try {
				while (true) {
					Socket client = tunnel.accept();
					// The CONNECT request ends with an empty line
					InputStream in = client.getInputStream();
					for (int last = 0, c = 0; last != 0x0d0a0d0a && c >= 0; last = last << 8 | c) {
						c = in.read();
					}
					client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
					Socket service = new Socket("127.0.0.1", server.getAddress().getPort());
					pipe(client, service);
					pipe(service, client);
				}
			} catch (IOException e) {
				server.stop(0);
			}
		});
		return tunnel;
	}

	/** Copies what one socket reads to the other until either ends, then closes both. */
	static void pipe(final Socket from, final Socket to) {
		daemon(() -> {
			try {
				from.getInputStream().transferTo(to.getOutputStream());
			} catch (IOException e) {
			}
			try {
				from.close();
				to.close();
			} catch (IOException e) {
			}
		});
	}

	static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Sign-up service on 127.0.0.1:" + server.getAddress().getPort());
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String method = "", result = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node call = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
			while (!(call instanceof Element)) {
				call = call.getNextSibling();
			}
			method = call.getLocalName();
			Map<String, String> args = new HashMap<String, String>();
			for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					args.put(child.getLocalName(), child.getTextContent());
				}
			}
			result = answer(method, args);
		} catch (Exception e) {
			method = "";
		}
		String body = result != null
				? "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result + "</" + method
						+ "Result></" + method + "Response>"
				: "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown request " + method
						+ "</faultstring></soap:Fault>";
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(result != null ? 200 : 500, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The method's result, or null for a method it does not serve. */
	private String answer(String method, Map<String, String> args) {
		if (method.equals("AddUser")) {
			if (users.containsKey(args.get("Email"))) {
				return "0";
			}
			users.put(args.get("Email"), users.size() + 1);
			return String.valueOf(users.size());
		}
		if (method.equals("RegisterDevice")) {
			if (!devices.contains(args.get("DeviceID"))) {
				devices.add(args.get("DeviceID"));
			}
			deviceCountries.put(args.get("DeviceID"), args.get("CountryID"));
			return String.valueOf(devices.indexOf(args.get("DeviceID")) + 1);
		}
		return null;
	}
}
