/*
 * Starts at most one local server per class loader and publishes its address through the
 * jpush.address property. push builds a query from name, value pairs and sends it to the server's
 * /message/push, returning the reply body.
 */
package com.dramerio.jpush;

import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import standin.pushserver.PushMessageServer;

/**
 * Gives tests the push-message stand-in server on 127.0.0.1 and points jpush.address (read by
 * UrlConstant.ADDRESS) at it, so no test reaches the fixed default address. The port is picked once
 * per JVM; a test class in another Robolectric sandbox finds the server already listening there.
 * Call address() before anything loads UrlConstant.
 */
public class TestPushServer {

	private static PushMessageServer server;

	public static synchronized String address() throws Exception {
		String address = System.getProperty("jpush.address");
		if (server == null) {
			try {
				// Port 0 asks the system for a free port. Otherwise the port already recorded in
				// the property is reused, so every sandbox uses the same address.
				server = new PushMessageServer(address == null ? 0 : new URL(address).getPort());
				server.start();
			} catch (BindException alreadyServed) {
				// The configured port is taken, meaning another sandbox's server already listens
				// there, so that address is returned and server stays null.
				return address;
			}
			if (address == null) {
				address = "http://127.0.0.1:" + server.getPort() + "/";
				System.setProperty("jpush.address", address);
			}
		}
		return address;
	}

	/** Sends a message to an account the way a push does (name, value pairs for /message/push). */
	public static String push(String... nameValues) throws Exception {
		StringBuilder query = new StringBuilder();
		// Names are appended as they are and values are URL-encoded. For example, ("user_id",
		// "u1", "msg_type", "3") gives "?user_id=u1&msg_type=3". An odd count of arguments
		// overruns the array.
		for (int i = 0; i < nameValues.length; i += 2) {
			query.append(i == 0 ? "?" : "&").append(nameValues[i]).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address() + "message/push" + query).openConnection();
		InputStream in = conn.getInputStream();
		try {
			// The "\A" delimiter makes the whole body one token, so next returns all of it. An
			// empty body throws instead.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
