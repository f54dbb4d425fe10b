/*
 * Subscribers must register on this class's getDefault, not on the library's own default instance,
 * because posts made on one are never seen by subscribers of the other.
 */
package com.dramerio.eventbus;

/**
 * The app's event bus: greenrobot EventBus 2 (subscribers are found by the method names onEvent and
 * onEventMainThread), with its own default instance.
 */
public class EventBus extends de.greenrobot.event.EventBus {

	/**
	 * Built eagerly when the class loads, so getDefault never returns null.
	 */
	private static final EventBus defaultInstance = new EventBus();

	public static EventBus getDefault() {
		return defaultInstance;
	}
}
