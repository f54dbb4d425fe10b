/*
 * Tests make one of these per test and close it after the test. The static login and then current
 * prepare the shared ClientModel. next reads beans in the order the onEvent methods queued them.
 */
package com.tallanor.client.model;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dramerio.entity.FacilityBean;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.NvrBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.eventbus.EventBus;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test fixture: a fresh stand-in platform, accounts made the way the app makes them, and an
 * EventBus subscriber keeping the beans the app's models post for the SDK's callbacks.
 */
public class Platform {
	/**
	 * A blocking queue, so next can wait with a timeout for beans posted from another thread.
	 */
	private final LinkedBlockingQueue<Object> beans = new LinkedBlockingQueue<Object>();

	public Platform() {
		ShadowAYClientSDKModel.reset();
		EventBus.getDefault().register(this);
	}

	public void close() {
		EventBus.getDefault().unregister(this);
	}

	/** Registers name (the code comes from the phone the platform sent it to) and logs in. */
	public static ClientModel login(String name, String pwd) {
		ClientModel cm = ClientModel.getClientModel();
		assertTrue(cm.GetRegistRegCode(name));
		assertTrue(cm.Register(name, pwd, ShadowAYClientSDKModel.sentCodes.get(name)));
		assertTrue(cm.Login(name, pwd));
		return cm;
	}

	/** Adds the device to the logged-in account and makes it current. */
	public static ClientModel current(ClientModel cm, String sn) {
		assertTrue(cm.AddDevice(sn, null));
		assertTrue(cm.SetCurDevice(0, sn));
		return cm;
	}

	/** The next posted bean of the type (others are skipped). */
	public <T> T next(Class<T> type) throws InterruptedException {
		while (true) {
			// Waits up to five seconds for each bean. Beans of other types are taken off and
			// dropped, so a later next for their type will not see them.
			Object b = beans.poll(5, TimeUnit.SECONDS);
			// A timeout gives null, which fails the test with the missing type's name.
			assertNotNull("no " + type.getSimpleName(), b);
			if (type.isInstance(b))
				return type.cast(b);
		}
	}

	/**
	 * Only these five bean types are queued.
	 */
	public void onEvent(PlayVideoCallbackBean b) {
		beans.add(b);
	}

	public void onEvent(MDTsensitivityBean b) {
		beans.add(b);
	}

	public void onEvent(FacilityBean b) {
		beans.add(b);
	}

	public void onEvent(LocationBean b) {
		beans.add(b);
	}

	public void onEvent(NvrBean b) {
		beans.add(b);
	}
}
