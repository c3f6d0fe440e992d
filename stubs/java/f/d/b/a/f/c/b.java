/*
 * Stand-in for an unnamed, minified analytics SDK that the login module reports to (not served,
 * not identifiable): analytics is not rebuilt, so an event builder keeps nothing.
 */
package f.d.b.a.f.c;

public class b {
    public b b(String id) {
        return this;
    }

    public f.d.b.a.d.a a() {
        return new f.d.b.a.d.a();
    }
}
