/*
 * Starts an OSGi framework found through ServiceLoader, installs the bundle jars from
 * target/eclipse/plugins, and starts a fixed list of bundles. It then uses reflection to check the
 * HexUiActivator class: it must have a default instance, resolve chip.xml to an existing file and
 * give a data location. After the bundle stops, the default instance must be null.
 */
package com.cylano.hex.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/** The plug-in started by Equinox among the bundles of target/eclipse/plugins */
public class PluginStartTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void activatorStartsAndFindsTheChipDescription() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		// Framework storage and the instance area go in fresh temporary folders, so each run
		// starts without cached bundle state.
		config.put(Constants.FRAMEWORK_STORAGE, folder.newFolder("configuration").getPath());
		config.put("osgi.instance.area", folder.newFolder("workspace").toURI().toString());
		// Uses the first FrameworkFactory on the classpath; next() throws if there is none.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			Map<String, Bundle> bundles = new HashMap<String, Bundle>();
			for (File jar : new File("target/eclipse/plugins").listFiles()) {
				try (JarFile file = new JarFile(jar)) {
					// Skips jars that have no Bundle-SymbolicName and the framework's own jar,
					// which is already running.
					if (file.getManifest().getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME) == null
							|| jar.getName().startsWith("org.eclipse.osgi-")) {
						continue;
					}
				}
				// A reference: location installs the jar from where it lies.
				Bundle bundle = context.installBundle("reference:" + jar.toURI());
				bundles.put(bundle.getSymbolicName(), bundle);
			}
			for (String name : new String[] {"org.apache.felix.scr", "org.eclipse.equinox.common",
					"org.eclipse.equinox.event", "org.eclipse.core.runtime", "com.cylano.hex.ui"}) {
				// Started in the array's order; a missing bundle name gives null here and fails
				// the test.
				bundles.get(name).start();
			}
			// Loading through the bundle gives the activator class whose static state the
			// framework set.
			Class<?> activator = bundles.get("com.cylano.hex.ui").loadClass("com.cylano.hex.ui.HexUiActivator");
			Method getDefault = activator.getMethod("getDefault");
			Object plugin = getDefault.invoke(null);
			assertNotNull(plugin);
			String chip = (String) activator.getMethod("getFilePathFromPlugin", String.class).invoke(null, "chip.xml");
			assertTrue(chip, new File(chip).isFile());
			assertNotNull(activator.getMethod("getDataLocation").invoke(plugin));

			bundles.get("com.cylano.hex.ui").stop();
			assertNull(getDefault.invoke(null));
		} finally {
			framework.stop();
			// Waits at most 10000 ms for shutdown.
			framework.waitForStop(10000);
		}
	}
}
