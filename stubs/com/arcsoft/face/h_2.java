/* Stand-in for the engine's gender of one face. */
package com.arcsoft.face;

public class h_2 {
}
