/*
 * Checks that an elliptic-curve public key over a prime field is a valid point, using affine point
 * arithmetic written directly on BigInteger. isValidPublicKey rejects the point at infinity and
 * coordinates outside the field, then tests the curve equation through isOnCurve. When the
 * cofactor is not 1, it also multiplies the point by the group order through multiply and add and
 * requires the result to be infinity.
 */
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
        // The cast assumes a prime field; a curve over a binary field throws ClassCastException
        // here.
        BigInteger p = ((ECFieldFp) curve.getField()).getP();
        return y.pow(2).mod(p).equals(x.pow(3).add(a.multiply(x)).add(b).mod(p));
    }

    /**
     * With cofactor 1 the whole curve group has order n, so any on-curve point already has order
     * dividing n and the multiplication is skipped.
     */
    public static boolean isValidPublicKey(ECPublicKey key, ECParameterSpec spec) {
        ECPoint w = key.getW();
        BigInteger p = ((ECFieldFp) spec.getCurve().getField()).getP();
        // A valid key is a finite point with coordinates in [0, p), on the curve, and of order n.
        return !ECPoint.POINT_INFINITY.equals(w) && inField(w.getAffineX(), p) && inField(w.getAffineY(), p)
                && isOnCurve(w.getAffineX(), w.getAffineY(), spec)
                && (spec.getCofactor() == 1 || multiply(w, spec.getOrder(), spec.getCurve().getA(), p) == ECPoint.POINT_INFINITY);
    }

    private static boolean inField(BigInteger v, BigInteger p) {
        return v.signum() >= 0 && v.compareTo(p) < 0;
    }

    // k*q by double-and-add in affine coordinates; POINT_INFINITY is the neutral element.
    private static ECPoint multiply(ECPoint q, BigInteger k, BigInteger a, BigInteger p) {
        ECPoint r = ECPoint.POINT_INFINITY;
        // Scans k from its top bit down, doubling each step and adding q on set bits. For k = 5
        // (binary 101), r goes from infinity to q, then 2q, then 4q, then 5q.
        for (int i = k.bitLength() - 1; i >= 0; i--) {
            r = add(r, r, a, p);
            if (k.testBit(i)) r = add(r, q, a, p);
        }
        return r;
    }

    private static ECPoint add(ECPoint s, ECPoint t, BigInteger a, BigInteger p) {
        // Infinity is compared by reference, which holds because add and multiply return the
        // POINT_INFINITY constant itself.
        if (s == ECPoint.POINT_INFINITY) return t;
        if (t == ECPoint.POINT_INFINITY) return s;
        BigInteger x1 = s.getAffineX(), y1 = s.getAffineY(), x2 = t.getAffineX(), y2 = t.getAffineY();
        BigInteger lambda;
        if (x1.equals(x2)) {
            // Equal x with unequal y means t is the negation of s, and y = 0 is a point of order
            // 2; both sums are infinity.
            if (!y1.equals(y2) || y1.signum() == 0) return ECPoint.POINT_INFINITY;
            lambda = x1.pow(2).multiply(BigInteger.valueOf(3)).add(a).multiply(y1.shiftLeft(1).modInverse(p)).mod(p);
        } else {
            lambda = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(p)).mod(p);
        }
        BigInteger x3 = lambda.pow(2).subtract(x1).subtract(x2).mod(p);
        return new ECPoint(x3, lambda.multiply(x1.subtract(x3)).subtract(y1).mod(p));
    }
}
