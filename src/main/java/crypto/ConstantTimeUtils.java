package crypto;

public class ConstantTimeUtils {
    // Compares every byte without short-circuiting so timing does not reveal where the arrays differ.
    public static boolean constantTimeEquals(byte[] first, byte[] second) {
        // Unequal lengths return at once, so only equal-length contents get the constant-time
        // loop.
        if (first.length != second.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < first.length; i++) {
            // For example, bytes 0x0F and 0x0E add 0x01 to diff. Any set bit means a mismatch.
            diff |= first[i] ^ second[i];
        }
        if (diff == 0) {
            return true;
        }
        return false;
    }
}
