/*
 * Callback passed with BitmapCommand to binder.a. a() shows a short "连接成功" (connected) toast and
 * b() a "连接失败" (connection failed) toast on the stored context.
 */
package merchant.printer;

import android.content.Context;
import android.widget.Toast;

/**
 * 打印图片回调
 */
class BitmapToast implements g.a.b.d_2 {
    final Context context;

    BitmapToast(Context context) {
        this.context = context;
    }

    public void a() {
        Toast.makeText(this.context, "连接成功", Toast.LENGTH_SHORT).show();
    }

    public void b() {
        Toast.makeText(this.context, "连接失败", Toast.LENGTH_SHORT).show();
    }
}
