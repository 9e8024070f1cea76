package crypto;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class EcPointValidator {
    // Checks y^2 == x^3 + a*x + b (mod p).
    public static boolean isOnCurve(BigInteger x, BigInteger y, ECParameterSpec spec) {
        EllipticCurve curve = spec.getCurve();
        BigInteger a = curve.getA();
        BigInteger b = curve.getB();
        // The cast accepts only prime-field curves. A curve over another field type throws
        // ClassCastException.
        BigInteger p = ((ECFieldFp) curve.getField()).getP();
        // Both sides are reduced mod p before comparing. For example, with p=7, a=0, b=7, the
        // point (0,0) gives 0 against 0.
        return y.pow(2).mod(p).equals(x.pow(3).add(a.multiply(x)).add(b).mod(p));
    }

    public static boolean isValidPublicKey(ECPublicKey key, ECParameterSpec spec) {
        ECPoint w = key.getW();
        // Only checks that the point lies on the curve.
        return isOnCurve(w.getAffineX(), w.getAffineY(), spec);
    }
}
