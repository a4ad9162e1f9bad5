/* Stand-in for the printer SDK's service binder: connect, disconnect and write. */
package g.a.b;

public interface b_2 {
    /** Connects the printer at the Bluetooth address. */
    void a(String address, d_2 callback);

    /** Disconnects the connected printer. */
    void a(d_2 callback);

    /** Sends the command's bytes to the connected printer. */
    void a(d_2 callback, c_2 data);
}
