/*
 * Immutable polynomials over a GenericGF, with coefficients stored highest degree first. The
 * constructor strips leading zeros, so index 0 is nonzero except for the zero polynomial, which is
 * the single array {0}. addOrSubtract and the zero checks rely on that form. addOrSubtract aligns
 * the two arrays at their low-degree ends and XORs the overlapping coefficients. toString prints
 * each nonzero coefficient as a power of a, using the field's logTable.
 */
package app.reedsolomon;

public final class GenericGFPoly {
    public final GenericGF field;
    public final int[] coefficients;

    public GenericGFPoly(GenericGF field, int[] coefficients) {
        // An empty array is rejected, since every polynomial needs at least one coefficient.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = field;
            int coefficientsLength = coefficients.length;
            if (coefficientsLength > 1 && coefficients[0] == 0) { // If leading term is 0 & this isn't the constant polynomial 0:
                // For {0, 0, 5, 1} the scan stops at index 2, and the stored array becomes {5, 1}.
                int firstNonZero = 1;
                while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                    firstNonZero++;
                }
                // All zeros, such as {0, 0, 0}, collapse to {0}, so getDegree returns 0 for the
                // zero polynomial.
                if (firstNonZero == coefficientsLength) {
                    this.coefficients = new int[]{0};
                } else {
                    this.coefficients = new int[coefficientsLength - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
                }
            } else {
                // The caller's array is kept by reference, so later writes to it change this
                // polynomial.
                this.coefficients = coefficients;
            }

        }
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        // Mixing fields is refused because coefficient arithmetic is only defined within one
        // field.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (this.coefficients[0] == 0) {
            return other;
        } else {
            if (other.coefficients[0] == 0) {
                return this;
            } else {
                int[] smallerCoefficients = this.coefficients;
                int[] largerCoefficients = other.coefficients;
                // Swaps so that smallerCoefficients is the shorter array; on equal lengths no swap
                // happens.
                if (smallerCoefficients.length > largerCoefficients.length) {
                    int[] temp = smallerCoefficients;
                    smallerCoefficients = largerCoefficients;
                    largerCoefficients = temp;
                }

                int[] sumDiff = new int[largerCoefficients.length];
                int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
                // The high-degree terms present only in the longer polynomial are copied
                // unchanged.
                System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

                // XOR is both addition and subtraction here. {1, 2, 3} plus {5, 3} gives {1, 2^5,
                // 3^3} = {1, 7, 0}.
                for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
                    sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
                }

                // Equal leading terms cancel and are stripped by the constructor: {3, 1} plus {3,
                // 2} gives {0, 3}, stored as {3}.
                return new GenericGFPoly(this.field, sumDiff);
            }
        }
    }

    public final int getDegree() {
        // Degree comes from the array length, so the normalised zero polynomial has degree 0.
        return this.coefficients.length - 1;
    }

    @Override
    public final String toString() {
        // Capacity is only a size hint: degree 0 gives 0, and the builder grows as needed.
        StringBuilder result = new StringBuilder(8 * this.getDegree());

        for(int degree = this.getDegree(); degree >= 0; --degree) {
            // Highest-first storage puts the degree-d coefficient at index length-1-d.
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                // A negative value prints " - " followed by its magnitude; positive terms after
                // the first are joined with " + ".
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }

                // A coefficient of 1 is left out on non-constant terms, so 1·x^2 prints as x^2.
                if (degree == 0 || coefficient != 1) {
                    // The coefficient indexes logTable directly, so it must lie in 0 to size-1. In
                    // FIELD_16, coefficient 3 has log 4 and prints "a^4".
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }

                // In FIELD_16, {1, 0, 3} prints as "x^2 + a^4": the zero x term is skipped and the
                // constant has no x suffix.
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }

        return result.toString();
    }
}
