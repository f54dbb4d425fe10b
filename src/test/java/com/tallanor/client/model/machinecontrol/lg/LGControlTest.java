/*
 * Drives LGControl's motion-detection and preset calls on a camera set up through Platform, and
 * reads the results from the beans the models post. Each query's bean is read only after the beans
 * ahead of it in the queue have been taken.
 */
package com.tallanor.client.model.machinecontrol.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dramerio.entity.FacilityBean;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.model.impl.BaseModel;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.Platform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LGControlTest {
	private final LGControl lg = LGControl.getInstance();
	private Platform platform;

	@Before
	public void freshPlatform() {
		platform = new Platform();
		// Built only for its side effect: it takes the SDK's callbacks and posts the beans this
		// test reads.
		new BaseModel();
		// preset snapshots are looked for on the external storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void unsubscribe() {
		platform.close();
	}

	@Test
	public void motionDetectionIsSetAndQueriedOverTheVideoChannel() throws Exception {
		Platform.current(Platform.login("13900000001", "pw"), "C1A0000002");
		assertTrue(lg.SetMDTSensitivity(LGControl.Control_Sensitivity_High, "1"));
		// The bean for the set is taken first, so the next one read is the query's.
		platform.next(MDTsensitivityBean.class);
		assertTrue(lg.QueryMDTSensitivity());
		MDTsensitivityBean mdt = platform.next(MDTsensitivityBean.class);
		assertTrue(mdt.isQuerySuccess);
		assertEquals("30", mdt.jMDT.getValue());
		assertEquals("1", mdt.jMDT.getSwitchControl());
	}

	@Test
	public void presetsKeepThePositionAndFillTheirSlot() throws Exception {
		ClientModel cm = Platform.current(Platform.login("13900000002", "pw"), "C1A0000002");
		assertTrue(lg.QueryFacility());
		assertTrue(cm.ZoomIn(3));
		// Adds a preset in slot 2 while zoomed in. Zooming back out afterwards shows that the
		// preset keeps the position it was saved at, not the current one.
		assertTrue(lg.SetFacility(LGControl.Control_Facility_Add, "2", null, null, null));
		assertTrue(cm.ZoomOut(3));
		assertTrue(lg.QueryFacility());
		// Two queries were made; the slots are read from the second bean that arrives.
		platform.next(FacilityBean.class);
		List<LocationBean> slots = platform.next(FacilityBean.class).list;
		assertTrue(slots.get(2).isHasPosition);
		assertEquals("4", slots.get(2).z);
		assertFalse(slots.get(1).isHasPosition);
	}
}
