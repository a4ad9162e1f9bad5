/* Stand-in for the printer SDK's raster options. */
package g.a.c;

public class b_2 {
    /** How a pixel becomes black or white. */
    public enum b_3 {
        Threshold
    }

    /** Where the image stands on the paper. */
    public enum a_2 {
        Center
    }
}
