/*
 * Stand-in for an unnamed, minified analytics SDK that the login module reports to (not served,
 * not identifiable): analytics is not rebuilt, so a user builder keeps nothing.
 */
package f.d.b.a.d.d;

public class b {
    public b b(String userId) {
        return this;
    }

    public f.d.b.a.d.a a() {
        return new f.d.b.a.d.a();
    }
}
