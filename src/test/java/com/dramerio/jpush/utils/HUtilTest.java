/*
 * Checks two HUtil helpers under Robolectric: saveSource copying a stream into a file, and
 * getPhoneInfo reporting the SIM operator.
 */
package com.dramerio.jpush.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HUtil's file and phone helpers. */
@RunWith(RobolectricTestRunner.class)
public class HUtilTest {

	@Test
	public void saveSourceWritesANewFileAndReportsSuccess() throws Exception {
		// The "upgrade" folder does not exist inside the fresh temporary directory, so saveSource
		// must create the missing parent folder before writing.
		File target = new File(Files.createTempDirectory("ota").toFile(), "upgrade/firmware.bin");
		byte[] data = "firmware image".getBytes("UTF-8");

		assertTrue(HUtil.saveSource(target, new ByteArrayInputStream(data)));
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void phoneInfoWithoutASimHasNoOperator() throws Exception {
		// The emulated device has no SIM, so the "type" entry must be an empty string; a null
		// would fail the check.
		assertEquals("", new HUtil(RuntimeEnvironment.getApplication()).getPhoneInfo().get("type"));
	}
}
