/*
 * Tests the alarm page reached from a camera's settings: the alarm switch, motion and sound
 * detection with their sensitivity lists, and adding and deleting an alarm schedule. alarmOn opens
 * the page and turns the alarm on, which reveals the part holding detection and schedules;
 * detectHigh and the schedule test work inside that part, so they run after it. all walks a view
 * tree so the time dialog's wheels and buttons can be found by type and text rather than by id.
 */
package com.dramerio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.DeviceSettingActivityTest;
import com.dramerio.activity.Open_ydbj_activity;
import com.dramerio.activity.Screens;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The alarm page of a camera's settings: the alarm, motion and sound detection, the alarm schedules. */
@RunWith(RobolectricTestRunner.class)
public class Open_ydbj_fragmentTest {

	private final Screens screens = new Screens();
	/**
	 * Set by alarmOn or by the test itself, then read by the helpers and lambdas below.
	 */
	private Open_ydbj_activity alarms;

	public Open_ydbj_fragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** Opens the alarm page of a camera and turns its alarm on. */
	private void alarmOn() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.rel_open_ydbj);
		alarms = screens.follow(set, Open_ydbj_activity.class);
		// With the alarm off, the detection and schedule part is hidden; the switch reveals it
		// once the change has gone through.
		assertEquals(View.GONE, alarms.findViewById(R.id.lay_all_bjsd).getVisibility());
		Screens.tap(alarms, R.id.btn_open_wiperSwitch);
		Screens.waitFor(() -> alarms.findViewById(R.id.lay_all_bjsd).getVisibility() == View.VISIBLE);
	}

	/** Turns a detection on and picks its first (highest) sensitivity, which its label then shows. */
	private void detectHigh(int switchId, final int rowId, int listId, final int labelId) throws Exception {
		Screens.tap(alarms, switchId);
		Screens.waitFor(() -> alarms.findViewById(rowId).getVisibility() == View.VISIBLE);
		Screens.tap(alarms, rowId);
		ListView list = (ListView) alarms.findViewById(listId);
		// The row's list is clicked at position 0; the label changes only later, so the next lines
		// wait for it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		final String high = alarms.getString(R.string.message_motion_zhence9);
		Screens.waitFor(() -> high.equals(Screens.text(alarms, labelId)));
		assertTrue(((CompoundButton) alarms.findViewById(switchId)).isChecked());
	}

	@Test
	public void alarmOnShowsOnWithNothingCached() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		assertTrue(ClientModel.getClientModel().EnableAlarm(1));
		// The page is opened as the settings open it, for a camera whose alarm is on.
		Intent intent = new Intent(set, Open_ydbj_activity.class).putExtra("alarmstate", 1).putExtra("alarmchannel", 1);
		alarms = screens.open(Open_ydbj_activity.class, intent);
		assertTrue(((CompoundButton) alarms.findViewById(R.id.btn_open_wiperSwitch)).isChecked());
		assertEquals(View.VISIBLE, alarms.findViewById(R.id.lay_all_bjsd).getVisibility());

		// The camera has left the account meanwhile, so turning the alarm off fails: the switch
		// goes back on, and nothing more is sent for that.
		assertTrue(ClientModel.getClientModel().RemoveDevice());
		// The toast count starts from zero here, so the test can show that the one failure gives
		// exactly one toast.
		ShadowToast.reset();
		Screens.tap(alarms, R.id.btn_open_wiperSwitch);
		Screens.waitForToast("The device is not in your list");
		// The extra 300 ms and idle give any second send time to show a second toast before the
		// count is checked.
		Thread.sleep(300);
		Screens.idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(((CompoundButton) alarms.findViewById(R.id.btn_open_wiperSwitch)).isChecked());
	}

	@Test
	public void alarmWithMotionAndSoundDetectionOnHigh() throws Exception {
		alarmOn();
		detectHigh(R.id.btn_open_ydbj_switch, R.id.rel_ydzcmgd, R.id.lv_ydzcmgd_list, R.id.tv_ydzcmgd_select);
		detectHigh(R.id.btn_open_syzc_switch, R.id.rel_syzcmgd, R.id.lv_syzcmgd_list, R.id.tv_sy_ydzcmgd_select);
	}

	private static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
		// The walk is pre-order and depth-first: a parent is added before its children, so found
		// lists the matching views in layout order.
		if (type.isInstance(v))
			found.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), type, found);
		return found;
	}

	@Test
	public void scheduleAddedShowsAndGoesWhenDeleted() throws Exception {
		alarmOn();
		Screens.tap(alarms, R.id.rel_addtime_layout);
		Dialog time = ShadowDialog.getLatestDialog();
		View content = time.getWindow().getDecorView();
		List<NumberPicker> wheels = all(content, NumberPicker.class, new ArrayList<NumberPicker>());
		// In layout order the four wheels are start hour, start minute, end hour and end minute,
		// so 8, 30, 17 and 0 become 08:30 to 17:00.
		wheels.get(0).setValue(8);
		wheels.get(1).setValue(30);
		wheels.get(2).setValue(17);
		wheels.get(3).setValue(0);
		// Every button whose text is the sure string is clicked, which confirms the dialog.
		for (Button b : all(content, Button.class, new ArrayList<Button>()))
			if (b.getText().toString().equals(alarms.getString(R.string.sure)))
				b.performClick();

		final ViewGroup rows = (ViewGroup) alarms.findViewById(R.id.time_layout);
		Screens.waitForToast(alarms.getString(R.string.add_success));
		Screens.waitFor(() -> rows.getChildCount() == 1);
		assertEquals("08:30", ((TextView) rows.getChildAt(0).findViewById(R.id.start_time)).getText().toString());
		assertEquals("17:00", ((TextView) rows.getChildAt(0).findViewById(R.id.end_time)).getText().toString());

		// Each row has its own delete button; the row disappears once the delete_success toast
		// confirms the deletion.
		rows.getChildAt(0).findViewById(R.id.del).performClick();
		Screens.waitForToast(alarms.getString(R.string.delete_success));
		Screens.waitFor(() -> rows.getChildCount() == 0);
	}
}
