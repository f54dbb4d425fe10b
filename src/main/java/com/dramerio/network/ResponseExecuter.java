/*
 * Callback contract for RequestUtils. onBeforeRequest and onFinishRequest are called on its worker
 * thread around each request, and every callback is keyed by the requestId.
 */
package com.dramerio.network;

/**
 * Receives the outcome of a request sent through RequestUtils. The models implement it and post
 * their beans from onResponseSuccess / onResponseError.
 */
public interface ResponseExecuter {
	void onBeforeRequest(String requestId);

	boolean onResponseSuccess(boolean status, String requestId);

	boolean onResponseError(Throwable e, String errorResponse, String requestId);

	boolean onFinishRequest(String requestId);
}
