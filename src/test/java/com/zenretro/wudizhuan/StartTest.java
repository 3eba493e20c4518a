/*
 * Checks that starting the app opens the start screen, then a laid-out main screen.
 */
package com.zenretro.wudizhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenretro.wudizhuan.view.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startReachesTheMainScreenLaidOut() {
		MainActivity main = startApp();
		assertEquals("[StartActivity, MainActivity]", host.opened.toString());
		// A nonzero width shows that layout has run.
		assertTrue(main.findViewById(R.id.llhome_bg).getWidth() > 0);
		assertTrue(com.zenretro.wudizhuan.host.Host.texts(main).contains("拆红包"));
	}
}
