/* Stand-in for the engine's age of one face. */
package com.arcsoft.face;

public class b_2 {
}
