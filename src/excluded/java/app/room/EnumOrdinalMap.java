/*
 * Builds, once at class load, a static int table sized to ImageMode's constant count, where slot k
 * holds k+1 for k from 0 to 7 and any further slot keeps 0.
 */
package app.room;

/**
 * ImageMode の序数から switch の分岐番号への対応表。
 */
public abstract class EnumOrdinalMap {
    public static final int[] ordinals;

    static {
        // Java zero-fills the new array, so 0 marks a slot that no step below wrote.
        int[] map = new int[ImageMode.values().length];
        try {
            // Touching the enum constant inside try lets a NoSuchFieldError at run time skip only
            // this slot, instead of failing class initialization.
            ImageMode mode = ImageMode.Original;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ImageMode mode = ImageMode.Original;
            map[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        ordinals = map;
    }
}
