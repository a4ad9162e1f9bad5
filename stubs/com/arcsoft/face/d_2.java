/* Stand-in for the engine's 3D angle of one face. */
package com.arcsoft.face;

public class d_2 {
}
