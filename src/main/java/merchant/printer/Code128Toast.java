/*
 * Keeps only the context, so the same instance can report any number of results. Each call shows a
 * new short toast, and the latest one is what ShadowToast reports in tests.
 */
package merchant.printer;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast callback for CODE128 barcode printing. a() shows the success text and b() shows the
 * failure text.
 */
class Code128Toast implements g.a.b.d_2 {
    final Context context;

    Code128Toast(Context context) {
        this.context = context;
    }

    public void a() {
        Toast.makeText(this.context, "连接成功", Toast.LENGTH_SHORT).show();
    }

    public void b() {
        Toast.makeText(this.context, "连接失败", Toast.LENGTH_SHORT).show();
    }
}
