// Stand-in for a camera, NVR or DVR behind the cloud platform (see the class comment).
package com.tallanor.client.standin;

import com.tallanor.client.sdk.JAlarmSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for one camera, NVR or DVR behind the cloud platform (part of the stand-in for the
 * native SDK libraries, see ShadowAYClientSDKModel). It holds what the platform keeps about the
 * device (owner, grants, switches, cloud storage, alarm schedules) and what the device itself
 * keeps (detection, rotation, storage, presets, pan/tilt/zoom position), answers the JSON
 * commands sent over its video channel, lists its recordings and draws its video frames.
 * The devices that exist are read from standin-devices.txt beside this class.
 */
class StandInDevice {
	// from the data file
	final String sn;
	final int type;
	final String model;
	final String mask;
	final String[] rateNames;
	final int[] rateValues;
	final int[] rateKbps;
	final String version;
	final boolean pan, tilt, zoom;
	final int storageTotal;
	final int storageFree0;
	final int cloudDays;
	final int squareGroup;
	final String[] recordHours;
	final String autoId;

	// platform side
	String owner;
	String name;
	long addTime;
	int grantState, alarmState, liveSwitch;
	int sharedController, sharedPantilt, sharedIntercom;
	final List<String> grantUsers = new ArrayList<String>();
	final String[] channelNames;
	boolean isPublic;
	long publicSince;
	boolean cloudOn;
	int cloudRate;
	long cloudStart, cloudEnd;
	final List<JAlarmSetting> alarms = new ArrayList<JAlarmSetting>();

	// device side
	String mdtValue, mdtSwitch, voxValue, voxSwitch, turnH, turnV, switchRecord;
	String dispatchSwitch, dispatchStart, dispatchEnd;
	int storageFree;
	long formatUntil;
	int x, y, z;
	final TreeMap<Integer, int[]> presets = new TreeMap<Integer, int[]>();

	StandInDevice(String line, int index, long now) {
		String[] f = line.split("\\|", -1);
		sn = f[0].trim();
		type = Integer.parseInt(f[1].trim());
		model = f[2].trim();
		mask = f[3].trim();
		String[] rates = f[4].trim().split(",");
		rateNames = new String[rates.length];
		rateValues = new int[rates.length];
		rateKbps = new int[rates.length];
		for (int i = 0; i < rates.length; i++) {
			String[] r = rates[i].split(":");
			rateNames[i] = r[0];
			rateValues[i] = Integer.parseInt(r[1]);
			rateKbps[i] = Integer.parseInt(r[2]);
		}
		version = f[5].trim();
		pan = f[6].contains("pan");
		tilt = f[6].contains("tilt");
		zoom = f[6].contains("zoom");
		String[] storage = f[7].trim().split("/");
		storageTotal = Integer.parseInt(storage[0]);
		storageFree0 = storage.length > 1 ? Integer.parseInt(storage[1]) : storageTotal;
		cloudDays = Integer.parseInt(f[8].trim());
		squareGroup = Integer.parseInt(f[9].trim());
		recordHours = f[10].trim().isEmpty() ? new String[0] : f[10].trim().split(",");
		autoId = String.valueOf(100001 + index);
		channelNames = new String[mask.length()];
		name = model;
		isPublic = squareGroup > 0;
		publicSince = now;
		cloudOn = cloudDays > 0;
		cloudStart = now;
		cloudRate = rateValues[0];
		factoryReset();
	}

	/** Device settings as they leave the factory. */
	void factoryReset() {
		mdtValue = "20";
		mdtSwitch = "0";
		voxValue = "20";
		voxSwitch = "0";
		turnH = "0";
		turnV = "0";
		switchRecord = storageTotal > 0 && recordHours.length > 0 ? "1" : "0";
		dispatchSwitch = "0";
		dispatchStart = "00:00";
		dispatchEnd = "24:00";
		storageFree = storageFree0;
		presets.clear();
		x = 0;
		y = 0;
		z = 1;
	}

