/*
 * Finite-field arithmetic built from precomputed tables. The constructor walks powers of the
 * generator, doubling and reducing by the primitive polynomial, to fill expTable, then inverts it
 * into logTable. multiply adds logarithms modulo size-1 and looks the sum up in expTable. Six
 * preset fields are created once in the static block.
 */
package app.reedsolomon;

/**
 * A Galois field of size elements, with exp and log tables built from its reducing polynomial.
 */
public final class GenericGF {
    public static final GenericGF FIELD_1024;
    public static final GenericGF FIELD_16;
    public static final GenericGF FIELD_256;
    public static final GenericGF FIELD_256_ALT;
    public static final GenericGF FIELD_4096;
    public static final GenericGF FIELD_64;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final GenericGFPoly zero;

    static {
        // Each preset pairs a reducing polynomial with its field size; only FIELD_256 uses
        // generator base 0.
        GenericGF genericGF = new GenericGF(4201, 4096, 1);
        FIELD_4096 = genericGF;
        FIELD_1024 = new GenericGF(1033, 1024, 1);
        GenericGF genericGF2 = new GenericGF(67, 64, 1);
        FIELD_64 = genericGF2;
        GenericGF genericGF3 = new GenericGF(19, 16, 1);
        FIELD_16 = genericGF3;
        GenericGF genericGF4 = new GenericGF(285, 256, 0);
        FIELD_256 = genericGF4;
        FIELD_256_ALT = new GenericGF(301, 256, 1);
    }

    public GenericGF(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            // Reduces once x reaches size. In FIELD_16 (primitive 19), x goes 1, 2, 4, 8, then 16
            // becomes (16^19)&15 = 3, so expTable[4] = 3.
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only exponents 0 to size-2 are recorded. logTable[0] stays 0 and is never read, because
        // multiply returns early on a zero operand.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        // One shared zero polynomial per field.
        this.zero = new GenericGFPoly(this, new int[]{0});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.logTable;
        // In FIELD_16, multiply(2, 8) takes logs 1 and 3, giving expTable[4] = 3; the modulo wraps
        // sums past size-2 back into the table.
        return this.expTable[(iArr[i] + iArr[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        // Formats as the hex polynomial plus the size; FIELD_256 prints "GF(0x11d,256)".
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
