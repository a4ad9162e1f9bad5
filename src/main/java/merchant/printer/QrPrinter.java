/*
 * Static helpers between PrinterManager and the binder. Each print method wraps its input in a
 * command object and a toast callback and hands both to binder.a. encodeQr uses ZXing to render QR
 * text into a bitmap for ItemListCommand. A null binder makes the print methods throw
 * NullPointerException, so they need a finished bind.
 */
package merchant.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.List;

public class QrPrinter {
    /**
     * @param content      二维码内容
     * @param width        宽度
     * @param height       高度
     * @param encoding     [EncodeHintType.CHARACTER_SET] 编码 纯数字编码 UTF-8 含中文和字符 可空
     * @param errorLevel   [EncodeHintType.ERROR_CORRECTION] 编码 7%: "L"/15%: "M"/25%: "Q"/30%: "H"
     * @param margin       [EncodeHintType.MARGIN] 二维码横纵边框白色宽度
     * @param color        颜色
     * @param backColor    背景颜色
     * @return Bitmap
     */
    public static Bitmap encodeQr(String content, int width, int height, String encoding,
                                  String errorLevel, String margin, int color, int backColor) {
        // Empty or null content yields null instead of a bitmap.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Negative sizes yield null before ZXing is called.
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /* 设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Empty hint strings are left out, so ZXing uses its own defaults for those settings.
            if (!TextUtils.isEmpty(encoding)) {
                hints.put(EncodeHintType.CHARACTER_SET, encoding); // 字符转码格式设置
            }
            if (!TextUtils.isEmpty(errorLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel); // 容错级别设置
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }

            // The returned matrix is at least width by height, and the loops below read only that
            // top-left area.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    hints);
            /* 创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row by row. For width 100, the cell at x 3, y 2 goes to index
            // 2*100+3 = 203, and the same width is the stride passed to setPixels.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // 设置二维码前景色
                        pixels[y * width + x] = color;
                    } else {
                        // 设置二维码背景色
                        pixels[y * width + x] = backColor;
                    }
                }
            }

            /* 创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            /* 返回Bitmap对象 */
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打印Bitmap
     */
    public static void printBitmap(Context context, g.a.b.b_2 binder, Bitmap bitmap) {
        binder.a(new BitmapToast(context), new BitmapCommand(bitmap));
    }

    /**
     * 打印Code码
     */
    public static void printCode128(Context context, g.a.b.b_2 binder, String content) {
        // Reached from the printBarcode channel method.
        Log.d("flutter", "content==" + content);
        binder.a(new Code128Toast(context), new Code128Command(content));
    }

    /**
     * 循环调用
     */
    public static void printItems(Context context, g.a.b.b_2 binder, List<PrintItem> items) {
        // A null or empty list sends nothing and shows no toast.
        if (items != null && items.size() > 0) {
            binder.a(new ItemListToast(context), new ItemListCommand(items));
        }
    }

    public static void printQrCode(Context context, g.a.b.b_2 binder, String content) {
        Log.d("flutter", "code==" + content);
        binder.a(new QrCodeToast(context), new QrCodeCommand(content));
    }

}
