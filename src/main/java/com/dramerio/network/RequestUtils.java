/*
 * Queues every request from every model on one shared background thread, so requests run strictly
 * in the order they were sent.
 */
package com.dramerio.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the UI thread, one after another. Each request is built and run in the same
 * task, so the handler AsyncRequest sets on RequestAPI is the one of the request being run. The
 * request runs on a copy of the RequestInfo taken when it is sent, because some models reuse one
 * RequestInfo and change it for the next request before the previous one has run.
 */
public class RequestUtils {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void request(RequestInfo info, final ResponseExecuter executer, final ResponseHandler handler) {
		final RequestInfo sent = info.clone();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Both hooks run on the executor thread, not on the caller's thread.
				executer.onBeforeRequest(sent.requestId);
				// run() is called directly on the executor thread rather than started on a new
				// one, so onFinishRequest is called only after it returns.
				new AsyncRequest(sent, handler).run();
				executer.onFinishRequest(sent.requestId);
			}
		});
	}
}
