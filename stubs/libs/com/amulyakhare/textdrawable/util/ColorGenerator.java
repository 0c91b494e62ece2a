// Stand-in for TextDrawable's (com.amulyakhare:textdrawable) ColorGenerator, which Maven Central
// does not serve: picks a random colour from a small material palette.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
            0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) { this.colors = colors; }

    public int getRandomColor() { return colors[random.nextInt(colors.length)]; }
}
