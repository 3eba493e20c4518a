package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.zenretro.wudizhuan.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The shared utilities' own rules. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void emulatorBuildIsToldByItsPropertiesValues() {
		String[] fields = { "BOARD", "BOOTLOADER", "BRAND", "DEVICE", "HARDWARE", "MODEL", "PRODUCT" };
		for (String field : fields) {
			// read from the device, not the same string objects as the code's literals
			ReflectionHelpers.setStaticField(Build.class, field, new String("phone"));
		}
		assertEquals(0, DeviceUtils.isEmulatorBuild(null));
		ReflectionHelpers.setStaticField(Build.class, "MODEL", new String("sdk"));
		assertEquals(1, DeviceUtils.isEmulatorBuild(null));
	}
}
