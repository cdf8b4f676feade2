/*
 * Runs store tests against a local HTTP server started from stubs/KeyValServer.java, whose printed
 * port goes into the keyvalue.store.path property before any test runs. Each store test uses its
 * own name under target, and one test checks the pad's encrypt and decrypt round trip.
 */
package work.eddiejamsession.keyvalue.store;

import static org.junit.Assert.*;

import java.util.Scanner;

import org.junit.*;

import work.eddiejamsession.JamOneTimePad;

public class JamKeyValueStoreTest {
	static Process server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which the server prints as its first line.
		server = new ProcessBuilder("java", "stubs/KeyValServer.java", "0").start();
		Scanner port = new Scanner(server.getInputStream());
		// nextLine blocks until that port is printed, so tests start only once the server listens.
		System.setProperty("keyvalue.store.path", "http://localhost:" + port.nextLine() + "/api/KeyVal");
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	@Test
	public void getGivesPutValue() {
		JamKeyValueStore store = new JamKeyValueStore("target/values");
		store.put("a", "1");
		assertEquals("1", store.get("a"));
		// A key never put reads as "", not null.
		assertEquals("", store.get("b"));
	}

	@Test
	public void containsKeyAfterPut() {
		JamKeyValueStore store = new JamKeyValueStore("target/marks");
		store.put("a");
		assertTrue(store.containsKey("a"));
		assertFalse(store.containsKey("b"));
	}

	@Test
	public void storesShareByName() {
		new JamKeyValueStore("target/one").put("a", "1");
		assertEquals("1", new JamKeyValueStore("target/one").get("a"));
		// A store under another name does not see that value.
		assertEquals("", new JamKeyValueStore("target/two").get("a"));
	}

	@Test
	public void padHidesText() {
		String secret = new JamOneTimePad().encrypt("city");
		assertNotEquals("63697479", secret);
		// A second instance can decrypt because both read the same pad from the one-time-pad file.
		assertEquals("city", new JamOneTimePad().decrypt(secret));
	}
}
