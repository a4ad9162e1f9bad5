/* Stand-in for the face engine's detect orientation. */
package com.arcsoft.face.a;

public enum b_2 {
    ASF_OP_0_ONLY,
    ASF_OP_ALL_OUT
}
