/*
 * Static byte-array helpers that fill an array in place or copy to and from a ring buffer,
 * returning the wrapped position.
 */
package com.obvelio.jyt_s.utils.smallbeer;

public class ByteTool {
    @SuppressWarnings("SameParameterValue")
    public static byte[] setByteArray(byte[] array, byte b) {
        for (int i = 0; i < array.length; i++)
            array[i] = b;
        return array;
    }

    /**
     * Example: arraySize 8, pos 6, preLength 4 writes out[6], out[7], out[0], out[1], returning 2.
     */
    public static int LoopBufferCopyS(byte[] out, byte[] in, int preLength, int pos, int arraySize) {
        for (int i = 0; i < preLength; i++) {
            pos = (pos % arraySize);
            out[pos] = in[i];
            pos++;
        }
        return (pos % arraySize);
    }

    /**
     * Reads from the ring; rev 1 fills out back-to-front.
     */
    public static int LoopBufferCopyR(byte[] out, byte[] in, int preLength, int pos, int arraySize, int rev) {

        for (int i = 0; i < preLength; i++) {
            pos = (pos % arraySize);
            if (rev == 1)
                out[preLength - i - 1] = in[pos];
            else
                out[i] = in[pos];
            pos++;
        }
        return (pos % arraySize);
    }


}
