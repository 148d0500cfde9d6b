/*
 * Boots the app under Robolectric and checks what start-up leaves behind: the application
 * singleton, both temp folders as directories, an initialised image loader and a location client.
 * It then checks that the generated R ids resolve to the packaged layout, view and string.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

	@Test
	public void bootsFromTheManifestWithRJavaIds() {
		AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		// Identity, not equality: the static instance must be the very object Robolectric created.
		assertTrue(app == AppApplication.getInstance());
		assertTrue(new File(Contents.TEMP_PIC_PATH).isDirectory());
		assertTrue(new File(Contents.TEMP_FILE_PATH).isDirectory());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(app.getmLocationClient());

		assertEquals("tab_home", app.getResources().getResourceEntryName(R.layout.tab_home));
		View tab = LayoutInflater.from(app).inflate(R.layout.tab_home, null);
		assertNotNull(tab.findViewById(R.id.tab_home));
		assertEquals("jyysh", app.getString(R.string.app_name));
	}
}
