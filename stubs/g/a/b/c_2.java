/* Stand-in for the printer SDK's command: the byte arrays to send, in order. */
package g.a.b;

import java.util.List;

public interface c_2 {
    List<byte[]> a();
}
