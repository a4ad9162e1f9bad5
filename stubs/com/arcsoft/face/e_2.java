/* Stand-in for the face engine's face feature: the luminance grid of one face. */
package com.arcsoft.face;

public class e_2 {
    byte[] data;
}
