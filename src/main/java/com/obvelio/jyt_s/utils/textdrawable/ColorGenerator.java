package com.obvelio.jyt_s.utils.textdrawable;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Generate a random color or get a color from a color list by its key.
 */
public class ColorGenerator {

    /**
     * Create a ColorGenerator with a list of color
     *
     * @param colorList The color list
     * @return ColorGenerator
     */
    public static ColorGenerator create(List<Integer> colorList) {
        // The list is kept as passed, not copied, and must be non-empty or both colour lookups
        // throw.
        return new ColorGenerator(colorList);
    }

    /**
     * These palettes are public and non-final, so reassigning one changes it for every later user.
     */
    public static ColorGenerator MATERIAL;

    public static ColorGenerator DEFAULT;

    public static ColorGenerator MORECOLOR;
    static {
        DEFAULT = create(Arrays.asList(
                0xFFF16364,
                0xFFF58559,
                0xFFF9A43E,
                0xFFE4C62E,
                0xFF67BF74,
                0xFF59A2BE,
                0xFF2093CD,
                0xFFAD62A7,
                0xFF805781
        ));

        MATERIAL = create(Arrays.asList(
                0xFFE57373,
                0xFFF06292,
                0xFFBA68C8,
                0xFF9575CD,
                0xFF7986CB,
                0xFF64B5F6,
                0xFF4FC3F7,
                0xFF4DD0E1,
                0xFF4DB6AC,
                0xFF81C784,
                0xFFAED581,
                0xFFFF8A65,
                0xFFD4E157,
                0xFFFFD54F,
                0xFFFFB74D,
                0xFFA1887F,
                0xFF90A4AE
        ));

        // DEFAULT colors followed by MATERIAL colors
        MORECOLOR= create(Arrays.asList(
                0xFFF16364,
                0xFFF58559,
                0xFFF9A43E,
                0xFFE4C62E,
                0xFF67BF74,
                0xFF59A2BE,
                0xFF2093CD,
                0xFFAD62A7,
                0xFF805781,
                0xFFE57373,
                0xFFF06292,
                0xFFBA68C8,
                0xFF9575CD,
                0xFF7986CB,
                0xFF64B5F6,
                0xFF4FC3F7,
                0xFF4DD0E1,
                0xFF4DB6AC,
                0xFF81C784,
                0xFFAED581,
                0xFFFF8A65,
                0xFFD4E157,
                0xFFFFD54F,
                0xFFFFB74D,
                0xFFA1887F,
                0xFF90A4AE));
    }


    private final List<Integer> mColors;
    private final Random mRandom;

    private ColorGenerator(List<Integer> colorList) {
        mColors = colorList;
        // Seeded from the clock, so the random sequence differs between runs.
        mRandom = new Random(System.currentTimeMillis());
    }

    /**
     * @return a random color from the color list
     */
    public int getRandomColor() {
        return mColors.get(mRandom.nextInt(mColors.size()));
    }

    /**
     * Get a specific color from the color list
     *
     * @param key The object whose hash code selects the color
     * @return a color from the color list
     */
    public int getColor(Object key) {
        // The same key always gives the same colour while the list is unchanged; key must be
        // non-null. Hash 20 on the 9-colour DEFAULT list gives index 2.
        return mColors.get(Math.abs(key.hashCode()) % mColors.size());
    }

    public int getRightColor(){
        // Fixed regardless of palette; parseColor makes it opaque, equal to DEFAULT's fifth entry.
        return Color.parseColor("#67bf74");
    }

    public int getDefaultColor(){
        return Color.GRAY;
    }

    public int getErrorColor(){
        return Color.RED;
    }
}
