/* Stand-in for the face engine's detect mode: single pictures or camera video. */
package com.arcsoft.face.a;

public enum c_2 {
    ASF_DETECT_MODE_IMAGE,
    ASF_DETECT_MODE_VIDEO
}
