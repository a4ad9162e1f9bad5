/* Stand-in for the engine's active-file info, which this stand-in never holds. */
package com.arcsoft.face;

public class a_2 {
}
