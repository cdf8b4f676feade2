package work.eddiejamsession;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;

import work.eddiejamsession.file.utils.FileUtils;

public class JamOneTimePad {
	static final HexFormat HEX = HexFormat.of();

	// Random, made once and kept for every instance and run
	byte[] pad = HEX.parseHex(FileUtils.computeIfAbsent("one-time-pad", () -> {
		byte[] bytes = new byte[64];
		new SecureRandom().nextBytes(bytes);
		return HEX.formatHex(bytes);
	}));

	public String encrypt(String text) {
		return HEX.formatHex(xor(text.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String hex) {
		return new String(xor(HEX.parseHex(hex)), StandardCharsets.UTF_8);
	}

	// XORs the bytes with the pad, repeated as needed
	private byte[] xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			// The pad is 64 bytes and longer input wraps around, so byte 70 uses pad[6].
			bytes[i] ^= pad[i % pad.length];
		}
		// The given array is changed in place; both callers pass a freshly made array.
		return bytes;
	}
}
