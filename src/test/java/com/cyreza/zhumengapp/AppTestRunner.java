package com.cyreza.zhumengapp;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every test: keeps org.apache.http out of the sandbox (android-all holds stray copies of some of its
 * classes) and starts the backend stand-in in its own JVM when nothing listens on this machine yet.
 */
public class AppTestRunner extends RobolectricTestRunner {
	private static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

	static {
		// Runs once per JVM, when the runner class loads and before any test.
		startBackend();
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// org.apache.http comes from the test classpath rather than the sandbox, so its classes do
		// not mix with android-all's copies.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}

	private static void startBackend() {
		if (listening()) {
			return;
		}
		try {
			// Stderr is merged into target/backend.log. The shutdown hook kills the process when
			// the test JVM exits.
			final Process backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"-Dbackend.address=" + ADDRESS, "-cp", "target/classes", "backend.Backend").redirectErrorStream(true)
					.redirectOutput(new File("target/backend.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
			// Waits up to 300 x 100 ms = 30 s; if nothing is listening by then, the tests start
			// anyway.
			for (int i = 0; i < 300 && !listening(); i++) {
				Thread.sleep(100);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean listening() {
		// Anything accepting connections on port 443 at ADDRESS counts as the backend.
		try (Socket socket = new Socket(ADDRESS, 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
