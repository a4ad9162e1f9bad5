/*
 * Plain data record that Gson fills from one JSON object of the print call. Absent ints stay 0 and
 * absent strings stay null, and ItemListCommand reads a size of 0 as a request for its default
 * size.
 */
package merchant.printer;

import java.io.Serializable;

public class PrintItem implements Serializable {
    public String getContent() {
        return content;
    }

    public int getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public int getMargin() {
        return margin;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    private String type;
    private String content;
    private int width;
    private int height;
    private String image;
    private int margin;


}
