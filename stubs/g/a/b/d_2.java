/* Stand-in for the printer SDK's result callback. */
package g.a.b;

public interface d_2 {
    /** Success. */
    void a();

    /** Failure. */
    void b();
}
