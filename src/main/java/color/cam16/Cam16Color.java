package color.cam16;

import android.graphics.Color;

import xyz.XyzColors;

public final class Cam16Color {
    /**
     * aStar and bStar are M* times the cosine and sine of the hue. Here M* = ln(1 + 0.0228 M) /
     * 0.0228, where 43.85965 is 1/0.0228 and M is colorfulness.
     */
    public final float aStar;
    public final float bStar;
    /**
     * Values are stored by constructor position. Both factories pass chroma C into brightness and
     * 1.7J/(1 + 0.007J) into chroma, and toArgb reads brightness back as C.
     */
    public final float brightness;
    public final float chroma;
    /**
     * Hue is in degrees; fromArgb keeps it in [0, 360), while fromJch stores h as given.
     */
    public final float hue;
    public final float lightness;

    public Cam16Color(float hue, float brightness, float lightness, float chroma, float aStar, float bStar) {
        this.hue = hue;
        this.brightness = brightness;
        this.lightness = lightness;
        this.chroma = chroma;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Color.red/green/blue each extract a 0-255 channel, and the alpha channel is ignored.
     */
    public static Cam16Color fromArgb(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float redL = CamMath.linearized(Color.red(argb));
        float greenL = CamMath.linearized(Color.green(argb));
        float blueL = CamMath.linearized(Color.blue(argb));
        // Linear sRGB to XYZ
        float[][] srgbToXyz = CamMath.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[2] * blueL + (xRow[1] * greenL + xRow[0] * redL);
        float[] yRow = srgbToXyz[1];
        float y = yRow[2] * blueL + (yRow[1] * greenL + yRow[0] * redL);
        float[] zRow = srgbToXyz[2];
        float z = blueL * zRow[2] + (greenL * zRow[1] + redL * zRow[0]);
        // XYZ to cone responses, then chromatic adaptation
        float[][] xyzToCam = CamMath.XYZ_TO_CAM16RGB;
        float[] redRow = xyzToCam[0];
        float redT = redRow[2] * z + (redRow[1] * y + redRow[0] * x);
        float[] greenRow = xyzToCam[1];
        float greenT = greenRow[2] * z + (greenRow[1] * y + greenRow[0] * x);
        float[] blueRow = xyzToCam[2];
        float blueT = z * blueRow[2] + (y * blueRow[1] + x * blueRow[0]);
        float[] rgbD = conditions.rgbD;
        float redD = rgbD[0] * redT;
        float greenD = rgbD[1] * greenT;
        float blueD = rgbD[2] * blueT;
        // Post-adaptation non-linear compression
        float fl = conditions.fl;
        // Compression works on magnitudes and restores the sign afterwards, because pow of a
        // negative base with exponent 0.42 yields NaN. Each response then maps into (-400, 400) as
        // 400F/(F + 27.13).
        float redAF = (float) Math.pow(Math.abs(redD) * fl / 100.0, 0.42);
        float greenAF = (float) Math.pow(Math.abs(greenD) * fl / 100.0, 0.42);
        float blueAF = (float) Math.pow(Math.abs(blueD) * fl / 100.0, 0.42);
        float redA = Math.signum(redD) * 400.0F * redAF / (redAF + 27.13F);
        float greenA = Math.signum(greenD) * 400.0F * greenAF / (greenAF + 27.13F);
        float blueA = Math.signum(blueD) * 400.0F * blueAF / (blueAF + 27.13F);
        // Opponent axes
        float redGreen = (float) (greenA * -12.0 + redA * 11.0 + blueA) / 11.0F;
        float yellowBlue = (float) (redA + greenA - blueA * 2.0) / 9.0F;
        float greenTimes20 = greenA * 20.0F;
        float u = (21.0F * blueA + (redA * 20.0F + greenTimes20)) / 20.0F;
        float achromaticSum = (redA * 40.0F + greenTimes20 + blueA) / 20.0F;
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        // atan2 returns -180..180 degrees; for example, -30 becomes 330.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float achromatic = achromaticSum * conditions.nbb;
        float aw = conditions.aw;
        float c = conditions.c;
        // J = 100 (A/aw)^(c·z), so an achromatic response equal to aw gives J = 100.
        float lightness = (float) Math.pow(achromatic / aw, conditions.z * c) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Adding 360 degrees below 20.14 is a full turn, so the cosine in the hue factor (cos(h +
        // 2) + 3.8)/4 is unchanged. This is the same form toArgb uses.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        // alpha = (1.64 - 0.29^n)^0.73 · t^0.9, and chroma C = alpha · sqrt(J/100), so J = 0
        // forces C = 0.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(alpha * c / awPlus4);
        float mStar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        // For example, J = 50 gives 85 / 1.35, about 62.96, stored in the chroma field.
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
    }

    /**
     * No range checks are applied. C = 0 gives M = 0, so M*, aStar and bStar are all 0.
     */
    public static Cam16Color fromJch(float j, float c, float h) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float cFactor = conditions.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = conditions.aw + 4.0F;
        float colorfulness = conditions.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * conditions.c / awPlus4);
        float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * h / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(h, c, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    public final int toArgb(ViewingConditions conditions) {
        float brightness = this.brightness;
        float lightness = this.lightness;
        float alpha;
        // Guarding both zeros avoids dividing by sqrt(0). With alpha 0, both t and gamma become 0,
        // so the opponent axes vanish and only the achromatic part remains.
        if (brightness != 0.0 && lightness != 0.0) {
            alpha = brightness / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts alpha = (1.64 - 0.29^n)^0.73 · t^0.9; the exponent 1.1111 is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100 (A/aw)^(c·z), since 1/c/z equals 1/(c·z).
        float achromaticRatio = (float) Math.pow(lightness / 100.0, 1.0 / conditions.c / conditions.z);
        float achromatic = conditions.aw * achromaticRatio;
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = achromatic / conditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma scales the unit hue direction (hCos, hSin) to the opponent magnitude, solved from
        // t and the achromatic term p2.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float redGreen = hCos * gamma;
        float yellowBlue = gamma * hSin;
        // Back to post-adaptation cone responses
        float p2Scaled = p2 * 460.0F;
        float redA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float greenA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float blueA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // Undo the non-linear compression
        float redCBase = (float) Math.max(0.0, Math.abs(redA) * 27.13 / (400.0 - Math.abs(redA)));
        float redSign = Math.signum(redA);
        float flInverse = 100.0F / conditions.fl;
        float redC = redSign * flInverse * (float) Math.pow(redCBase, 2.380952380952381);
        float greenCBase = (float) Math.max(0.0, Math.abs(greenA) * 27.13 / (400.0 - Math.abs(greenA)));
        float greenC = Math.signum(greenA) * flInverse * (float) Math.pow(greenCBase, 2.380952380952381);
        float blueCBase = (float) Math.max(0.0, Math.abs(blueA) * 27.13 / (400.0 - Math.abs(blueA)));
        float blueC = Math.signum(blueA) * flInverse * (float) Math.pow(blueCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD reverses the adaptation factors that fromArgb multiplied in.
        float redF = redC / rgbD[0];
        float greenF = greenC / rgbD[1];
        float blueF = blueC / rgbD[2];
        // Cone responses to XYZ
        float[][] camToXyz = CamMath.CAM16RGB_TO_XYZ;
        float[] xRow = camToXyz[0];
        float x = xRow[2] * blueF + (xRow[1] * greenF + xRow[0] * redF);
        float[] yRow = camToXyz[1];
        float y = yRow[2] * blueF + (yRow[1] * greenF + yRow[0] * redF);
        float[] zRow = camToXyz[2];
        return XyzColors.toArgb(x, y, blueF * zRow[2] + (greenF * zRow[1] + redF * zRow[0]));
    }
}