	static Map<String, StandInDevice> load(long now) {
		Map<String, StandInDevice> devices = new java.util.LinkedHashMap<String, StandInDevice>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					StandInDevice.class.getResourceAsStream("standin-devices.txt"), Charset.forName("UTF-8")));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				StandInDevice d = new StandInDevice(line, devices.size(), now);
				devices.put(d.sn, d);
			}
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("standin-devices.txt", e);
		}
		return devices;
	}

	int channelNum() {
		return mask.length();
	}

	boolean online() {
		return mask.indexOf('1') >= 0;
	}

	boolean channelOnline(int channel) {
		return channel >= 1 && channel <= mask.length() && mask.charAt(channel - 1) == '1';
	}

	int rateIndex(int value) {
		for (int i = 0; i < rateValues.length; i++)
			if (rateValues[i] == value)
				return i;
		return -1;
	}

	/** End of the cloud storage window: while on, recordings made now are kept one cycle. */
	long cloudEndTime(long now) {
		return cloudOn ? now + cloudDays * 86400L : cloudEnd;
	}

	String sdState(long now) {
		if (storageTotal == 0)
			return "30";
		return now < formatUntil ? "10" : "20";
	}

	/**
	 * Answer to a command sent with ControlCameraChannel 7, or null when the command has no
	 * answer. Replies carry the command's oem_id and version and the reply code.
	 */
	JSONObject answer(JSONObject cmd, long now) throws JSONException {
		String control = cmd.getString("control");
		JSONObject r = new JSONObject();
		r.put("oem_id", cmd.opt("oem_id"));
		r.put("version", cmd.opt("version"));
		if ("50002".equals(control)) {
			turnH = cmd.optString("turn_h", turnH);
			turnV = cmd.optString("turn_v", turnV);
		} else if ("10002".equals(control)) {
			mdtValue = cmd.optString("value", mdtValue);
			mdtSwitch = cmd.optString("switch", mdtSwitch);
		} else if ("10012".equals(control)) {
			voxValue = cmd.optString("value", voxValue);
			voxSwitch = cmd.optString("switch", voxSwitch);
		} else if ("10042".equals(control)) {
			if ("1000".equals(cmd.optString("operate")) && storageTotal > 0) {
				formatUntil = now + 3000;
				storageFree = storageTotal;
			}
			switchRecord = cmd.optString("switch_record", switchRecord);
		} else if ("10062".equals(control)) {
			dispatchSwitch = cmd.optString("switch", dispatchSwitch);
			dispatchStart = cmd.optString("start_time", dispatchStart);
			dispatchEnd = cmd.optString("end_time", dispatchEnd);
		} else if ("50011".equals(control)) {
			// reboot: the head goes back to its home position
			x = 0;
			y = 0;
			z = 1;
			return null;
		} else if ("50021".equals(control)) {
			if ("1".equals(cmd.optString("switch")))
				factoryReset();
			return null;
		}

		if ("50001".equals(control) || "50002".equals(control)) {
			r.put("control", "60001");
			r.put("turn_h", turnH);
			r.put("turn_v", turnV);
		} else if ("10001".equals(control) || "10002".equals(control)) {
			r.put("control", "20001");
			r.put("value", mdtValue);
			r.put("switch", mdtSwitch);
		} else if ("10011".equals(control) || "10012".equals(control)) {
			r.put("control", "20011");
			r.put("value", voxValue);
			r.put("switch", voxSwitch);
		} else if ("10041".equals(control) || "10042".equals(control)) {
			r.put("control", "20041");
			r.put("value", sdState(now));
			r.put("switch_record", switchRecord);
			r.put("total_v", storageTotal + "M");
			r.put("free_v", storageFree + "M");
		} else if ("10051".equals(control)) {
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, int[]> e : presets.entrySet()) {
				JSONObject p = new JSONObject();
				p.put("index", String.valueOf(e.getKey()));
				p.put("x", String.valueOf(e.getValue()[0]));
				p.put("y", String.valueOf(e.getValue()[1]));
				p.put("z", String.valueOf(e.getValue()[2]));
				list.put(p);
			}
			r.put("control", "20051");
			r.put("value", list);
		} else if ("10052".equals(control)) {
			int index = Integer.parseInt(cmd.getString("index"));
			String op = cmd.getString("value");
			if (index < 0 || index > 7)
				return null;
			if ("1".equals(op)) {
				presets.put(index, new int[] {x, y, z});
			} else if ("2".equals(op)) {
				presets.remove(index);
			} else if ("3".equals(op) && presets.containsKey(index)) {
				int[] p = presets.get(index);
				x = p[0];
				y = p[1];
				z = p[2];
			}
			r.put("control", "20052");
			r.put("index", String.valueOf(index));
			r.put("value", op);
		} else if ("10061".equals(control) || "10062".equals(control)) {
			r.put("control", "20061");
			r.put("switch", dispatchSwitch);
			r.put("start_time", dispatchStart);
			r.put("end_time", dispatchEnd);
		} else {
			return null;
		}
		return r;
	}

	/** Pan/tilt/zoom command (ControlCameraChannel 5); false when the device lacks the motor. */
	boolean move(int direction, int step) {
		int s = step > 0 ? step : 1;
		switch (direction) {
		case 1: case 2:
			if (!tilt) return false;
			y = Math.max(0, Math.min(90, y + (direction == 1 ? 5 : -5) * s));
			return true;
		case 3: case 4:
			if (!pan) return false;
			x = Math.max(0, Math.min(350, x + (direction == 4 ? 5 : -5) * s));
			return true;
		case 5: case 6:
			if (!zoom) return false;
			z = Math.max(1, Math.min(10, z + (direction == 5 ? s : -s)));
			return true;
		default:
			return direction == 7;
		}
	}

	/**
	 * Recorded segments [start, end] (epoch seconds) overlapping [from, to] and not later than
	 * now: the daily recording hours, on devices that have storage.
	 */
	int[][] history(int from, int to, long nowSec) {
		List<int[]> segs = new ArrayList<int[]>();
		long upper = Math.min((long) to, nowSec);
		if (storageTotal > 0) {
			Calendar day = Calendar.getInstance();
			day.setTimeInMillis(from * 1000L);
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			day.set(Calendar.MILLISECOND, 0);
			while (day.getTimeInMillis() / 1000 <= upper) {
				long base = day.getTimeInMillis() / 1000;
				for (String hours : recordHours) {
					String[] h = hours.split("-");
					long s = Math.max(base + minutes(h[0]) * 60L, from);
					long e = Math.min(base + minutes(h[1]) * 60L, upper);
					if (s < e)
						segs.add(new int[] {(int) s, (int) e});
				}
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		int[][] out = new int[2][segs.size()];
		for (int i = 0; i < segs.size(); i++) {
			out[0][i] = segs.get(i)[0];
			out[1][i] = segs.get(i)[1];
		}
		return out;
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/**
	 * A video frame of the channel at the given time: colour bars moved by the pan/tilt
	 * position, narrowed by the zoom, mirrored by the rotation, and a bar marking the second.
	 */
	BufferedImage frame(int channel, long timeSec) {
		int w = 320, h = 180;
		int[] bars = {0xC0C0C0, 0xC0C000, 0x00C0C0, 0x00C000, 0xC000C0, 0xC00000, 0x0000C0, 0x101010};
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int barWidth = Math.max(4, 40 / z);
		for (int py = 0; py < h; py++) {
			for (int px = 0; px < w; px++) {
				int sx = "1".equals(turnH) ? w - 1 - px : px;
				int sy = "1".equals(turnV) ? h - 1 - py : py;
				int rgb = bars[((sx + x * 4) / barWidth + channel) & 7];
				if (sy > h - 20 + y / 10)
					rgb = (sx * 60 / w == timeSec % 60) ? 0xFFFFFF : 0x202020;
				img.setRGB(px, py, rgb);
			}
		}
		return img;
	}
}
