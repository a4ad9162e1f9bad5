/* Stand-in for the image util's pixel format. */
package com.arcsoft.imageutil;

public enum a_2 {
    BGR24
}
