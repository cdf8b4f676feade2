/*
 * Wraps a remote key-value HTTP service: each key and value is passed through
 * JamOneTimePad.encrypt and placed in the request path, and fetched values are unquoted and then
 * decrypted. Construction resolves an app key once, and every later request path includes it.
 */
package work.eddiejamsession.keyvalue.store;

import java.util.UUID;
import java.util.function.Supplier;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import work.eddiejamsession.JamOneTimePad;
import work.eddiejamsession.file.utils.FileUtils;

public class JamKeyValueStore {
	public static final String KEY_VALUE_STORE_PATH = System.getProperty("keyvalue.store.path", "https://keyvalue.immanuel.co/api/KeyVal");
	public static final String NOTHING = "Nothing";

	/**
	 * A key counts as present when its decrypted stored value is non-empty.
	 */
	public boolean containsKey(String key) {
		return !get(key).isEmpty();
	}

	public String get(String key) {
		ResponseEntity<String> entity = restTemplate.getForEntity(
				KEY_VALUE_STORE_PATH + "/GetValue/" + keyValueStoreAppKey + "/" + jamOneTimePad.encrypt(key),
				String.class);
		return jamOneTimePad.decrypt(strip(entity.getBody()));
	}

	/**
	 * Stores a fresh random UUID as the value, marking the key as present; returns the key, not
	 * the value.
	 */
	public String put(String key) {
		restTemplate
				.postForEntity(
						KEY_VALUE_STORE_PATH + "/UpdateValue/" + keyValueStoreAppKey + "/" + jamOneTimePad.encrypt(key)
								+ "/" + jamOneTimePad.encrypt(UUID.randomUUID().toString()),
						NOTHING, String.class)
				.getBody();
		return key;
	}

	/**
	 * The body is the literal NOTHING, since the data travels in the path.
	 */
	public String put(String key, String value) {
		restTemplate
				.postForEntity(
						KEY_VALUE_STORE_PATH + "/UpdateValue/" + keyValueStoreAppKey + "/" + jamOneTimePad.encrypt(key)
								+ "/" + jamOneTimePad.encrypt(value),
						NOTHING, String.class)
				.getBody();
		return value;
	}

	/**
	 * Field initializers run before this body, so create can already use restTemplate.
	 */
	public JamKeyValueStore(String storeName) {
		create(storeName);
	}

	public JamKeyValueStore() {
		create("default-key-value-app-key");
	}

	JamOneTimePad jamOneTimePad = new JamOneTimePad();
	String keyValueStoreAppKey;
	RestTemplate restTemplate = new RestTemplate();

	private void create(String kvAppKeyFileName) {
		// The supplier fetches a new app key from GetAppKey only if FileUtils.computeIfAbsent
		// invokes it for this name.
		keyValueStoreAppKey = FileUtils.computeIfAbsent(kvAppKeyFileName, new Supplier<String>() {
			@Override
			public String get() {
				return strip(restTemplate.getForEntity(KEY_VALUE_STORE_PATH + "/GetAppKey", String.class).getBody());
			}
		});
	}

	// Removes the enclosing quotes from the quoted string returned by the store
	private String strip(String body) {
		String trimmed = body.trim();
		// For example, a body of "abc" with surrounding quotes and whitespace becomes abc.
		return trimmed.substring(1, trimmed.length() - 1);
	}

}
